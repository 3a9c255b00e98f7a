/*
 * Tests SavedQuestions over two questions written straight into its preferences before each test,
 * in the JSON form Gson reads. It covers delete with its confirm dialog, the shared text, the
 * no-data state and both ways back to the home screen.
 */
package com.book.studyzone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.book.studyzone.AppTest;
import com.book.studyzone.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class SavedQuestionsTest extends AppTest {

    @Before
    public void saveTwoQuestions() {
        // Swapping ' for " makes valid JSON, and commit writes it before the screen loads.
        RuntimeEnvironment.getApplication().getSharedPreferences(SavedQuestions.FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString(SavedQuestions.KEY_NAME, ("[{'question':'Lemon juice is?','optionA':'Acidic','optionB':'Basic',"
                        + "'optionC':'Neutral','optionD':'Salty','correct_answer':'Acidic'},{'question':'HCl is a?',"
                        + "'optionA':'Base','optionB':'Salt','optionC':'Acid','optionD':'Metal','correct_answer':'Acid'}]")
                        .replace('\'', '"')).commit();
    }

    /**
     * Taps delete on the first row, answers the AlertDialog that opens with the given button, then
     * drains the looper so the list has updated.
     */
    private static void answer(RecyclerView list, int button) {
        row(list, 0).findViewById(R.id.delete_question).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void deleteAsksAndYesRemovesTheQuestionForGood() {
        ActivityController<SavedQuestions> screen = Robolectric.buildActivity(SavedQuestions.class).setup();
        RecyclerView list = screen.get().findViewById(R.id.saved_question_recycler_view);
        assertEquals(View.GONE, screen.get().findViewById(R.id.no_data).getVisibility());
        assertEquals("Acidic", text(row(list, 0), R.id.saved_ans));
        // The negative button keeps both rows.
        answer(list, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, list.getAdapter().getItemCount());
        // The positive button removes row 0, "Lemon juice is?".
        answer(list, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, list.getAdapter().getItemCount());
        // After the first screen is destroyed, a new launch reads the preferences again, so
        // finding only "HCl is a?" shows that the delete was written.
        screen.pause().stop().destroy();

        list = launch(SavedQuestions.class, null).findViewById(R.id.saved_question_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("HCl is a?", text(row(list, 0), R.id.saved_question));
    }

    @Test
    public void shareSendsTheQuestionAndItsOptions() {
        SavedQuestions screen = launch(SavedQuestions.class, null);
        // Row 1 holds "HCl is a?", and sharing it starts a chooser.
        row(screen.findViewById(R.id.saved_question_recycler_view), 1).findViewById(R.id.share_question).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text is "Q : " and the question, then one line per option labelled a) to d), each
        // ending in a newline.
        assertEquals("Q : HCl is a?\na) Base\nb) Salt\nc) Acid\nd) Metal\n", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withNothingSavedTheNoDataTextShowsAndBothBacksReturnHome() {
        // Clearing the file before launch leaves nothing to list.
        RuntimeEnvironment.getApplication().getSharedPreferences(SavedQuestions.FILE_NAME, Context.MODE_PRIVATE).edit().clear().commit();
        SavedQuestions screen = launch(SavedQuestions.class, null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_data).getVisibility());
        // Both the menu icon and the back press finish the screen and open SubjectsActivity.
        screen.findViewById(R.id.menu_icon).performClick();
        assertTrue(screen.isFinishing());
        next(screen, SubjectsActivity.class);

        screen = launch(SavedQuestions.class, null);
        screen.onBackPressed();
        next(screen, SubjectsActivity.class);
    }
}
