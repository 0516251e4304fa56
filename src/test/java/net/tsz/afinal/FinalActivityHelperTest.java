/*
 * Checks that FinalActivityHelper.initView sets each @ViewInject field to the view with the same
 * id. It also checks that the method names given in the annotation are attached as click,
 * long-click and item-click handlers. The activity builds its views in code with ids 1 and 2. A
 * field whose id matches no view is left null, and setup still completes. Each handler appends to
 * a string, so the final assertion also checks the order in which the handlers ran.
 */
package net.tsz.afinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import net.tsz.afinal.annotation.view.ViewInject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FinalActivityHelperTest {

	public static class InjectedActivity extends Activity {
		@ViewInject(id = 1, click = "tapped", longClick = "held")
		Button button;
		@ViewInject(id = 2, itemClick = "picked")
		ListView list;
		/**
		 * No view with id 3 is added, so this field stays null and its click name has nothing to
		 * attach to.
		 */
		@ViewInject(id = 3, click = "tapped")
		View missing;
		String calls = "";

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			LinearLayout root = new LinearLayout(this);
			Button b = new Button(this);
			b.setId(1);
			ListView l = new ListView(this);
			l.setId(2);
			l.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
					new String[] { "a", "b" }));
			root.addView(b);
			root.addView(l);
			setContentView(root);
			// The helper runs after setContentView so that ids 1 and 2 are already in the
			// activity's view tree.
			new FinalActivityHelper(this).initView();
		}

		void tapped(View v) {
			calls += "click;";
		}

		/**
		 * Returning true tells the framework the long click was handled.
		 */
		boolean held(View v) {
			calls += "long;";
			return true;
		}

		/**
		 * The parameters match AdapterView.OnItemClickListener's callback, so the position is
		 * passed through as given.
		 */
		void picked(AdapterView<?> parent, View view, int position, long id) {
			calls += "item" + position + ";";
		}
	}

	@Test
	public void fieldsGetViewsAndNamedHandlersRun() {
		InjectedActivity a = Robolectric.buildActivity(InjectedActivity.class).setup().get();
		assertSame(a.findViewById(1), a.button);
		assertSame(a.findViewById(2), a.list);
		assertNull(a.missing);
		a.button.performClick();
		a.button.performLongClick();
		// A click at position 1 is recorded as "item1;", which shows that the position reaches the
		// handler.
		a.list.performItemClick(null, 1, 1);
		assertEquals("click;long;item1;", a.calls);
	}
}
