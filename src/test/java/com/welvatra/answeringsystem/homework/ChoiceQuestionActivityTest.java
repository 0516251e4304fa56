/*
 * Drives ChoiceQuestionActivity through the option questions of the first homework slot, with one
 * activity for each question. A question's list and position travel in the intent, and each answer
 * is read back from the server's homeworkAnswers. The test covers the refusals on the first
 * question, going back to it, and the completion toast on the last one.
 */
package com.welvatra.answeringsystem.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.welvatra.answeringsystem.AppTestBase;
import com.welvatra.answeringsystem.homework.activity.ChoiceQuestionActivity;
import com.welvatra.answeringsystem.homework.bean.HomeworkBean;
import com.welvatra.srs.R;

import java.io.Serializable;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ChoiceQuestionActivityTest extends AppTestBase {

	/**
	 * Checks that the content is followed by the type label in parentheses, taps the given option
	 * positions in order, presses next, and lets the request finish.
	 */
	private static void showsAndTaps(Activity screen, HomeworkBean question, int label, int... options) {
		assertEquals(question.getContent() + "(" + screen.getString(label) + ")",
				((TextView) screen.findViewById(R.id.subjectContentView)).getText().toString());
		for (int option : options) {
			((ListView) screen.findViewById(R.id.subjectAnswerList)).performItemClick(null, option, option);
		}
		screen.findViewById(R.id.nextBtn).performClick();
		idle();
	}

	/** The question id and the answer, as the server stored them. */
	private String sent(int index) {
		// Formats entry index as "questionId:answer", for example "5001:B". Each stored() call
		// takes a fresh copy.
		return stored("homeworkAnswers").get(index).getAsJsonObject().get("questionId").getAsString() + ":"
				+ stored("homeworkAnswers").get(index).getAsJsonObject().get("answer").getAsString();
	}

	@Test
	public void sendsTheSelectedKeysQuestionByQuestionThenCompletes() {
		// Logs in first, so a user is set for the answers and the server has the homework data.
		tapLogin("zhangsan");
		// the option questions of the first homework slot; its short-answer one has no options
		JsonArray questions = stored("homeworkTimes").get(0).getAsJsonObject().getAsJsonArray("questions");
		questions.remove(2);
		List<HomeworkBean> list = new Gson().fromJson(questions, new TypeToken<List<HomeworkBean>>() {
		}.getType());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoiceQuestionActivity.class)
				.putExtra("list", (Serializable) list).putExtra("position", 0);
		Activity first = Robolectric.buildActivity(ChoiceQuestionActivity.class, intent).setup().get();

		// The first question has no previous one, so preview only gives a toast.
		first.findViewById(R.id.previewBtn).performClick();
		assertEquals(first.getString(R.string.strNoPreview), ShadowToast.getTextOfLatestToast());
		// Next with nothing chosen is refused, and nothing reaches the server.
		showsAndTaps(first, list.get(0), R.string.stringSingleSelection);
		assertEquals(first.getString(R.string.stringErrOption), ShadowToast.getTextOfLatestToast());
		assertEquals(0, stored("homeworkAnswers").size());

		// On a single choice, tapping 0 and then 1 leaves only 1, so B is sent.
		showsAndTaps(first, list.get(0), R.string.stringSingleSelection, 0, 1);
		assertEquals("5001:B", sent(0));
		// Next sends the answer, starts the screen for the next question, and finishes this one.
		Activity second = startNext(first, ChoiceQuestionActivity.class);
		assertTrue(first.isFinishing());
		// previous carries B back; choosing C there leaves only C
		second.findViewById(R.id.previewBtn).performClick();
		Activity back = startNext(second, ChoiceQuestionActivity.class);
		showsAndTaps(back, list.get(0), R.string.stringSingleSelection, 2);
		assertEquals("5001:C", sent(1));
		second = startNext(back, ChoiceQuestionActivity.class);
		// A multiple choice toggles: 0, 1, 2 give A, B, C, and tapping 1 again removes B, so "A,C"
		// is sent.
		showsAndTaps(second, list.get(1), R.string.stringMultipleChoice, 0, 1, 2, 1);
		assertEquals("5002:A,C", sent(2));
		// The last question ends with the completion toast and closes its screen.
		assertEquals("Complete answer", ShadowToast.getTextOfLatestToast());
		assertTrue(second.isFinishing());
	}
}
