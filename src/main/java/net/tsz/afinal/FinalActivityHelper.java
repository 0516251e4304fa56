/*
 * Binds an Activity's annotated fields to its views by reflection and hooks up event handlers
 * named in the annotation. initView() scans the fields declared by the activity's class, looks up
 * each @ViewInject id with findViewById, stores the found view in the field, then registers click,
 * long-click, item-click, item-long-click and item-selection listeners for each non-empty handler
 * name. Each listener is a new EventListener built around the same activity. Item and selection
 * listeners are attached only when the view is an AbsListView, and other views skip them without
 * error.
 */
package net.tsz.afinal;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import java.lang.reflect.Field;

import net.tsz.afinal.annotation.view.EventListener;
import net.tsz.afinal.annotation.view.Select;
import net.tsz.afinal.annotation.view.ViewInject;

public class FinalActivityHelper {

    private Activity activity;

    public FinalActivityHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 初始化控件
     */
    public void initView() {
        // getDeclaredFields sees only fields declared on the concrete activity class, not those it
        // inherits from superclasses.
        Field[] fields = activity.getClass().getDeclaredFields();
        if (fields != null && fields.length > 0) {
            for (Field field : fields) {

                // 设置控件
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject != null) {
                    int viewId = viewInject.id();
                    // If the layout has not been set yet or the id is not in it, the view is null
                    // and both the field and all its listeners are skipped.
                    View v = activity.findViewById(viewId);
                    if (v != null) {
                        try {
                            // setAccessible lets private fields be written. A failed set is only
                            // printed, and listener wiring still goes ahead.
                            field.setAccessible(true);
                            field.set(activity, v);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // 设置点击事件
                        String click = viewInject.click();
                        // TextUtils.isEmpty treats null and empty the same way, so an attribute
                        // left empty registers no listener.
                        if (!TextUtils.isEmpty(click)) {
                            setViewClickListener(v, click);
                        }
                        String longClick = viewInject.longClick();
                        if (!TextUtils.isEmpty(longClick)) {
                            setViewLongClickListener(v, longClick);
                        }
                        String itemClick = viewInject.itemClick();
                        if (!TextUtils.isEmpty(itemClick)) {
                            setItemClickListener(v, itemClick);
                        }
                        String itemLongClick = viewInject.itemLongClick();
                        if (!TextUtils.isEmpty(itemLongClick)) {
                            setItemLongClickListener(v, itemLongClick);
                        }
                        //select list item
                        Select select = viewInject.select();
                        // Whether a selection listener is added depends only on selected().
                        // noSelected() is passed on even when it is empty.
                        if (!TextUtils.isEmpty(select.selected())) {
                            setViewSelectListener(v, select.selected(),
                                    select.noSelected());
                        }
                    }
                }
            }
        }
    }

    private void setViewClickListener(View view, String click) {
        view.setOnClickListener(new EventListener(this.activity).click(click));
    }

    private void setViewLongClickListener(View view, String click) {
        view.setOnLongClickListener(new EventListener(this.activity)
                .longClick(click));
    }

    /**
     * Views that are not list views ignore an item-click name and get no listener.
     */
    private void setItemClickListener(View view, String click) {
        if (view instanceof AbsListView) {
            AbsListView listView = (AbsListView) view;
            listView.setOnItemClickListener(new EventListener(this.activity)
                    .itemClick(click));
        }
    }

    private void setItemLongClickListener(View view, String click) {
        if (view instanceof AbsListView) {
            AbsListView listView = (AbsListView) view;
            listView.setOnItemLongClickListener(new EventListener(this.activity)
                    .itemLongClick(click));
        }
    }

    private void setViewSelectListener(View view, String select, String noSelect) {
        if (view instanceof AbsListView) {
            AbsListView listView = (AbsListView) view;
            listView.setOnItemSelectedListener(new EventListener(this.activity)
                    .select(select).noSelect(noSelect));
        }
    }
}
