/*
 * Covers the curriculum list screen shown after login. The header shows the logged-in student's
 * details and the rows come from the server. A pull-down drag reloads the rows, and a stopped
 * server shows the failure view instead of the list. The tests also cover the sliding menu's home,
 * ask and exit entries, the two-press back exit, and the push alias taken from the device's MAC
 * address. Each row's dialog leads to the description, review and homework screens. Tests change
 * the server's live state directly, and drive touch with hand-built MotionEvents followed by
 * idle().
 */
package com.welvatra.answeringsystem.subject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvatra.answeringsystem.AppTestBase;
import com.welvatra.answeringsystem.LoginActivity;
import com.welvatra.answeringsystem.common.ToolClass;
import com.welvatra.answeringsystem.homework.activity.HomeworkListActiivity;
import com.welvatra.answeringsystem.homework.bean.HomeworkTimeBean;
import com.welvatra.answeringsystem.question.activity.QuestionAskActivity;
import com.welvatra.answeringsystem.review.acticity.ProblemReviewListAcitivity;
import com.welvatra.answeringsystem.review.bean.ReviewCurriculumBean;
import com.welvatra.answeringsystem.slidingmenu.SlidingMenu;
import com.welvatra.answeringsystem.subject.activity.SubjectDescriptionActivity;
import com.welvatra.answeringsystem.subject.activity.SubjectListActivity;
import com.welvatra.answeringsystem.subject.bean.SpecialtyBean;
import com.welvatra.answeringsystem.subject.bean.SubjectBean;
import com.welvatra.srs.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class SubjectListActivityTest extends AppTestBase {

	@Test
	public void showsUserAndCurriculumsAndPullReloads() {
		SubjectListActivity subjects = loginToSubjects("zhangsan");
		assertEquals("Zhang San", text(subjects.findViewById(R.id.userNameText)));
		assertEquals("2026010001", text(subjects.findViewById(R.id.studentNumberText)));
		assertEquals("zhangsan@student.example.edu", text(subjects.findViewById(R.id.emailText)));
		ListView list = (ListView) subjects.findViewById(R.id.subjectList);
		// The seeded user has four curriculums, at positions 0 to 3.
		assertEquals(4, list.getCount());
		assertRow(list, 1, "Data Structures", "Li Wei");
		assertRow(list, 3, "Linear Algebra", "Zhao Min");

		// The edit is made while holding the state object's lock so it cannot interleave with a
		// request being served. The new curriculum only shows up once its id is also in the user's
		// curriculums list; the test takes the first user in the state to be the logged-in one.
		synchronized (server.state()) {
			JsonObject added = JsonParser.parseString("{curriculumId: '104', curriculumName: 'Operating Systems',"
					+ " teacher: 'Sun Lei', schoolTime: '', quittingTime: '', place: ''}").getAsJsonObject();
			server.state().getAsJsonArray("curriculums").add(added);
			server.state().getAsJsonArray("users").get(0).getAsJsonObject()
					.getAsJsonArray("curriculums").add("104");
		}
		// A 300-pixel downward drag on the list triggers the reload. The count goes from 4 to 5,
		// and the added curriculum appears last, at position 4.
		drag(list, 100, 100, 100, 400);
		assertEquals(5, list.getCount());
		assertRow(list, 4, "Operating Systems", "Sun Lei");
	}

	@Test
	public void failedRequestShowsFailureView() {
		LoginActivity login = tapLogin("zhangsan");
		// The server is stopped after the login tap but before the list screen starts, so the list
		// screen's own curriculum request finds no server.
		server.stop();
		Activity subjects = startNext(login, SubjectListActivity.class);
		assertEquals(View.VISIBLE, subjects.findViewById(R.id.layout_subject_load_faild).getVisibility());
		assertEquals(View.GONE, subjects.findViewById(R.id.subjectList).getVisibility());
	}

	@Test
	public void slidingMenuOpensAndItsEntriesWork() {
		SubjectListActivity subjects = loginToSubjects("zhangsan");
		SlidingMenu menu = subjects.getSlidingMenu();
		// The drag is horizontal, from x 20 to x 400 at the same height, starting near the left
		// edge where the menu is pulled out.
		drag(menu, 20, 300, 400, 300);
		assertTrue(menu.isMenuShowing());

		ListView items = (ListView) subjects.findViewById(R.id.listview_behind);
		// The names and icons arrays are index-aligned with the menu entries: entry i must show
		// names[i] and icons[i].
		int[] names = { R.string.home, R.string.askquestion, R.string.exit };
		int[] icons = { R.drawable.dis_menu_studio, R.drawable.dis_menu_news, R.drawable.dis_menu_blog };
		for (int i = 0; i < 3; i++) {
			View row = items.getAdapter().getView(i, null, items);
			assertEquals(subjects.getString(names[i]), text(row.findViewById(R.id.textview_behind_title)));
			ImageView icon = (ImageView) row.findViewById(R.id.imageview_behind_icon);
			// The icon is identified by the drawable resource it was created from, not by
			// comparing drawable objects.
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}

		// The home entry only closes the menu and leaves the list in view; it starts no activity.
		items.performItemClick(null, 0, 0);
		assertFalse(menu.isMenuShowing());
		assertTrue(subjects.findViewById(R.id.subjectList).isShown());
		assertNull(shadowOf(subjects).getNextStartedActivity());

		// The ask entry first fetches the teachers, so idle() lets that finish. It then opens the
		// ask screen with the three specialties passed as the "teacherBean" extra.
		items.performItemClick(null, 1, 1);
		idle();
		Intent ask = next(subjects, QuestionAskActivity.class);
		@SuppressWarnings("unchecked")
		List<SpecialtyBean> specialties = (List<SpecialtyBean>) ask.getSerializableExtra("teacherBean");
		assertEquals(3, specialties.size());
		assertEquals("Computer Science", specialties.get(0).getSubjecName());

		// The exit entry starts the login screen and finishes this one.
		items.performItemClick(null, 2, 2);
		next(subjects, LoginActivity.class);
		assertTrue(subjects.isFinishing());
	}

	@Test
	public void backOnceWarnsAndTwiceReturnsToLogin() {
		SubjectListActivity subjects = loginToSubjects("zhangsan");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// onKeyDown returning true means the first back press is consumed. The only effect is the
		// press-again toast.
		assertTrue(subjects.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(subjects.getString(R.string.press_again_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(subjects.isFinishing());
		assertNull(shadowOf(subjects).getNextStartedActivity());
		// The clock is not advanced between the two presses, so the second one falls within the
		// exit window and returns to login.
		subjects.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		next(subjects, LoginActivity.class);
		assertTrue(subjects.isFinishing());
	}

	@Test
	public void registersPushAliasFromMacAddress() {
		SubjectListActivity subjects = loginToSubjects("zhangsan");
		String line = "alias registered: " + ToolClass.getDevMac(subjects);
		assertTrue(ShadowLog.getLogsForTag("JPush").stream().anyMatch(l -> l.msg.equals(line)));
	}

	@Test
	public void rowTapOpensDialogWhoseFirstEntryOpensDescription() {
		SubjectListActivity subjects = loginToSubjects("zhangsan");
		// Row 2 is the curriculum with id 102, whose name becomes the dialog's title.
		Dialog dialog = tapRow(subjects, 2);
		assertEquals("Computer Networks", text(dialog.findViewById(R.id.operateDialogTitle)));
		ListView entries = (ListView) dialog.findViewById(R.id.operateDialogList);
		int[] names = { R.string.stringOnlineWork, R.string.stringReivewTitle, R.string.stringHomeworkTitle };
		assertEquals(3, entries.getCount());
		for (int i = 0; i < 3; i++) {
			View row = entries.getAdapter().getView(i, null, entries);
			assertEquals(subjects.getString(names[i]), text(row.findViewById(R.id.operateNameView)));
		}

		// The first entry opens the description with the row's SubjectBean passed as the
		// "subjectBean" extra, and dismisses the dialog.
		entries.performItemClick(null, 0, 0);
		Intent description = next(subjects, SubjectDescriptionActivity.class);
		assertEquals("102", ((SubjectBean) description.getSerializableExtra("subjectBean")).getCurriculumId());
		assertFalse(dialog.isShowing());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void reviewAndHomeworkEntriesFetchTheirLists() {
		SubjectListActivity subjects = loginToSubjects("zhangsan");
		((ListView) tapRow(subjects, 1).findViewById(R.id.operateDialogList)).performItemClick(null, 1, 1);
		idle();
		// The review entry's request returns the one question this student has answered in that
		// curriculum, 1002.
		List<ReviewCurriculumBean> reviews = (List<ReviewCurriculumBean>) next(subjects,
				ProblemReviewListAcitivity.class).getSerializableExtra("questionList");
		assertEquals(1, reviews.size());
		assertEquals("1002", reviews.get(0).getQuestionId());

		((ListView) tapRow(subjects, 1).findViewById(R.id.operateDialogList)).performItemClick(null, 2, 2);
		idle();
		// Each next() consumes one started intent, so this call sees the homework screen's intent
		// and not the review one. Two homework dates are listed for the student's curriculums.
		List<HomeworkTimeBean> times = (List<HomeworkTimeBean>) next(subjects,
				HomeworkListActiivity.class).getSerializableExtra("homeWorkBeans");
		assertEquals(2, times.size());
		assertEquals("2026-12-14 Monday", times.get(0).getTitle());
	}

	/**
	 * Unlike the row tap in AnswerQuestionTest, this passes a freshly built row view. It returns
	 * the last dialog shown, which is the row's dialog only if the click opened one.
	 */
	private static Dialog tapRow(SubjectListActivity subjects, int position) {
		ListView list = (ListView) subjects.findViewById(R.id.subjectList);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * getNextStartedActivity pops the oldest intent not yet consumed. If nothing was started it
	 * gives null, and getComponent then throws instead of the assertion failing.
	 */
	private static Intent next(Activity from, Class<? extends Activity> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	/**
	 * A gesture made of one ACTION_DOWN, a single ACTION_MOVE straight to the end point 50 ms
	 * later, and ACTION_UP at 100 ms. Coordinates are relative to the view. idle() then lets
	 * whatever the gesture set off run.
	 */
	private static void drag(View view, float x1, float y1, float x2, float y2) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x2, y2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x2, y2, 0));
		idle();
	}

	private static void assertRow(ListView list, int position, String name, String teacher) {
		// The row is built anew from the adapter, so this checks the adapter's data even for
		// positions that are not on screen.
		View row = list.getAdapter().getView(position, null, list);
		assertEquals(name, text(row.findViewById(R.id.subjectNameText)));
		assertEquals(teacher, text(row.findViewById(R.id.subjectTeacherText)));
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}
