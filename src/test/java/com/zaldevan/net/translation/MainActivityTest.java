/*
 * Runs MainActivity end to end under Robolectric against the local servers, covering the database
 * install, translation with its history row, the empty-text message, the kept direction, speech,
 * the history and favourite lists, and rating. setUp starts the servers, creates the activity, and
 * resets the direction and both tables, so each test starts from type 0 with empty lists.
 */
package com.zaldevan.net.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldevan.net.translation.app.MainActivity;
import com.zaldevan.net.translation.data.HistoryDb;
import com.zaldevan.net.translation.data.HistoryItem;
import com.zaldevan.net.translation.data.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The app's data directory, under which the database and the speech audio are written, so
     * tests check or delete files there.
     */
    private static final String APP_DIR = "/data/data/com.zaldevan.net.nlrotranslation/";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.start();
        // setup() runs the activity through onCreate and on to resume, so the database copy and
        // the label are done before each test.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        HistoryDb.setTranslationType(0);
        HistoryDb.clearHistory();
        HistoryDb.clearBook();
    }

    private String translate(String text) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.input)).setText(text);
        final TextView output = activity.findViewById(R.id.output);
        // The output and the toast count are cleared so that the wait can tell a new result from
        // an old one.
        output.setText("");
        ShadowToast.reset();
        activity.findViewById(R.id.translate).performClick();
        // Stops on either a result or a failure toast, so an empty translation does not wait the
        // full 20 seconds.
        Host.waitFor(() -> output.length() > 0 || ShadowToast.shownToastCount() > 0);
        return output.getText().toString();
    }

    private List<String> listRows(int menuId) {
        shadowOf(activity).clickMenuItem(menuId);
        // Each adapter item's text is the shown row, in the form source → translation.
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getItem(i).toString());
        }
        return rows;
    }

    @Test
    public void startInstallsTheBundledDatabase() {
        File database = new File(APP_DIR + "databases/dict");
        // Deleted first, so that only this second start can bring the file back.
        database.delete();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(database.exists());
        assertTrue(HistoryDb.loadItems(0).isEmpty());
    }

    @Test
    public void translateShowsTheResultAndAddsAHistoryRow() throws Exception {
        assertEquals("Bună dimineața. Eu beau apă.", translate("Goedemorgen. Ik drink water."));
        ArrayList<HistoryItem> history = HistoryDb.loadItems(0);
        assertEquals(1, history.size());
        assertEquals("Goedemorgen. Ik drink water.", history.get(0).getS_lan());
        assertEquals("Bună dimineața. Eu beau apă.", history.get(0).getT_lan());
        // The type is stored as text, and "0" means nl to ro.
        assertEquals("0", history.get(0).getT_type());
    }

    @Test
    public void anEmptyFieldShowsTheMessageAndAddsNoRow() throws Exception {
        assertEquals("", translate(""));
        assertEquals(activity.getString(R.string.get_tran_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(HistoryDb.loadItems(0).isEmpty());
    }

    @Test
    public void theDirectionSwitchIsKeptAfterARestartAndTurnsTheRequest() throws Exception {
        activity.findViewById(R.id.switch_direction).performClick();
        // Recreating the activity shows that the direction is kept in HistoryDb rather than in the
        // activity.
        controller.recreate();
        activity = controller.get();
        assertEquals(1, HistoryDb.getTranslationType(activity));
        assertTrue(((TextView) activity.findViewById(R.id.label)).getText().toString().endsWith("(ro → nl)"));
        // With ro to nl the request sends sl=ro and tl=nl; the server's reverse map turns apă into
        // water, capitalised because the input word was.
        assertEquals("Water", translate("Apă"));
    }

    @Test
    public void speakWritesTheAudioAndStartsThePlayer() throws Exception {
        File audio = new File(APP_DIR + "files/tts.ecmp3");
        audio.delete();
        ((TextView) activity.findViewById(R.id.output)).setText("Bună ziua");
        activity.findViewById(R.id.speak).performClick();
        Host.waitFor(Host::playing);
        assertTrue(Host.playing());
        // The saved file is the WAV that espeak-ng produced, so it starts with RIFF despite the
        // ecmp3 name.
        assertEquals("RIFF", new String(Files.readAllBytes(audio.toPath()), 0, 4, "US-ASCII"));
    }

    @Test
    public void historyAndFavouritesListNewestFirstDeleteOneAndClear() throws Exception {
        translate("hond");
        activity.findViewById(R.id.save).performClick();
        // Moves the clock one second, so the two rows get different millisecond times and the
        // newest-first order can be checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        translate("kat");
        activity.findViewById(R.id.save).performClick();
        int[][] menus = {{R.id.menu_history, 0}, {R.id.menu_favorites, 1}};
        for (int[] menu : menus) {
            assertEquals(List.of("kat → pisică", "hond → câine"), listRows(menu[0]));
            // Tapping row 0 deletes kat, the newest, so the reopened list shows only hond.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(0);
            assertEquals(List.of("hond → câine"), listRows(menu[0]));
            // The neutral button clears the table; idle lets the click run before the check.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(HistoryDb.loadItems(menu[1]).isEmpty());
        }
    }

    @Test
    public void rateWithTheStarOnOpensTheStoreAppAndSavesRate() {
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Store");
        // Registers a store activity that handles market views, so openMarket finds it and starts
        // it instead of showing the alert.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(store, filter);
        shadowOf(activity).clickMenuItem(R.id.menu_rate);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.star_image).performClick();
        dialog.findViewById(R.id.rate_button).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The id comes from getPackageName(), which in this build is the package asserted here.
        assertEquals("market://details?id=com.zaldevan.net.nlrotranslation", started.getDataString());
        assertEquals("com.android.vending", started.getPackage());
        assertEquals(1, new PreferenceStore(activity, "conf_file").getInt("rate", 0));
    }
}
