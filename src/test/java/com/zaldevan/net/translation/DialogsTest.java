/*
 * Checks the app's dialogs under Robolectric: the rating dialog's star toggle and its rate and
 * later actions, the loading dialog's text and back-key handling, and the alert that
 * HistoryDb.openMarket shows when no store app is installed. Each test builds its dialog on the
 * application context and drives it by clicking views found by id.
 */
package com.zaldevan.net.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaldevan.net.translation.data.HistoryDb;
import com.zaldevan.net.translation.data.PreferenceStore;
import com.zaldevan.net.translation.dialog.SweetAlertDialog;
import com.zaldevan.net.translation.dialogs.LoadingDialog;
import com.zaldevan.net.translation.dialogs.RatingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Returns the drawable resource the view's background was created from, so the star's look can
     * be compared with R.drawable ids.
     */
    private int starLook(View star) {
        return shadowOf(star.getBackground()).getCreatedFromResId();
    }

    @Test
    public void theStarTogglesItsLookAndRateSavesOnlyWhileItIsOn() {
        PreferenceStore preferences = new PreferenceStore(context, "rating");
        // A one-element array lets the lambda count calls, since a lambda may capture only
        // effectively final locals.
        int[] rates = {0};
        RatingDialog dialog = new RatingDialog(context, preferences);
        dialog.setRateAction("Go", () -> rates[0]++);
        dialog.show();
        View star = dialog.findViewById(R.id.star_image);
        View rate = dialog.findViewById(R.id.rate_button);
        assertEquals("Go", ((TextView) rate).getText().toString());
        assertEquals(R.drawable.star_off, starLook(star));

        // With the star off, rate still calls the action but stores nothing, so rate stays at the
        // default 0.
        rate.performClick();
        assertEquals(1, rates[0]);
        assertEquals(0, preferences.getInt("rate", 0));

        star.performClick();
        assertEquals(R.drawable.star_on, starLook(star));
        // After the star turns on, rate stores 1 under the key rate.
        rate.performClick();
        assertEquals(1, preferences.getInt("rate", 0));

        star.performClick();
        assertEquals(R.drawable.star_off, starLook(star));
    }

    @Test
    public void laterAndTheButtonRowCallTheLaterListener() {
        int[] laters = {0};
        RatingDialog dialog = new RatingDialog(context, new PreferenceStore(context, "rating"));
        dialog.setLaterAction("Not now", () -> laters[0]++);
        dialog.show();
        TextView later = dialog.findViewById(R.id.later_button);
        assertEquals("Not now", later.getText().toString());
        later.performClick();
        // The whole button row also acts as later, so the two clicks give a count of 2.
        dialog.findViewById(R.id.button_row).performClick();
        assertEquals(2, laters[0]);
    }

    @Test
    public void theLoadingDialogShowsItsMessageStaysOnBackAndDismissesUnshown() {
        // Dismissing a loading dialog that was never shown must not throw.
        new LoadingDialog(context, "Wait", R.drawable.img_loading).dismiss();
        LoadingDialog dialog = new LoadingDialog(context, "Wait", R.drawable.img_loading);
        dialog.show();
        assertEquals("Wait", ((TextView) dialog.findViewById(R.id.loading_message)).getText().toString());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back is sent down and up, yet the dialog stays showing, so back does not cancel it.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void openMarketWithNoStoreShowsTheAlertAndItsButtonClosesIt() {
        // No store app is registered in this test, so openMarket shows the alert; MainActivityTest
        // registers one and sees the store started instead.
        HistoryDb.openMarket(context, context.getPackageName());
        SweetAlertDialog alert = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(context.getString(R.string.have_no_market_app),
                ((TextView) alert.findViewById(R.id.title)).getText().toString());
        Button confirm = alert.findViewById(R.id.confirm_button);
        assertEquals(context.getString(R.string.dialog_ok), confirm.getText().toString());
        assertEquals(View.GONE, alert.findViewById(R.id.cancel_button).getVisibility());
        confirm.performClick();
        assertFalse(alert.isShowing());
    }
}
