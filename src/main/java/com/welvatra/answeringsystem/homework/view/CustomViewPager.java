/*
 * Checks the scrollable flag on every touch: while the flag is false, the pager neither intercepts
 * nor handles touches, so swipes reach the pages and no page drag ever starts.
 */
package com.welvatra.answeringsystem.homework.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off. setCurrentItem still changes pages when it is.
 */
public class CustomViewPager extends ViewPager {

	private boolean scrollable = true;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// when not scrollable the touches are left to the pages themselves
		return scrollable && super.onTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// && short-circuits, so while swiping is off the ViewPager's intercept logic does not run
		// at all for the event.
		return scrollable && super.onInterceptTouchEvent(ev);
	}
}
