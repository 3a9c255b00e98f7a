/*
 * Drives QuestionsActivity against a database of three Chemistry/Acids questions written before
 * each test. It covers answering every question, saving one and reading it back through
 * SavedQuestions, and the two endings: a type with no questions and a failed read.
 */
package com.book.studyzone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.book.studyzone.AppTest;
import com.book.studyzone.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class QuestionsActivityTest extends AppTest {

    @Before
    public void writeTheQuestions() throws Exception {
        // The keys 1, 2 and 3 set the order in which the questions appear.
        useDatabase("{'Questions':{'Chemistry':{'Acids':{"
                + "'1':{'question':'The pH of pure water?','optionA':'1','optionB':'7','optionC':'14','optionD':'0','correct_answer':'7'},"
                + "'2':{'question':'Lemon juice is?','optionA':'Acidic','optionB':'Basic','optionC':'Neutral','optionD':'Salty','correct_answer':'Acidic'},"
                + "'3':{'question':'HCl is a?','optionA':'Base','optionB':'Salt','optionC':'Acid','optionD':'Metal','correct_answer':'Acid'}}}}}");
    }

    /**
     * launch runs setup and then drains the main looper, so the single read has already answered
     * when this returns.
     */
    private static QuestionsActivity take(String type) {
        return launch(QuestionsActivity.class, new Intent().putExtra("name", "Chemistry").putExtra("type", type));
    }

    @Test
    public void answeringEveryQuestionOpensTheResult() {
        QuestionsActivity test = take("Acids");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("The pH of pure water?", text(test.getWindow().getDecorView(), R.id.question_tv));
        // "7" is correct (score 1); next, option_b "Basic" misses "Acidic" and option_c "Acid" is
        // correct, giving 2 of 3.
        test.findViewById(R.id.option_b).performClick();
        assertEquals("Lemon juice is?", text(test.getWindow().getDecorView(), R.id.question_tv));
        test.findViewById(R.id.option_b).performClick();
        test.findViewById(R.id.option_c).performClick();

        assertTrue(test.isFinishing());
        Intent result = shadowOf(test).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("Chemistry", result.getStringExtra("subjectName"));
        assertEquals("Acids", result.getStringExtra("subjectType"));
        assertEquals(2, result.getIntExtra("score", -1));
        assertEquals(3, result.getIntExtra("totalQuestions", -1));
    }

    @Test
    public void aSavedQuestionIsListedWithItsAnswer() {
        QuestionsActivity test = take("Acids");
        // option_a "1" is a wrong answer to the first question, but it moves on, so the save takes
        // "Lemon juice is?".
        test.findViewById(R.id.option_a).performClick();
        test.findViewById(R.id.save_question_btn).performClick();

        // Opening with a null intent is enough, since the saved list comes from shared
        // preferences.
        RecyclerView saved = launch(SavedQuestions.class, null).findViewById(R.id.saved_question_recycler_view);
        assertEquals(1, saved.getAdapter().getItemCount());
        assertEquals("Lemon juice is?", text(row(saved, 0), R.id.saved_question));
        assertEquals("Acidic", text(row(saved, 0), R.id.saved_ans));
    }

    @Test
    public void aTypeWithNoQuestionsFinishesAndAReadErrorShowsItsMessage() {
        // Chemistry has no Bases node, so the read brings no children and the screen finishes.
        assertTrue(take("Bases").isFinishing());

        // Pointing the database at a path with nothing there makes the read fail; the @After
        // method clears the property again.
        System.setProperty("firebase.database.file", "target/no-such-database.json");
        // The error path shows the message but keeps the screen open.
        assertFalse(take("Acids").isFinishing());
        assertEquals("java.nio.file.NoSuchFileException: target/no-such-database.json", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
