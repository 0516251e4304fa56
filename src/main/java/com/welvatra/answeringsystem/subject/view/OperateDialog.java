/*
 * Builds a titled list dialog: the Builder collects a title, an adapter and a row listener, and
 * create() inflates operate_dialog and wires them into its title view and list view. Each create()
 * call makes a new dialog from the values held at that moment, so setters called later change only
 * dialogs created afterwards. Closing the dialog after a row tap is left to the caller's listener.
 */
package com.welvatra.answeringsystem.subject.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welvatra.srs.R;

/**
 * A dialog that shows a title above a list of operations. It is made through its Builder.
 */
public class OperateDialog extends Dialog {

	/**
	 * Private, so that a dialog is only made by create(), which always sets its content.
	 */
	private OperateDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		private String title;
		private ListAdapter adapter;
		private AdapterView.OnItemClickListener itemClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * The listener gets the taps on the rows. It does not dismiss the dialog by itself.
		 */
		public Builder setItems(ListAdapter adapter,
				AdapterView.OnItemClickListener itemClickListener) {
			this.adapter = adapter;
			this.itemClickListener = itemClickListener;
			return this;
		}

		/**
		 * The window feature must be requested before setContentView, because Android refuses
		 * feature requests once content is added. A null title gives an empty title view, and a
		 * null adapter gives an empty list.
		 */
		public OperateDialog create() {
			OperateDialog dialog = new OperateDialog(context);
			// the title is shown by the layout, not by the window
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Inflated without a parent, so the root's layout parameters from the XML are not
			// applied until setContentView places it.
			View layout = LayoutInflater.from(context).inflate(R.layout.operate_dialog, null);
			TextView titleView = (TextView) layout.findViewById(R.id.operateDialogTitle);
			titleView.setText(title);
			ListView listView = (ListView) layout.findViewById(R.id.operateDialogList);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(itemClickListener);
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
