/*
 * Walks the homework flow from the subject list to the slot list and the paged detail screen,
 * which shows single, multiple and text questions. Helpers find the pager page of the current
 * question, tap options, and read the selection from each row's drawable. The tests check page
 * navigation and refusals, the batch of answers sent from the last page, a reply with no
 * questions, and reopening a slot from the local db with its saved answer. Each test closes the db
 * helper so that the next one starts empty.
 */
package com.welvatra.answeringsystem.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvatra.answeringsystem.AppTestBase;
import com.welvatra.answeringsystem.db.DatabaseHelper;
import com.welvatra.answeringsystem.homework.activity.HomeworkDetailActivity;
import com.welvatra.answeringsystem.homework.activity.HomeworkListActiivity;
import com.welvatra.answeringsystem.homework.bean.HomeworkBean;
import com.welvatra.answeringsystem.homework.db.HomeworkDb;
import com.welvatra.answeringsystem.homework.view.CustomViewPager;
import com.welvatra.answeringsystem.subject.activity.SubjectListActivity;
import com.welvatra.srs.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeworkTest extends AppTestBase {

	// The helper is a static singleton on this test's external storage; closing it makes the next
	// test open a new, empty db.
	@After
	public void closeDb() {
		DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).closeDB();
	}

	private HomeworkListActiivity openSlots() {
		// Row 1 of the subject list opens the operation dialog, and its row 2 opens the slot list.
		SubjectListActivity subjects = loginToSubjects("zhangsan");
		((ListView) subjects.findViewById(R.id.subjectList)).performItemClick(null, 1, 1);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.operateDialogList))
				.performItemClick(null, 2, 2);
		idle();
		return (HomeworkListActiivity) startNext(subjects, HomeworkListActiivity.class);
	}

	private static HomeworkDetailActivity tapFirstSlot(HomeworkListActiivity slots) {
		((ListView) slots.findViewById(R.id.homeWorkListView)).performItemClick(null, 0, 0);
		idle();
		return (HomeworkDetailActivity) startNext(slots, HomeworkDetailActivity.class);
	}

	/** The pager's child showing the question of the current item. */
	@SuppressWarnings("unchecked")
	private static View page(HomeworkDetailActivity detail) {
		// The pager also keeps neighbouring pages as children, so the current page is found by
		// matching its text to the current item's content. Option pages use subjectContentView and
		// text pages use questionContentText.
		CustomViewPager pager = (CustomViewPager) detail.findViewById(R.id.homeworkViewPager);
		idle();
		String content = ((List<HomeworkBean>) detail.getIntent().getSerializableExtra("list"))
				.get(pager.getCurrentItem()).getContent();
		for (int i = 0; i < pager.getChildCount(); i++) {
			View child = pager.getChildAt(i);
			TextView text = (TextView) child.findViewById(R.id.subjectContentView);
			text = text != null ? text : (TextView) child.findViewById(R.id.questionContentText);
			if (content.contentEquals(text.getText())) {
				return child;
			}
		}
		// Reached when no child shows the current question, for example before the pager has laid
		// out the page.
		throw new AssertionError("no page shows " + content);
	}

	private static void tap(View page, int... options) {
		ListView list = (ListView) page.findViewById(R.id.subjectAnswerList);
		for (int option : options) {
			list.performItemClick(null, option, option);
		}
	}

	/** The keys of the options the page shows as selected. */
	private static String selected(View page) {
		ListView list = (ListView) page.findViewById(R.id.subjectAnswerList);
		String keys = "";
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (shadowOf(row.findViewById(R.id.questionCheckImg).getBackground())
					.getCreatedFromResId() == R.drawable.question_option_press) {
				keys += ((TextView) row.findViewById(R.id.questionOptionView)).getText().charAt(0);
			}
		}
		return keys;
	}

	/**
	 * A null toast skips the toast check, for clicks expected to move on quietly.
	 */
	private static void click(View page, int id, String toast) {
		page.findViewById(id).performClick();
		idle();
		if (toast != null) {
			assertEquals(toast, ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void answersPageByPageAndSendsAllFromTheLastPage() {
		HomeworkListActiivity slots = openSlots();
		assertEquals(2, ((ListView) slots.findViewById(R.id.homeWorkListView)).getCount());
		HomeworkDetailActivity detail = tapFirstSlot(slots);
		CustomViewPager pager = (CustomViewPager) detail.findViewById(R.id.homeworkViewPager);
		String notAnswer = detail.getString(R.string.notAnswer);

		View single = page(detail);
		// A left swipe from x=300 to x=20 over 400 ms, followed by next and submit with nothing
		// chosen, still leaves item 0 showing.
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
		for (int x = 260; x >= 20; x -= 40) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - x, MotionEvent.ACTION_MOVE, x, 100, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 20, 100, 0));
		click(single, R.id.button_homework_form_next, notAnswer);
		click(single, R.id.submitSubjectBtn, notAnswer);
		assertEquals(0, pager.getCurrentItem());
		tap(single, 0, 1);
		assertEquals("B", selected(single));
		// Preview on the first page gives the no-preview toast and stays.
		click(single, R.id.button_homework_form_preview, detail.getString(R.string.strNoPreview));
		click(single, R.id.button_homework_form_next, null);

		View multiple = page(detail);
		// Taps 0, 1, 2, 1 toggle B back off, leaving A and C.
		tap(multiple, 0, 1, 2, 1);
		assertEquals("AC", selected(multiple));
		click(multiple, R.id.button_homework_form_next, null);

		View text = page(detail);
		assertEquals(2, pager.getCurrentItem());
		// Upload with an empty text answer is refused with the same not-answered toast.
		click(text, R.id.questionUploadBtn, notAnswer);
		((EditText) text.findViewById(R.id.questionAnswerEdit)).setText("When inserts are frequent");
		// Going back to the multiple choice page keeps its AC selection, and going forward again
		// keeps the typed text.
		click(text, R.id.button_homework_form_preview, null);
		assertEquals("AC", selected(page(detail)));
		click(page(detail), R.id.button_homework_form_next, null);
		assertEquals("When inserts are frequent",
				((EditText) page(detail).findViewById(R.id.questionAnswerEdit)).getText().toString());
		// Next on the last page sends all three answers at once, in question order, and finishes
		// the screen.
		click(page(detail), R.id.button_homework_form_next, "Complete answer");
		assertTrue(detail.isFinishing());
		assertEquals("[{\"userId\":\"1\",\"questionId\":\"5001\",\"answer\":\"B\"},"
				+ "{\"userId\":\"1\",\"questionId\":\"5002\",\"answer\":\"A,C\"},"
				+ "{\"userId\":\"1\",\"questionId\":\"5003\",\"answer\":\"When inserts are frequent\"}]",
				stored("homeworkAnswers").toString());
	}

	@Test
	public void aReplyWithoutQuestionsEndsTheLoading() throws Exception {
		HomeworkListActiivity slots = openSlots();
		// Once the slots are listed, every request gets a code-0 reply whose data has no
		// questions. Tapping the slot must then close the loading dialog without opening the
		// detail screen.
		answerEveryRequestWith("{\"data\":{}}");
		((ListView) slots.findViewById(R.id.homeWorkListView)).performItemClick(null, 0, 0);
		idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(slots).getNextStartedActivity());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void secondTapOpensTheSlotFromTheDbWithItsSavedAnswer() {
		HomeworkListActiivity slots = openSlots();
		HomeworkDetailActivity detail = tapFirstSlot(slots);
		View single = page(detail);
		tap(single, 1);
		click(single, R.id.button_homework_form_next, null);
		// the slot saved again, as after a new download, keeps one set of options
		new HomeworkDb(slots).saveHomeworks(
				(List<HomeworkBean>) detail.getIntent().getSerializableExtra("list"), "1");

		// With the server stopped, the second tap can only open the slot from the db.
		server.stop();
		HomeworkDetailActivity again = tapFirstSlot(slots);
		assertEquals(3, ((CustomViewPager) again.findViewById(R.id.homeworkViewPager)).getAdapter().getCount());
		single = page(again);
		// Four options, not eight, shows that saving the slot twice did not duplicate its options.
		assertEquals(4, ((ListView) single.findViewById(R.id.subjectAnswerList)).getCount());
		assertEquals("B", selected(single));
		// a single choice keeps one option even when the selection was read back
		tap(single, 2);
		assertEquals("C", selected(single));
	}
}
