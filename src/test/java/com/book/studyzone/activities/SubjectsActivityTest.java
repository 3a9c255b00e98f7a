/*
 * Tests the home screen, SubjectsActivity, against the sample database and an interstitial ad that
 * always fails to load. It covers the subject grid, a read error, the offline dialog and its
 * retry, and the drawer items: saved questions behind the ad, the about dialog's contacts and
 * share. It also covers the two-press back exit.
 */
package com.book.studyzone.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.book.studyzone.AppTest;
import com.book.studyzone.R;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class SubjectsActivityTest extends AppTest {

    /**
     * Both the share item and the about dialog's store contact should open this address.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.book.studyzone";

    private static SubjectsActivity start() {
        return launch(SubjectsActivity.class, null);
    }

    /**
     * Runs the drawer menu item with this id, as a tap on it would.
     */
    private static void select(SubjectsActivity activity, int item) {
        NavigationView navigation = activity.findViewById(R.id.nav_views);
        navigation.getMenu().performIdentifierAction(item, 0);
    }

    /** The start: the subjects of the sample database stubs/database.json. */
    @Test
    public void homeListsTheSubjectsInTwoColumns() {
        SubjectsActivity activity = start();
        RecyclerView grid = activity.findViewById(R.id.subjects_recycler_view);
        // The grid is set up with two columns.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The sample database has two subjects, in the order shown.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("Mathematics", text(row(grid, 0), R.id.subject_name));
        assertEquals("Physics", text(row(grid, 1), R.id.subject_name));
        // Glide clears the image of a null address; the no_image load gives it one.
        assertNotNull(((ImageView) row(grid, 0).findViewById(R.id.subject_image)).getDrawable());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aReadErrorShowsAToastAndClosesTheDialog() {
        // Here the toast carries a "DatabaseError: " prefix rather than the bare message that the
        // other screens show.
        System.setProperty("firebase.database.file", "target/no-such-database.json");
        start();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("DatabaseError: "));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offlineShowsTheNoConnectionDialogWhoseRetryRecreatesTheScreen() {
        // The current network is kept so it can be put back before the retry.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network counts as offline, so setup shows the no-connection dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<SubjectsActivity> controller = Robolectric.buildActivity(SubjectsActivity.class).setup();
        SubjectsActivity offline = controller.get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // The network is back before the retry, so the recreated screen finds it. The controller
        // now holds the new instance, and the old one is destroyed.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        dialog.findViewById(R.id.connection_retry_btn).performClick();
        idle();
        assertTrue(offline.isDestroyed());
        assertNotNull(controller.get().findViewById(R.id.subjects_recycler_view));

        // With the no-connection dialog up, back finishes the screen.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        offline = Robolectric.buildActivity(SubjectsActivity.class).setup().get();
        offline.onBackPressed();
        assertTrue(offline.isFinishing());
    }

    @Test
    public void savedQuestionsOpensOnceTheInterstitialFails() {
        SubjectsActivity activity = start();
        // The screen does not finish at once, because the ad's failure is posted to the main
        // looper. Only idle delivers it; then the screen finishes and opens SavedQuestions.
        select(activity, R.id.saved_question);
        assertFalse(activity.isFinishing());
        idle();
        assertTrue(activity.isFinishing());
        next(activity, SavedQuestions.class);
    }

    @Test
    public void aboutOpensEachContactAndCloses() {
        SubjectsActivity activity = start();
        select(activity, R.id.about);
        Dialog about = ShadowDialog.getLatestDialog();
        View popup = about.getWindow().getDecorView();
        assertTrue(about.isShowing());

        // The email contact starts a chooser that wraps an ACTION_SEND addressed to the email text
        // shown in the popup.
        popup.findViewById(R.id.contact_email).performClick();
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{text(popup, R.id.contact_email)}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // The phone contact dials "tel:" plus the number shown.
        popup.findViewById(R.id.contact_phone).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + text(popup, R.id.contact_phone), dial.getDataString());

        popup.findViewById(R.id.contact_facebook).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        popup.findViewById(R.id.contact_play_store).performClick();
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());

        // Exit closes the about dialog.
        popup.findViewById(R.id.exit).performClick();
        assertFalse(about.isShowing());
    }

    @Test
    public void shareSendsTheStoreLink() {
        SubjectsActivity activity = start();
        // Share wraps the store address in an ACTION_SEND chooser.
        select(activity, R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(STORE, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backClosesTheDrawerThenExitsOnASecondPressWithinTwoSeconds() {
        SubjectsActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer opens without animation, so it is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, the first back only closes it and shows no toast.
        activity.onBackPressed();
        // The drawer closes with an animation, which only draws move on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowToast.getTextOfLatestToast());

        // Back with the drawer closed shows the toast and starts a two-second window.
        activity.onBackPressed();
        assertEquals("Press again to exit.", ShadowToast.getTextOfLatestToast());
        // After waiting 2.1 seconds, past the window, the third press only starts a new window;
        // the fourth press comes within it and exits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
