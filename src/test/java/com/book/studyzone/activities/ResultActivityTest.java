/*
 * Checks ResultActivity when started with the extras QuestionsActivity sends. It tests the
 * numbers, percent and rating shown, that each result is stored once in its shared preferences and
 * listed with earlier ones, and that the rating bands are correct at their edges.
 */
package com.book.studyzone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.book.studyzone.AppTest;
import com.book.studyzone.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ResultActivityTest extends AppTest {

    /**
     * setup without idle is enough here, because nothing checked waits on the main looper.
     */
    private static ActivityController<ResultActivity> result(int score, int totalQuestions) {
        Intent intent = new Intent().putExtra("subjectName", "Chemistry").putExtra("subjectType", "Acids")
                .putExtra("score", score).putExtra("totalQuestions", totalQuestions);
        return Robolectric.buildActivity(ResultActivity.class, intent).setup();
    }

    @Test
    public void theResultIsShownStoredAndListedWithTheEarlierOnes() {
        ActivityController<ResultActivity> first = result(7, 10);
        View screen = first.get().getWindow().getDecorView();
        assertEquals("Chemistry", text(screen, R.id.test_name_tv));
        assertEquals("Acids", text(screen, R.id.test_type_tv));
        assertEquals("7", text(screen, R.id.correct_ans_tv));
        assertEquals("10", text(screen, R.id.totla_que_tv));
        // 7 of 10 gives 70.0%, which falls in the Good band.
        assertEquals("70.0%", text(screen, R.id.percent_tv));
        assertEquals("Good", text(screen, R.id.raing_tv));
        first.recreate(); // as a rotation does: the result is still recorded once
        // Back does not finish the result screen.
        first.get().onBackPressed();
        assertFalse(first.get().isFinishing());
        // The stored JSON is checked only after pause.
        first.pause();
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences(ResultActivity.FILE_NAME, Context.MODE_PRIVATE)
                .getString(ResultActivity.KEY_NAME, "").contains("\"correctAnsValue\":\"7\""));

        // The second result lists two records, the earlier 7 of 10 at row 0 and the new 1 of 4 at
        // row 1.
        ResultActivity second = result(1, 4).get();
        RecyclerView records = second.findViewById(R.id.previous_record_recycler_view);
        assertEquals(2, records.getAdapter().getItemCount());
        View record = row(records, 0);
        assertEquals("Chemistry", text(record, R.id.record_subject_name));
        assertEquals("7", text(record, R.id.correct_ans_value));
        assertEquals("10", text(record, R.id.total_que_value));
        assertEquals("Good", text(record, R.id.previous_rating_value));
        assertEquals("1", text(row(records, 1), R.id.correct_ans_value));

        // Done finishes the screen and opens SubjectsActivity.
        second.findViewById(R.id.done_btn).performClick();
        assertTrue(second.isFinishing());
        next(second, SubjectsActivity.class);
    }

    @Test
    public void theRatingBandsMeetAtTheirEdges() {
        // The cases sit on each side of every edge: 76% is Excellent but 75% is Good, 50% is Good
        // but 49% is Need hard work, and 25% is Need hard work but 24% is Failed.
        Object[][] cases = {
                {10, 10, "100.0%", "Excellent"}, {76, 100, "76.0%", "Excellent"}, {3, 4, "75.0%", "Good"},
                {1, 2, "50.0%", "Good"}, {49, 100, "49.0%", "Need hard work"}, {1, 4, "25.0%", "Need hard work"},
                {24, 100, "24.0%", "Failed"}, {0, 5, "0.0%", "Failed"}};
        for (Object[] c : cases) {
            // Each case builds its own activity from a fresh intent.
            View screen = result((Integer) c[0], (Integer) c[1]).get().getWindow().getDecorView();
            assertEquals(c[2], text(screen, R.id.percent_tv));
            assertEquals(c[3], text(screen, R.id.raing_tv));
        }
    }
}
