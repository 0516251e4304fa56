/*
 * Covers the review flow for the first curriculum: the review list shows only answered questions,
 * and the form shows a question with its answer and submits a review. A good upload stores the
 * review and closes the form; a failed one gives the failure toast and leaves the form open.
 */
package com.welvatra.answeringsystem.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvatra.answeringsystem.AppTestBase;
import com.welvatra.answeringsystem.review.acticity.ProblemReviewListAcitivity;
import com.welvatra.answeringsystem.review.acticity.ReviewFromActivity;
import com.welvatra.answeringsystem.subject.activity.SubjectListActivity;
import com.welvatra.srs.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ReviewTest extends AppTestBase {
	private static final String LOOKUP = "What is the cost of a lookup in a balanced binary search tree?";

	/** Opens the review entry of the first curriculum. */
	private ListView openReviews(String userName) {
		// Row 1 of the subject list opens the operation dialog, and its row 1 opens the review
		// list.
		SubjectListActivity subjects = loginToSubjects(userName);
		((ListView) subjects.findViewById(R.id.subjectList)).performItemClick(null, 1, 1);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.operateDialogList))
				.performItemClick(null, 1, 1);
		idle();
		return (ListView) startNext(subjects, ProblemReviewListAcitivity.class)
				.findViewById(R.id.listview_review);
	}

	/**
	 * Taps list position 0 only, whatever row is passed, then fills in the opened form and submits
	 * it.
	 */
	private ReviewFromActivity tapAndSubmit(ListView list, View row, String review) {
		list.performItemClick(row, 0, 0);
		// The list's context is the review list activity, which is the one that started the form.
		ReviewFromActivity form = (ReviewFromActivity) startNext(
				(ProblemReviewListAcitivity) list.getContext(), ReviewFromActivity.class);
		((EditText) form.findViewById(R.id.layout_review_edittexdt_questionreview)).setText(review);
		form.findViewById(R.id.layout_review_button_submit).performClick();
		idle();
		return form;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void answeredQuestionIsListedAndItsReviewStoredOrKeptOnFailure() {
		ListView list = openReviews("zhangsan");
		// zhangsan has one answered question in this curriculum.
		assertEquals(1, list.getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(LOOKUP, text(row, R.id.reviewItemContentText));

		ReviewFromActivity form = tapAndSubmit(list, row, "Each step halves the tree");
		View screen = form.getWindow().getDecorView();
		assertEquals(LOOKUP, text(screen, R.id.layout_review_textview_questioncontent));
		// The form shows the question together with the answer given to it.
		assertEquals("B", text(screen, R.id.layout_review_textview_questionanswer));
		assertEquals(form.getString(R.string.stringReivewUploadOk), ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());
		// Stored with user id "1" and question id 1002.
		assertEquals("[{\"userId\":\"1\",\"questionId\":\"1002\",\"content\":\"Each step halves the tree\"}]",
				stored("reviews").toString());

		// With the server stopped, the submit fails and the form stays open.
		server.stop();
		form = tapAndSubmit(list, row, "Again");
		assertEquals(form.getString(R.string.stringReivewUploadFaild), ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
	}

	@Test
	public void curriculumWithoutAnsweredQuestionsListsNothing() {
		// lisi has no answered questions here, so the list is empty.
		assertEquals(0, openReviews("lisi").getCount());
	}
}
