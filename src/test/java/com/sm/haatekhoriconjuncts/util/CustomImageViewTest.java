/*
 * Robolectric tests that drive the home screen's figure one animation tick at a time and check
 * what it draws and whether its greeting sound plays. openHome builds the activity and finds the
 * figure view. frame advances the main looper by one tick, draws the view into a bitmap, and
 * samples its middle row. isOneOf maps each drawable through Screens.colour and compares the
 * result with a sampled pixel. runIn chains frames until the figure reaches its resting position,
 * and the tests build on that with preference flags, lifecycle calls and media-player state.
 */
package com.sm.haatekhoriconjuncts.util;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sm.haatekhoriconjuncts.R;
import com.sm.haatekhoriconjuncts.activity.SMHomeActivity;
import com.sm.haatekhoriconjuncts.activity.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** The home screen's intro animation, drawn frame by frame as the display would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomImageViewTest {

    private static final int[] RUNNING = {R.drawable.little_girl1, R.drawable.little_girl2, R.drawable.little_girl3,
            R.drawable.little_girl4, R.drawable.little_girl5, R.drawable.little_girl6, R.drawable.little_girl7,
            R.drawable.little_girl8};
    private static final int[] TALKING = {R.drawable.little_girl_left_view, R.drawable.little_girl_middle_view,
            R.drawable.little_girl_speaking1, R.drawable.little_girl_speaking2, R.drawable.little_girl_speaking3,
            R.drawable.little_girl_speaking4, R.drawable.little_girl_speaking5, R.drawable.little_girl_speaking6};

    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<SMHomeActivity> home;
    private View figure;

    @Before
    public void setUp() {
        // Every media source reports a 500 ms duration and no preparation delay, so idling 500 ms
        // later lets the greeting finish.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    private void openHome() {
        home = Robolectric.buildActivity(SMHomeActivity.class).setup();
        figure = home.get().findViewById(R.id.Image_view);
    }

    /** One animation tick, then one drawn frame: the figure's left edge and colour, mid-height. */
    private int[] frame() {
        // A 120 ms step per frame; runIn's cap of 40 frames therefore covers 4.8 s of animation.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(120));
        Bitmap bitmap = Bitmap.createBitmap(figure.getWidth(), figure.getHeight(), Bitmap.Config.ARGB_8888);
        figure.draw(new Canvas(bitmap));
        // Scans the middle row from the left for the first non-transparent pixel, so the returned
        // x is the figure's left edge.
        for (int x = 0; x < bitmap.getWidth(); x++) {
            if (bitmap.getPixel(x, bitmap.getHeight() / 2) != 0) {
                return new int[]{x, bitmap.getPixel(x, bitmap.getHeight() / 2)};
            }
        }
        // A fully transparent row yields x = -1, which fails every position check.
        return new int[]{-1, 0};
    }

    private boolean isOneOf(int shown, int... drawables) {
        for (int drawable : drawables) {
            if (shown == Screens.colour(drawable)) {
                return true;
            }
        }
        return false;
    }

    /** Draws frames until the figure stands at the right edge, the greeting still silent before. */
    private void runIn() {
        int[] frame = frame();
        assertEquals(0, frame[0]);
        // Stops once the left edge plus half the view height reaches the width. With a width of
        // 1000 and a height of 200, that is at x = 900.
        for (int i = 0; i < 40 && frame[0] + figure.getHeight() / 2 < figure.getWidth(); i++) {
            assertTrue(isOneOf(frame[1], RUNNING));
            assertFalse(CustomImageView.player.isPlaying());
            frame = frame();
        }
        // The figure must land exactly on width minus half the height, not overshoot it.
        assertEquals(figure.getWidth() - figure.getHeight() / 2, frame[0]);
    }

    @Test
    public void fromTheSecondStartFigureRunsInGreetsThenBlinks() {
        // With this flag set the figure animates; without it the first open stays still (see the
        // last test).
        PreferenceHelper.putFirstTime(context, true);
        openHome();
        runIn();
        assertTrue(CustomImageView.player.isPlaying());
        assertTrue(isOneOf(frame()[1], TALKING));

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(CustomImageView.player.isPlaying());
        boolean closed = false;
        // Over 45 frames only these two drawables may appear, and speaking4 must show at least
        // once.
        for (int i = 0; i < 45; i++) {
            int shown = frame()[1];
            assertTrue(isOneOf(shown, R.drawable.little_girl_speaking1, R.drawable.little_girl_speaking4));
            closed |= isOneOf(shown, R.drawable.little_girl_speaking4);
        }
        assertTrue(closed);
    }

    @Test
    public void greetingPlayedAgainWhilePlayingStartsOver() {
        PreferenceHelper.putFirstTime(context, true);
        openHome();
        runIn();
        // Stops 300 ms into the 500 ms greeting, so the player is still playing when soundPlay is
        // called.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        // A device's player throws when it is used in a state that does not allow the call.
        shadowOf(CustomImageView.player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        ((CustomImageView) figure).soundPlay();
        shadowOf(getMainLooper()).idle();
        assertTrue(CustomImageView.player.isPlaying());
        // Position 0 shows that the greeting restarted rather than resumed.
        assertEquals(0, CustomImageView.player.getCurrentPosition());
    }

    @Test
    public void figureRunsInAndTalksWhenTheGreetingCannotBeLoaded() {
        // A null media info makes loading the greeting fail, yet the figure must still reach the
        // right edge and talk.
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        PreferenceHelper.putFirstTime(context, true);
        openHome();
        for (int i = 0; i < 40; i++) {
            frame();
        }
        int[] frame = frame();
        assertEquals(figure.getWidth() - figure.getHeight() / 2, frame[0]);
        assertTrue(isOneOf(frame[1], TALKING));
    }

    @Test
    public void closingTheScreenStopsTheFigure() {
        PreferenceHelper.putFirstTime(context, true);
        openHome();
        frame();
        home.pause().stop().destroy();
        // Two frames 120 ms apart show the same colour, so the animation no longer advances.
        assertEquals(frame()[1], frame()[1]);
    }

    @Test
    public void leavingTheScreenStopsTheGreeting() {
        PreferenceHelper.putFirstTime(context, true);
        openHome();
        runIn();
        home.pause();
        frame();
        // Pausing alone must leave the player in STOPPED, not merely paused.
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(CustomImageView.player).getState());
    }

    @Test
    public void figureStaysStillOnTheFirstStartOnly() {
        openHome();
        assertEquals(frame()[1], frame()[1]);
        // The first open clears the flag, so the second open animates and two frames differ.
        assertFalse(PreferenceHelper.getFirstTime(context));
        openHome();
        assertNotEquals(frame()[1], frame()[1]);
    }
}
