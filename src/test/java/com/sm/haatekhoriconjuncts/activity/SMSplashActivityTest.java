/*
 * Launches the splash screen through the manifest's launch intent and checks what it does before
 * home appears. It sets the music volume to nine tenths of the maximum, requests four permissions
 * and lets the volume keys act on music. It starts home after a delay, and a back press during
 * that delay cancels the start.
 */
package com.sm.haatekhoriconjuncts.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SMSplashActivityTest {

    @Test
    public void launcherPresetsVolumeAsksPermissionsThenShowsHome() throws Exception {
        Activity splash = Screens.launch();
        AudioManager audio = (AudioManager) splash.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Integer division drops the fraction, so a maximum of 15 would give 135 / 10 = 13.
        assertEquals(max * 9 / 10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE}, request.requestedPermissions);

        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(max * 9 / 10 - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Taken off the queue so the later checks see only the starts that come after it.
        shadowOf(splash).getNextStartedActivity(); // the permission request
        // Nothing has started at 2000 ms, and by 2500 ms the splash is finishing and has asked for
        // home, so the delay ends between the two.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(splash.isFinishing());
        Activity home = Screens.next(splash);
        assertEquals(SMHomeActivity.class, home.getClass());
        // Prints the home screen's name and texts to the test log; it asserts nothing.
        System.out.println("Screen shown: " + Screens.screen(home));
    }

    /**
     * Back before the delay ends finishes the splash, and home is still not started five seconds
     * later.
     */
    @Test
    public void backDuringSplashOpensNothing() throws Exception {
        Activity splash = Screens.launch();
        splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        shadowOf(splash).getNextStartedActivity(); // the permission request
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }
}
