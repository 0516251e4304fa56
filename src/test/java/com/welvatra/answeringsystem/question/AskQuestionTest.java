/*
 * Covers asking a question from the subject list's sliding menu. The subject spinner reloads the
 * teacher spinner, an upload asks for confirmation before it sends, and the history screen lists
 * the user's questions and opens their answers. Results are checked against the server's stored
 * studentQuestions.
 */
package com.welvatra.answeringsystem.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welvatra.answeringsystem.AppTestBase;
import com.welvatra.answeringsystem.question.activity.QuestionAskActivity;
import com.welvatra.answeringsystem.question.activity.QuestionDetailActivity;
import com.welvatra.answeringsystem.question.activity.QuestionListActivity;
import com.welvatra.answeringsystem.subject.activity.SubjectListActivity;
import com.welvatra.srs.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AskQuestionTest extends AppTestBase {

	/** Opens the sliding menu of the subject list and taps "Ask question". */
	private Activity askScreen(String user) {
		SubjectListActivity subjects = loginToSubjects(user);
		// The menu must be shown before its list rows can be tapped; row 1 opens the ask screen.
		subjects.showMenu();
		((ListView) subjects.findViewById(R.id.listview_behind)).performItemClick(null, 1, 1);
		idle();
		return startNext(subjects, QuestionAskActivity.class);
	}

	/**
	 * Joins the spinner items with '|' after each one, so two teachers give "Li Wei|Wang Fang|"
	 * and no items give "".
	 */
	private static String items(Activity a, int spinner) {
		Spinner s = (Spinner) a.findViewById(spinner);
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < s.getCount(); i++) {
			all.append(s.getItemAtPosition(i)).append('|');
		}
		return all.toString();
	}

	private static void select(Activity a, int spinner, int position) {
		((Spinner) a.findViewById(spinner)).setSelection(position);
		// The selection listener is posted, so idle() lets the teacher list reload before the next
		// check.
		idle();
	}

	/** Taps upload and presses YES on the confirmation that the tap shows. */
	private static void upload(Activity ask) {
		ask.findViewById(R.id.questionUploadBtn).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(confirm.isShowing());
		assertEquals("Are you sure?", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void questionGoesToTheChosenTeacherAndHistoryOpensWithIt() {
		Activity ask = askScreen("zhangsan");
		// Subject 0 lists its two teachers, and choosing subject 1 replaces them with its own two.
		assertEquals("Computer Science|Mathematics|Physics|", items(ask, R.id.spinner_subject));
		assertEquals("Li Wei|Wang Fang|", items(ask, R.id.spinner_teacher));
		select(ask, R.id.spinner_subject, 1);
		assertEquals("Zhao Min|Chen Jie|", items(ask, R.id.spinner_teacher));
		select(ask, R.id.spinner_teacher, 1);

		((EditText) ask.findViewById(R.id.questionContentEdit)).setText("Why is det(AB) = det(A)det(B)?");
		upload(ask);
		// Teacher 1 of subject 1 is stored as teacherId "22". Index 1 is used because index 0
		// holds the question the server already had.
		assertEquals("{\"userId\":\"1\",\"teacherId\":\"22\",\"questionContent\":\"Why is det(AB) = det(A)det(B)?\",\"answer\":\"\"}",
				stored("studentQuestions").get(1).toString());

		// A successful upload goes on to the history screen, which has the old question and the
		// new one.
		Activity history = startNext(ask, QuestionListActivity.class);
		ListView rows = (ListView) history.findViewById(R.id.questionHistoryList);
		assertEquals(2, rows.getCount());
		TextView row = (TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.questionItemContentText);
		assertEquals("Why is det(AB) = det(A)det(B)?", row.getText().toString());
		// Row 0 opens the earlier, answered question, which shows its answer and the answering
		// teacher.
		rows.performItemClick(null, 0, 0);
		Activity detail = startNext(history, QuestionDetailActivity.class);
		assertEquals("Is a deque a kind of queue or a kind of stack?|Both: it can be used as either, "
				+ "since it allows adding and removing at both ends.|Li Wei",
				text(detail, R.id.questionText) + "|" + text(detail, R.id.questionAnsText) + "|"
						+ text(detail, R.id.questionAnsTeacherText));
	}

	@Test
	public void emptyQuestionOrSubjectWithoutTeacherIsRefusedAndAnEmptyHistorySaysSo() {
		Activity ask = askScreen("lisi");
		// Uploading an empty question is refused with stringErrQuestion.
		upload(ask);
		assertEquals(ask.getString(R.string.stringErrQuestion), ShadowToast.getTextOfLatestToast());
		select(ask, R.id.spinner_teacher, 1);
		// Subject 2 has no teachers, so the teacher spinner empties, and an upload with text is
		// still not stored.
		select(ask, R.id.spinner_subject, 2);
		assertEquals("", items(ask, R.id.spinner_teacher));
		((EditText) ask.findViewById(R.id.questionContentEdit)).setText("Who teaches this?");
		upload(ask);
		assertEquals(1, stored("studentQuestions").size());

		// lisi has no questions, so the history button gives a toast and starts nothing.
		ask.findViewById(R.id.top_right_btn).performClick();
		idle();
		assertEquals("NO History！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(ask).getNextStartedActivity());
	}
}
