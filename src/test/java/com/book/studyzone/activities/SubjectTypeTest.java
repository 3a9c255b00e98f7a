/*
 * Walks from the subjects grid to SubjectType and on to a test, checking the rows built from the
 * type children and the extras sent on. It also checks how SubjectType shows a read error.
 */
package com.book.studyzone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.book.studyzone.AppTest;
import com.book.studyzone.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SubjectTypeTest extends AppTest {

    @Test
    public void aSubjectListsFiveTypesForEachChildAndATypeOpensItsTest() throws Exception {
        // Each child under Chemistry holds five names, type1 to type5, so two children give ten
        // rows: the first child's five, then the second's.
        useDatabase("{'Categories':{'1':{'subjectName':'Chemistry'}},'SubjectType':{'Chemistry':{"
                + "'1':{'type':{'type1':'Acids','type2':'Bases','type3':'Salts','type4':'Metals','type5':'Gases'}},"
                + "'2':{'type':{'type1':'Atoms','type2':'Bonds','type3':'Ions','type4':'Moles','type5':'Redox'}}}}}");
        SubjectsActivity home = launch(SubjectsActivity.class, null);
        row(home.findViewById(R.id.subjects_recycler_view), 0).performClick();
        SubjectType types = next(home, SubjectType.class);
        assertEquals("Chemistry", text(types.getWindow().getDecorView(), R.id.toolbar_name_tv));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        RecyclerView list = types.findViewById(R.id.subject_type_recycler_view);
        // 2 children × 5 names = 10 rows.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Gases", text(row(list, 4), R.id.subject_type_name));
        // Row 5 is Atoms and row 6 is Bonds, the second child's type2.
        row(list, 6).performClick();
        Intent test = shadowOf(types).getNextStartedActivity();
        assertEquals(QuestionsActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("Chemistry", test.getStringExtra("name"));
        assertEquals("Bonds", test.getStringExtra("type"));
    }

    @Test
    public void aReadErrorShowsItsMessage() {
        // A path with nothing there makes the read fail.
        System.setProperty("firebase.database.file", "target/no-such-database.json");
        launch(SubjectType.class, new Intent().putExtra("subjectName", "Chemistry"));
        assertEquals("java.nio.file.NoSuchFileException: target/no-such-database.json", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
