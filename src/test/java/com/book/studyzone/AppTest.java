package com.book.studyzone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * What the screen tests share: their own data for the stand-in database, the main looper, opening
 * a screen with the intent that another sent, and the rows of a list.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Points the stand-in database at a new file holding json, written with ' for ". */
    protected static void useDatabase(String json) throws IOException {
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.file", file.getPath());
    }

    @After
    public void useSampleDatabase() {
        System.clearProperty("firebase.database.file");
    }

    /** Runs what is posted to the main looper, the database's and the ads' answers among it. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the screen that from started last, with the intent that it sent. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
