/*
 * Runs the app once as a demonstration rather than a check. It asserts nothing, so it passes
 * whatever the app does, and the printed lines are its only output.
 */
package com.zaldevan.net.translation;

import android.widget.EditText;
import android.widget.TextView;

import com.zaldevan.net.translation.app.MainActivity;
import com.zaldevan.net.translation.data.HistoryDb;
import com.zaldevan.net.translation.data.HistoryItem;
import com.zaldevan.net.translation.dialog.SweetAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The start, left out of the test run: opens the launcher activity under Robolectric (the app's
 * host here) with the stand-ins serving, types -Dtext (a Dutch default), presses Translate, then
 * Speak, and prints what the screen shows and the history.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Host.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView output = activity.findViewById(R.id.output);
        EditText input = activity.findViewById(R.id.input);
        input.setText(System.getProperty("text", "Goedemorgen. Ik lees een boek."));
        activity.findViewById(R.id.translate).performClick();
        // Waits up to 20 seconds for a result or a failure toast before pressing Speak, so that
        // speak reads the new output.
        Host.waitFor(() -> output.length() > 0 || ShadowToast.shownToastCount() > 0);
        activity.findViewById(R.id.speak).performClick();
        // Stops when playback starts or the error alert appears, whichever comes first.
        Host.waitFor(() -> Host.playing() || ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);

        System.out.println("Text:        " + input.getText());
        // An empty output means the translation failed, so the toast text is printed in its place.
        System.out.println("Translation: " + (output.length() > 0 ? output.getText() : ShadowToast.getTextOfLatestToast()));
        System.out.println("Label:       " + ((TextView) activity.findViewById(R.id.label)).getText());
        File audio = new File("/data/data/com.zaldevan.net.nlrotranslation/files/tts.ecmp3");
        // The byte count is that of the file TtsPlayTask wrote under the app's files directory.
        System.out.println("Speech:      " + (Host.playing() ? "playing " + audio + " (" + audio.length() + " bytes)" : "not played"));
        System.out.println("History:");
        // Type 0 selects the history rows rather than the favourites.
        for (HistoryItem item : HistoryDb.loadItems(0)) {
            System.out.println("  " + item.getS_lan() + " -> " + item.getT_lan());
        }
    }
}
