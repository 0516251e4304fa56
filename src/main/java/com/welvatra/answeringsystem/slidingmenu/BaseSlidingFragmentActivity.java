/*
 * Wraps the whole window in a SlidingMenu created in onCreate and passes the content and behind
 * setters, plus show, hide and toggle, straight to it. Subclasses must call super.onCreate before
 * setContentView or setBehindContentView, since slidingMenu is null until then.
 */
package com.welvatra.answeringsystem.slidingmenu;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A FragmentActivity whose window holds a SlidingMenu. The content view set by subclasses lies
 * above the behind view. Both are children of the SlidingMenu, so findViewById finds views of
 * either.
 */
public class BaseSlidingFragmentActivity extends FragmentActivity implements SlidingActivityBase {

	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
		// The overridden setContentView would add slidingMenu as its own content, so the
		// FragmentActivity version is called directly.
		super.setContentView(slidingMenu);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflating with slidingMenu as parent but not attached still gives the root FrameLayout
		// layout params from its layout_ attributes; setContent then adds the view.
		setContentView(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
	}

	@Override
	public void setContentView(View view) {
		slidingMenu.setContent(view);
	}

	@Override
	public void setBehindContentView(int layoutResID) {
		setBehindContentView(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
	}

	@Override
	public void setBehindContentView(View view) {
		slidingMenu.setMenu(view);
	}

	@Override
	public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams) {
		// The params are set before setMenu adds the view, so addView keeps them.
		view.setLayoutParams(layoutParams);
		slidingMenu.setMenu(view);
	}

	@Override
	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	@Override
	public void toggle() {
		slidingMenu.toggle();
	}

	@Override
	public void showContent() {
		slidingMenu.showContent();
	}

	@Override
	public void showMenu() {
		slidingMenu.showMenu();
	}

	@Override
	public void showSecondaryMenu() {
		// there is no secondary menu, so nothing is shown
	}

	@Override
	public void setSlidingActionBarEnabled(boolean enabled) {
		// the action bar is not part of the sliding views here, so nothing is kept
	}
}
