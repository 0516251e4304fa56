/*
 * Provides the common screen frame every activity here builds on. onCreate loads app_base_layout,
 * binds its top, title, main and bottom regions, opens the "baseInfo" preferences and rebuilds the
 * shared image display options. Subclasses call super.onCreate first, then inflate their own
 * layout into appMainView. They fill the top bar through setTitleText and the button setters, and
 * a comma list of tab titles through setTileBar. The top buttons register this activity as
 * listener, so subclasses handle their clicks by overriding onClick.
 */
package com.welvatra.answeringsystem.common;

import android.app.ActivityGroup;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.welvatra.srs.R;

/**
 * 应用基础Activity 统一管理界面
 */
public class BaseActivity extends ActivityGroup implements View.OnClickListener {
	/** 页面布局 */
	protected RelativeLayout appTopView, appTitleView, appMainView,
			appBottomView, activityLayout;

	/** 顶部标题 */
	protected TextView headerTitleBar1, headerTitleBar2, headerTitleBar3,
			headerTitleBar4, headerTitleBar5, headerTitleBar6, headerTitleBar7;

	/** 标签的布局 */
	protected RelativeLayout titleRelativeLayout1, titleRelativeLayout7;

	/** 登陆等待界面 */
	protected ProgressDialog pd;

	/** 保存本地的缓存文件 */
	public SharedPreferences sp;

	public static final int CONSTANT_CODE1 = 10;
	public static final int CONSTANT_CODE2 = 20;
	public static final int CONSTANT_CODE3 = 30;
	public static final int CONSTANT_CODE4 = 40;
	public static final int CONSTANT_CODE5 = 50;
	public static final int CONSTANT_CODE6 = 60;
	public static final int CONSTANT_CODE7 = 70;

	/**
	 * Static, so it is shared across activities and rebuilt on every onCreate of any subclass,
	 * with the launcher icon as placeholder and a corner radius of 10.
	 */
	public static DisplayImageOptions options = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every field below is looked up from this layout, so none of them is usable before
		// super.onCreate returns.
		setContentView(R.layout.app_base_layout);
		// 获取Shared信息
		sp = getSharedPreferences("baseInfo", MODE_PRIVATE);
		// 获取该布局对象
		appTopView = (RelativeLayout) findViewById(R.id.app_layout_top);
		// 获取该布局对象
		appTitleView = (RelativeLayout) findViewById(R.id.app_layout_title);
		// 获取主界面布局
		appMainView = (RelativeLayout) findViewById(R.id.app_layout_main);
		// 获取底部页面
		appBottomView = (RelativeLayout) findViewById(R.id.app_radioGroup_bottom);
		// 获取中间页面
		activityLayout = (RelativeLayout) findViewById(R.id.activity_layout);

		// 设置页面BAR的标题
		headerTitleBar1 = (TextView) appTitleView
				.findViewById(R.id.header_title_bar1);
		headerTitleBar2 = (TextView) appTitleView
				.findViewById(R.id.header_title_bar2);
		headerTitleBar3 = (TextView) appTitleView
				.findViewById(R.id.header_title_bar3);
		headerTitleBar4 = (TextView) appTitleView
				.findViewById(R.id.header_title_bar4);
		headerTitleBar5 = (TextView) appTitleView
				.findViewById(R.id.header_title_bar5);
		headerTitleBar6 = (TextView) appTitleView
				.findViewById(R.id.header_title_bar6);
		headerTitleBar7 = (TextView) appTitleView
				.findViewById(R.id.header_title_bar7);

		titleRelativeLayout1 = (RelativeLayout) appTitleView
				.findViewById(R.id.title_relativeLayout1);
		titleRelativeLayout7 = (RelativeLayout) appTitleView
				.findViewById(R.id.title_relativeLayout7);

		// 图片显示配置
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_launcher)
				.showImageForEmptyUri(R.drawable.ic_launcher).cacheInMemory()
				.cacheOnDisc()
				.displayer(new RoundedBitmapDisplayer(10))
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();

	}

	/**
	 * 设置顶部文本
	 */
	protected void setTitleText(String text) {
		// Null or empty text leaves the top bar as it is; otherwise the bar and the center label
		// are made visible.
		if (appTopView != null) {
			if (text != null && !"".equals(text)) {
				TextView tv = (TextView) findViewById(R.id.top_center_tv);
				tv.setText(text);
				if (appTopView.getVisibility() != View.VISIBLE) {
					appTopView.setVisibility(View.VISIBLE);
				}
				tv.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 设置顶部左侧按钮
	 */
	protected void setTitleLeftButton(String text) {
		if (appTopView != null) {
			if (text != null && !"".equals(text)) {
				Button btn = (Button) findViewById(R.id.top_left_btn);
				// Clicks on the left button reach the subclass's onClick, where they are matched
				// on R.id.top_left_btn.
				btn.setOnClickListener(this);
				btn.setText(text);
				if (appTopView.getVisibility() != View.VISIBLE) {
					appTopView.setVisibility(View.VISIBLE);
				}
				btn.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 设置顶部右侧按钮
	 */
	protected void setTitleRightButton(String text) {
		if (appTopView != null) {
			if (text != null && !"".equals(text)) {
				Button btn = (Button) findViewById(R.id.top_right_btn);
				btn.setOnClickListener(this);
				btn.setText(text);
				if (appTopView.getVisibility() != View.VISIBLE) {
					appTopView.setVisibility(View.VISIBLE);
				}
				btn.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 设置标签栏
	 */
	protected void setTileBar(String text) {
		// Each comma-separated part goes to the tab with the same position, and parts after the
		// seventh are ignored. For example, "A,B" sets tabs one and two, and "" still yields one
		// empty title and shows the bar.
		String barTitle[] = text.split(",");
		if (barTitle == null || barTitle.length == 0) {
		} else {
			// 初始化每个标签的标题
			for (int i = 0; i < barTitle.length; i++) {
				// 标签1标题
				if (i == 0) {
					headerTitleBar1.setText(barTitle[0]);
				}
				// 标签2标题
				else if (i == 1) {
					headerTitleBar2.setText(barTitle[1]);
				}
				// 标签3标题
				else if (i == 2) {
					headerTitleBar3.setText(barTitle[2]);
				}
				// 标签4标题
				else if (i == 3) {
					headerTitleBar4.setText(barTitle[3]);
				}
				// 标签5标题
				else if (i == 4) {
					headerTitleBar5.setText(barTitle[4]);
				}
				// 标签6标题
				else if (i == 5) {
					headerTitleBar6.setText(barTitle[5]);
				}
				// 标签7标题
				else if (i == 6) {
					// Only the seventh tab has its container revealed here; the other containers
					// keep the visibility set by the layout.
					titleRelativeLayout7.setVisibility(View.VISIBLE);
					headerTitleBar7.setText(barTitle[6]);
				}

			}
			appTitleView.setVisibility(View.VISIBLE);
		}
	}

	/** 由子类处理点击事件 */
	@Override
	public void onClick(View v) {

	}
}
