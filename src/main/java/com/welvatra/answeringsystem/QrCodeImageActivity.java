/*
 * Shows a static QR code page inside the BaseActivity frame, with a back button in the top bar and
 * the qrcode_activity layout in the main region.
 */
package com.welvatra.answeringsystem;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.welvatra.answeringsystem.common.BaseActivity;
import com.welvatra.srs.R;

public class QrCodeImageActivity extends BaseActivity {

	private static final String TAG = "QrCodeImageActivity";

	private Intent intent;

	private View mainView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "in onCreate method");
		initView();
	}

	private void initView() {
		intent = getIntent();
		// 左右标签的装载
		setTitleLeftButton(getString(R.string.app_back));
		setTitleText("QR");
		// 中间页面的装载
		mainView = getLayoutInflater().inflate(R.layout.qrcode_activity, null);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		appMainView.addView(mainView, lp);

	}

	/**
	 * view按钮监听
	 * 左侧返回按钮关闭当前页面
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// setTitleLeftButton registers this activity as the button's listener, so the back label
		// ends up here and closes the page.
		case R.id.top_left_btn:
			finish();
			break;
		default:
			break;
		}
	}

}
