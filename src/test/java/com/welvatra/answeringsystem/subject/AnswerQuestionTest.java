/*
 * Drives the student's answering flow through Robolectric. Each test logs in, opens a curriculum's
 * description through its row dialog, and starts answering; which screen opens depends on the
 * question that curriculum has open. It then submits through a confirmation dialog and checks the
 * screen, the toast and the record the server stored. Rows 1, 2 and 3 lead to a single-choice, a
 * multiple-choice and a short-answer question. Option state is read from freshly built adapter
 * rows, so it must live in the adapter's data and not only in views already on screen.
 */
package com.welvatra.answeringsystem.subject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvatra.answeringsystem.AppTestBase;
import com.welvatra.answeringsystem.subject.activity.SubjectDescriptionActivity;
import com.welvatra.answeringsystem.subject.activity.SubjectFormActivity;
import com.welvatra.answeringsystem.subject.activity.SubjectListActivity;
import com.welvatra.answeringsystem.subject.activity.SubjectShortAnswerActivity;
import com.welvatra.srs.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AnswerQuestionTest extends AppTestBase {

	/** Logs in as zhangsan, taps the curriculum row and the dialog's first entry. */
	private SubjectDescriptionActivity describe(int row) {
		// The row tap passes a null view with the position as id. The dialog is then fetched as
		// whichever dialog was shown last, so the row tap must be what opened it.
		SubjectListActivity list = loginToSubjects("zhangsan");
		((ListView) list.findViewById(R.id.subjectList)).performItemClick(null, row, row);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.operateDialogList))
				.performItemClick(null, 0, 0);
		return (SubjectDescriptionActivity) startNext(list, SubjectDescriptionActivity.class);
	}

	/**
	 * idle() runs before startNext so the open-question lookup the button starts can finish and
	 * launch the answering screen. The caller names the expected class because it depends on the
	 * question type the server returns.
	 */
	private static Activity startAnswer(Activity description, Class<? extends Activity> screen) {
		description.findViewById(R.id.startAnswerBtn).performClick();
		idle();
		return startNext(description, screen);
	}

	/**
	 * Every submission here, refused ones included, goes through the confirmation's positive
	 * button. getLatestAlertDialog returns the most recent alert, so the submit click must be what
	 * showed it. idle() lets any request and toast that follow the confirmation finish before the
	 * caller asserts.
	 */
	private static void submit(Activity screen, int button) {
		screen.findViewById(button).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Each option's label, "*" after a selected one; "?" for an unknown check image. */
	private static String options(Activity form) {
		ListView list = (ListView) form.findViewById(R.id.subjectAnswerList);
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			// Passing a null convertView makes the adapter build a new row from its data, so the
			// result does not depend on which rows are on screen.
			View row = list.getAdapter().getView(i, null, list);
			// The shadow reports which drawable resource the check image's background was inflated
			// from, and that tells a selected option from a plain one.
			int image = shadowOf(row.findViewById(R.id.questionCheckImg).getBackground()).getCreatedFromResId();
			shown.append(((TextView) row.findViewById(R.id.questionOptionView)).getText())
					.append(image == R.drawable.question_option_press ? "*"
							: image == R.drawable.quesion_option_normal ? "" : "?")
					.append(' ');
		}
		return shown.toString().trim();
	}

	/**
	 * Positions are clicked in the given order and may repeat. A repeat tests what a second tap on
	 * the same option does.
	 */
	private static void tap(Activity form, int... positions) {
		ListView list = (ListView) form.findViewById(R.id.subjectAnswerList);
		for (int p : positions) {
			list.performItemClick(null, p, p);
		}
	}

	@Test
	public void singleChoiceKeepsOneOptionAndIsRecordedOnce() {
		// Row 1 is the curriculum whose open question is the single-choice one with id 1001.
		SubjectDescriptionActivity description = describe(1);
		// The five description fields are joined with "|" so that a single assertion shows all of
		// them on failure.
		assertEquals("Data Structures|Li Wei|2026-12-14 08:00|2026-12-14 09:40|Building A, Room 201",
				text(description, R.id.subjectNameView) + "|" + text(description, R.id.subjectTeacherView)
						+ "|" + text(description, R.id.subjectStartTimeView) + "|"
						+ text(description, R.id.subjectEndTimeView) + "|" + text(description, R.id.subjectAddressView));
		Activity form = startAnswer(description, SubjectFormActivity.class);
		assertEquals("A.Stack B.Queue C.Binary tree D.Hash table", options(form));
		// Taps A, then C, then C again. The expected result below shows that single choice keeps
		// only the last option, and that a second tap on the selected option does not clear it.
		tap(form, 0, 2, 2);
		assertEquals("A.Stack B.Queue C.Binary tree* D.Hash table", options(form));

		submit(form, R.id.submitSubjectBtn);
		// Index 3 is the first new record: before any submission the answers list holds three
		// entries, as the refusal tests assert. The answer is the option's letter, C for position
		// 2.
		assertEquals("{\"userId\":\"1\",\"questionId\":\"1001\",\"answer\":\"C\"}",
				stored("answers").get(3).toString());
		assertEquals("Answer submitted", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());

		// answered, so the teacher has no open question left for this student
		description.findViewById(R.id.startAnswerBtn).performClick();
		idle();
		assertEquals("No questions recently!", ShadowToast.getTextOfLatestToast());
		// The lookup's failure only shows a toast: the description stays open and no activity is
		// started.
		assertFalse(description.isFinishing());
		assertNull(shadowOf(description).getNextStartedActivity());
	}

	@Test
	public void multipleChoiceTogglesEachOptionAndRefusesNone() {
		Activity form = startAnswer(describe(2), SubjectFormActivity.class);
		// Nothing is selected yet. The refusal shows the option error toast, leaves the form open
		// and stores nothing, so the answers list stays at three.
		submit(form, R.id.submitSubjectBtn);
		assertEquals(form.getString(R.string.stringErrOption), ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		assertEquals(3, stored("answers").size());

		// A, C and B are each toggled on, then the second tap on B toggles it off again, leaving A
		// and C.
		tap(form, 0, 2, 1, 1);
		assertEquals("A.TCP* B.IP C.UDP* D.HTTP", options(form));
		submit(form, R.id.submitSubjectBtn);
		// The selected letters are stored joined by a comma, in option order.
		assertEquals("A,C", stored("answers").get(3).getAsJsonObject().get("answer").getAsString());
		assertTrue(form.isFinishing());
	}

	@Test
	public void shortAnswerIsRecordedAndAnEmptyOneRefused() {
		Activity screen = startAnswer(describe(3), SubjectShortAnswerActivity.class);
		assertEquals("Explain in your own words what the rank of a matrix tells you.",
				text(screen, R.id.questionContentText));
		EditText answer = (EditText) screen.findViewById(R.id.questionAnswerEdit);
		// The empty field is refused with an error set on the EditText itself, not with a toast.
		// Nothing is stored and the screen stays open.
		submit(screen, R.id.questionUploadBtn);
		assertEquals(screen.getString(R.string.stringErrAnswer), answer.getError());
		assertEquals(3, stored("answers").size());
		assertFalse(screen.isFinishing());

		answer.setText("The number of independent rows.");
		submit(screen, R.id.questionUploadBtn);
		// The typed text is stored unchanged as the answer, under question 3001 for row 3's
		// curriculum.
		assertEquals("{\"userId\":\"1\",\"questionId\":\"3001\",\"answer\":\"The number of independent rows.\"}",
				stored("answers").get(3).toString());
		assertEquals("Answer submitted", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
	}
}
