package com.zaldevan.net.translation;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.Stubs;

/**
 * The host's part for the tests and the start: the endpoints' stand-ins, a sound device that
 * accepts any audio, and waiting for the app's background work.
 */
public final class Host {
    /** The players that the app made since start(). */
    public static final List<MediaPlayer> players = new CopyOnWriteArrayList<>();

    public static void start() throws Exception {
        Stubs.start();
        players.clear();
        // Gives every data source default media info, so the shadow player accepts any audio.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /** Runs the main looper until done holds, for 20 seconds at most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 400 rounds of 50 ms give the 20 seconds; on timeout it returns quietly and the caller's
        // assertions fail.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Runs what background work posted to the main thread, the callbacks among them.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static boolean playing() {
        // Only the first player made since start() counts.
        return !players.isEmpty() && players.get(0).isPlaying();
    }
}
