package net.tsz.afinal.annotation.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.lang.reflect.Method;

/**
 * Stand-in for the afinal library's EventListener, written from FinalActivityHelper's use. Each
 * callback calls the handler's method of the stored name by reflection, with the callback's
 * arguments.
 */
public class EventListener implements View.OnClickListener, View.OnLongClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
		AdapterView.OnItemSelectedListener {

	private Object handler;

	private String clickMethod;
	private String longClickMethod;
	private String itemClickMethod;
	private String itemLongClickMethod;
	private String selectMethod;
	private String noSelectMethod;

	public EventListener(Object handler) {
		this.handler = handler;
	}

	public EventListener click(String methodName) {
		this.clickMethod = methodName;
		return this;
	}

	public EventListener longClick(String methodName) {
		this.longClickMethod = methodName;
		return this;
	}

	public EventListener itemClick(String methodName) {
		this.itemClickMethod = methodName;
		return this;
	}

	public EventListener itemLongClick(String methodName) {
		this.itemLongClickMethod = methodName;
		return this;
	}

	public EventListener select(String methodName) {
		this.selectMethod = methodName;
		return this;
	}

	public EventListener noSelect(String methodName) {
		this.noSelectMethod = methodName;
		return this;
	}

	@Override
	public void onClick(View v) {
		invoke(clickMethod, v);
	}

	@Override
	public boolean onLongClick(View v) {
		return (Boolean) invoke(longClickMethod, v);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		invoke(itemClickMethod, parent, view, position, id);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return (Boolean) invoke(itemLongClickMethod, parent, view, position, id);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		invoke(selectMethod, parent, view, position, id);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// noSelected is optional in Select, so an empty name means no handler.
		if (!TextUtils.isEmpty(noSelectMethod)) {
			invoke(noSelectMethod, parent);
		}
	}

	/**
	 * Calls the handler's declared method with this name. A missing method or one that throws
	 * ends in a RuntimeException.
	 */
	private Object invoke(String methodName, Object... args) {
		try {
			for (Method method : handler.getClass().getDeclaredMethods()) {
				if (method.getName().equals(methodName)) {
					method.setAccessible(true);
					return method.invoke(handler, args);
				}
			}
			throw new NoSuchMethodException(methodName);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
