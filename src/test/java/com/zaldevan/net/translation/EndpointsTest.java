/*
 * Drives Translator and TtsPlayTask against the local servers that Host.start launches, which
 * translate word by word from a list and answer speech from espeak-ng. translate() blocks by
 * pumping the main looper until the callback has set a result, and records whether the latest
 * dialog was still showing when the callback ran.
 */
package com.zaldevan.net.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.zaldevan.net.translation.dialog.SweetAlertDialog;
import com.zaldevan.net.translation.tts.Translator;
import com.zaldevan.net.translation.tts.TtsPlayTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.Stubs;

@RunWith(RobolectricTestRunner.class)
public class EndpointsTest {
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * Arrays let the callback lambdas write results; null in result means no callback yet, which
     * waitFor polls for.
     */
    private final String[] result = {null};
    private final boolean[] loadingShown = {true};

    @Before
    public void setUp() throws Exception {
        Host.start();
        // The field is static and outlives each test, so it is cleared to show only the host of
        // this test's request.
        Stubs.lastTranslateHost = null;
    }

    private String translate(String sl, String tl, String text) throws InterruptedException {
        new Translator().translate(context, sl, tl, text, translated -> {
            loadingShown[0] = ShadowDialog.getLatestDialog().isShowing();
            result[0] = translated;
        });
        Host.waitFor(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void translatorJoinsTheSentencesAfterTheLoadingDialogCloses() throws Exception {
        // The server translates each sentence as its own segment, so getting both sentences back
        // in one string shows that Translator joined the two segments.
        assertEquals("Salut. Eu beau apă!", translate("nl", "ro", "Hallo. Ik drink water!"));
        assertFalse(loadingShown[0]);
        assertEquals("translate.google.com", Stubs.lastTranslateHost);
    }

    @Test
    public void anEmptyTextCallsBackEmptyWithNoRequest() throws Exception {
        assertEquals("", translate("nl", "ro", ""));
        // A null host shows that no request reached the server.
        assertNull(Stubs.lastTranslateHost);
    }

    @Test
    public void aRefusedPairCallsBackEmpty() throws Exception {
        // en to de is no pair the server knows, so it answers 400 and the callback gets an empty
        // string.
        assertEquals("", translate("en", "de", "Hallo"));
    }

    @Test
    public void theDeviceCountryPicksTheHost() throws Exception {
        // Network country hk makes Translator address translate.google.com.hk instead of the plain
        // domain.
        shadowOf(context.getSystemService(TelephonyManager.class)).setNetworkCountryIso("hk");
        assertEquals("câine", translate("nl", "ro", "hond"));
        assertEquals("translate.google.com.hk", Stubs.lastTranslateHost);
    }

    @Test
    public void speechWithAnUnknownVoiceShowsTheErrorAlert() throws Exception {
        // xx is no voice espeak-ng knows, so the speech server answers 500 and the task shows the
        // error alert.
        new TtsPlayTask(context).execute("tts.ecmp3", "xx", "hallo");
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog alert = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.lng_error), ((TextView) alert.findViewById(R.id.title)).getText().toString());
        assertEquals(context.getString(R.string.errTitle), ((TextView) alert.findViewById(R.id.confirm_button)).getText().toString());
    }
}
