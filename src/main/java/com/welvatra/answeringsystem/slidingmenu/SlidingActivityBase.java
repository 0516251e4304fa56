/*
 * Contract for an activity that hosts a sliding menu: it sets the view behind the content, exposes
 * the SlidingMenu, and moves between the content, the main menu and a secondary menu.
 */
package com.welvatra.answeringsystem.slidingmenu;

import android.view.View;
import android.view.ViewGroup;

public interface SlidingActivityBase {

  public void setBehindContentView(int layoutResID);

  public void setBehindContentView(View view);

  public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

  public SlidingMenu getSlidingMenu();

  public void toggle();

  public void showContent();

  public void showMenu();

  public void showSecondaryMenu();

  public void setSlidingActionBarEnabled(boolean enabled);

}
