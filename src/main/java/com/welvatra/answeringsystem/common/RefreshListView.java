/*
 * Turns a downward drag that starts at, or later reaches, the top of the list into one refresh
 * request. onTouchEvent measures the drag from downY and switches the header text as it crosses
 * pullThreshold. On a release past it, onTouchEvent sets refreshing and calls the listener once.
 * The caller must then call onRefreshComplete; until it does, later pulls change nothing.
 */
package com.welvatra.answeringsystem.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that refreshes when it is pulled down from its top. Its first row is a header that
 * shows the pull state, so adapter rows start at position 1.
 */
public class RefreshListView extends ListView {

	/**
	 * Called when a pull past the threshold is released.
	 */
	public interface IOnRefreshListener {
		void OnRefresh();
	}

	private static final String TEXT_PULL = "Pull down to refresh";
	private static final String TEXT_RELEASE = "Release to refresh";
	private static final String TEXT_REFRESHING = "Refreshing...";

	private TextView headerView;
	private IOnRefreshListener refreshListener;
	/**
	 * Set only by a release past the threshold and cleared only by onRefreshComplete; while it is
	 * true, moves and releases neither change the header nor call the listener again.
	 */
	private boolean refreshing;
	// true while a pull that began with the list at its top is followed
	private boolean pulling;
	private float downY;
	private int pullThreshold;

	public RefreshListView(Context context) {
		super(context);
		init(context);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		float density = getResources().getDisplayMetrics().density;
		// The threshold is 60 dp in pixels: at density 2.0 it is 120, so a release 121 px below
		// downY refreshes and one 120 px below does not.
		pullThreshold = (int) (60 * density);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		int padding = (int) (10 * density);
		headerView.setPadding(padding, padding, padding, padding);
		headerView.setText(TEXT_PULL);
		// the header is not selectable, so tapping it gives no item click
		addHeaderView(headerView, null, false);
	}

	public void setOnRefreshListener(IOnRefreshListener listener) {
		this.refreshListener = listener;
	}

	/**
	 * Ends the refreshing state started by a released pull.
	 */
	public void onRefreshComplete() {
		refreshing = false;
		headerView.setText(TEXT_PULL);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = y;
			// Position 0 is the header, so a pull is followed only when the header is the first
			// visible row.
			pulling = getFirstVisiblePosition() == 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// a pull may also begin once a scroll up reaches the top
			if (!pulling && getFirstVisiblePosition() == 0) {
				pulling = true;
				// The distance is measured from where the top was reached, not from the first
				// touch.
				downY = y;
			}
			if (pulling && !refreshing) {
				headerView.setText(y - downY > pullThreshold ? TEXT_RELEASE : TEXT_PULL);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (pulling && !refreshing) {
				if (y - downY > pullThreshold) {
					refreshing = true;
					headerView.setText(TEXT_REFRESHING);
					if (refreshListener != null) {
						// With no listener, the header still shows the refreshing text until
						// onRefreshComplete is called.
						refreshListener.OnRefresh();
					}
				} else {
					headerView.setText(TEXT_PULL);
				}
			}
			pulling = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			if (!refreshing) {
				headerView.setText(TEXT_PULL);
			}
			pulling = false;
			break;
		default:
			break;
		}
		// The list's own scrolling still gets every event, so a pull never blocks normal
		// scrolling.
		return super.onTouchEvent(ev);
	}
}
