/*
 * Keeps a menu child under a content child, with menuShowing as the single state. showMenu,
 * showContent and toggle set that flag, switch the menu between visible and invisible, and move
 * the content to the x given by contentLeft, which depends on the flag, the width and
 * behindOffset. Touch handling takes a horizontal drag that starts near the content's left edge
 * away from the children; on release, the drag's direction opens or closes the menu. While the
 * menu is open, a shadow drawable is painted just left of the content.
 */
package com.welvatra.answeringsystem.slidingmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds a menu view behind a content view. Showing the menu moves the content to the right, so
 * only the behind offset of it stays visible at the right edge. The content moves at once,
 * without animation.
 */
public class SlidingMenu extends FrameLayout {

	/** Drags open or close the menu only when they start near the content's left edge. */
	public static final int TOUCHMODE_MARGIN = 0;
	/** Drags anywhere open or close the menu. */
	public static final int TOUCHMODE_FULLSCREEN = 1;

	// the menu is the first child and the content the second, so the content is drawn above it
	private View menu;
	private View content;
	private boolean menuShowing;
	private int behindOffset;
	private int shadowWidth;
	private Drawable shadowDrawable;
	// kept only, since the menu does not move while the content slides
	private float behindScrollScale;
	private int touchMode = TOUCHMODE_MARGIN;
	private int touchSlop;
	private int touchMargin;
	private float downX, downY;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		touchMargin = (int) (20 * getResources().getDisplayMetrics().density);
	}

	public void setContent(View view) {
		if (content != null) {
			// The old content is removed first, so there is at most one content child.
			removeView(content);
		}
		content = view;
		addView(content);
		updateContentPosition();
	}

	public void setMenu(View view) {
		if (menu != null) {
			removeView(menu);
		}
		menu = view;
		// Index 0 keeps the menu under the content even when setMenu runs after setContent.
		addView(menu, 0);
		// a hidden menu must not take the touches the content leaves unhandled
		menu.setVisibility(menuShowing ? View.VISIBLE : View.INVISIBLE);
	}

	public void showMenu() {
		menuShowing = true;
		if (menu != null) {
			menu.setVisibility(View.VISIBLE);
		}
		updateContentPosition();
	}

	public void showContent() {
		menuShowing = false;
		if (menu != null) {
			menu.setVisibility(View.INVISIBLE);
		}
		updateContentPosition();
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void setBehindOffsetRes(int resID) {
		// Moves the content at once, so an open menu adopts the new offset without being reopened.
		behindOffset = getResources().getDimensionPixelSize(resID);
		updateContentPosition();
	}

	public void setShadowWidthRes(int resID) {
		shadowWidth = getResources().getDimensionPixelSize(resID);
		invalidate();
	}

	public void setShadowDrawable(int resID) {
		shadowDrawable = getContext().getDrawable(resID);
		invalidate();
	}

	public void setBehindScrollScale(float scale) {
		behindScrollScale = scale;
	}

	public void setTouchModeAbove(int mode) {
		touchMode = mode;
	}

	/**
	 * The x of the content's left edge: 0, or the width less the behind offset while the menu
	 * shows.
	 */
	private int contentLeft() {
		// E.g. width 1080 and offset 200 give 880; an offset wider than the view gives 0, not a
		// negative x.
		return menuShowing ? Math.max(0, getWidth() - behindOffset) : 0;
	}

	private void updateContentPosition() {
		if (content != null) {
			// Translation moves only drawing and touch targets, not layout, so the content keeps
			// its full width.
			content.setTranslationX(contentLeft());
		}
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// the open position depends on the width
		updateContentPosition();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// the shadow lies just left of the content, over the menu
		if (menuShowing && shadowDrawable != null) {
			int left = contentLeft();
			shadowDrawable.setBounds(left - shadowWidth, 0, left, getHeight());
			shadowDrawable.draw(canvas);
		}
	}

	private boolean canDrag() {
		// In margin mode, with touchMargin 20 dp at density 2.0 (40 px) and the menu closed, only
		// drags starting below x 40 count; open at 880, the start must be below 920.
		return touchMode == TOUCHMODE_FULLSCREEN || downX < contentLeft() + touchMargin;
	}

	private boolean isHorizontalDrag(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - downX);
		float dy = Math.abs(ev.getY() - downY);
		// Both tests are needed: the move must pass the system touch slop and be more sideways
		// than vertical, so vertical scrolling in children is not taken.
		return dx > touchSlop && dx > dy;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A down is only recorded and never intercepted, so children always see the start of a
			// gesture.
			downX = ev.getX();
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// a horizontal drag is taken from the children, which get a cancel
			return canDrag() && isHorizontalDrag(ev);
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// a drag to the right opens the menu, one to the left closes it
		if (ev.getActionMasked() == MotionEvent.ACTION_UP && canDrag() && isHorizontalDrag(ev)) {
			// Only the direction decides: any drag past the slop opens or closes the menu, with no
			// minimum length beyond that.
			if (ev.getX() > downX) {
				showMenu();
			} else {
				showContent();
			}
		}
		// the whole sequence is kept, so the UP of a drag that no child took still arrives here
		return true;
	}
}
