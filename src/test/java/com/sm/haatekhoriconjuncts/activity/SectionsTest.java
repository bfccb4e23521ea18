/*
 * Walks every section the home screen opens: conjunct, ja fola, ra fola and ref, each with a see
 * screen and a read screen. Helpers open a section by its button or by its fola popup item, then a
 * screen inside that section, and each screen is started with Screens.next. The tests tap the
 * small gallery and check the large gallery's position, the images shown, the sound played under
 * the stored sound flag, the marked strip item, the volume keys and player release on back.
 * Players live in static fields of the screens, so each check reads the current one through a
 * Supplier.
 */
package com.sm.haatekhoriconjuncts.activity;

import static android.os.Looper.getMainLooper;
import static com.sm.haatekhoriconjuncts.activity.Screens.next;
import static com.sm.haatekhoriconjuncts.activity.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.sm.haatekhoriconjuncts.R;
import com.sm.haatekhoriconjuncts.util.AppHelper;
import com.sm.haatekhoriconjuncts.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

    private SMHomeActivity home;

    @Before
    public void setUp() {
        // Every media source gets a 500 ms duration and no preparation delay, so players start
        // playing as soon as they are created.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        home = Robolectric.buildActivity(SMHomeActivity.class).setup().get();
    }

    /** Opens a section from the home screen: its button, or its item in the fola popup. */
    private Activity section(int button, int popupItem) throws Exception {
        // For btnDigit this click only opens the popup, and the section starts from the item tap.
        home.findViewById(button).performClick();
        if (button == R.id.btnDigit) {
            ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                    .getChildAt(popupItem).performClick();
        }
        return next(home);
    }

    /**
     * Opens a section, taps screenButton in it (ibSee or ibRead) and returns the screen that
     * starts.
     */
    private Activity screen(int button, int popupItem, int screenButton) throws Exception {
        Activity section = section(button, popupItem);
        section.findViewById(screenButton).performClick();
        return next(section);
    }

    /**
     * Fires the small gallery's item click for position, with no view and the position as id.
     */
    private static void tap(Activity screen, int position) {
        ((Gallery) screen.findViewById(R.id.gallery_small)).performItemClick(null, position, position);
    }

    /**
     * The large gallery's selected position, which is the card a tap moved to.
     */
    private static int card(Activity screen) {
        return ((Gallery) screen.findViewById(R.id.gallery_big)).getSelectedItemPosition();
    }

    /**
     * Each row pairs a way into a section, a button plus a popup index that only btnDigit uses,
     * with the classes its see and read buttons must open.
     */
    @Test
    public void eachSectionOpensItsSeeAndReadScreens() throws Exception {
        Object[][] sections = {
                {R.id.btnLetter, 0, SMConjunctAnimActivity.class, SMConjunctReadActivity.class},
                {R.id.btnDigit, 0, SMJaFolaAnimActivity.class, SMJaFolaReadActivity.class},
                {R.id.btnDigit, 1, SMRaFolaAnimActivity.class, SMRaFolaReadActivity.class},
                {R.id.btnGame, 0, SMRafAnimActivity.class, SMRafReadActivity.class}};
        for (Object[] s : sections) {
            Activity section = section((int) s[0], (int) s[1]);
            section.findViewById(R.id.ibSee).performClick();
            assertEquals(s[2], next(section).getClass());
            section.findViewById(R.id.ibRead).performClick();
            assertEquals(s[3], next(section).getClass());
        }
    }

    /**
     * After the opening slide, the first image shows letter 0 and the second image is hidden.
     * Tapping letter 2 shows its two parts side by side, and the next pass of the main looper
     * joins them back into the whole letter.
     */
    @Test
    public void conjunctSeeJoinsThePartsAndReplaysTheJoinForATappedLetter() throws Exception {
        // Robolectric runs the opening slide to its end while the screen is shown.
        Activity see = screen(R.id.btnLetter, 0, R.id.ibSee);
        ImageView first = see.findViewById(R.id.ivFirst);
        ImageView second = see.findViewById(R.id.ivSecond);
        assertTrue(shows(first.getDrawable(), AppHelper.mConjunctLetterImageAllId[0]));
        assertEquals(View.GONE, second.getVisibility());

        tap(see, 2);
        assertTrue(shows(first.getDrawable(), AppHelper.mConjunctFirstImageAllId[2]));
        assertTrue(shows(second.getDrawable(), AppHelper.mConjunctSecondImageAllId[2]));
        assertEquals(View.VISIBLE, second.getVisibility());
        // Runs the main-thread work the tap scheduled, which restores the joined letter and hides
        // the second part.
        shadowOf(getMainLooper()).idle();
        assertTrue(shows(first.getDrawable(), AppHelper.mConjunctLetterImageAllId[2]));
        assertEquals(View.GONE, second.getVisibility());
    }

    /**
     * On each read screen, tapping item 2 moves the large gallery and plays that letter's sound
     * from the section's sound array. With sound off, tapping item 1 still moves the card but
     * keeps the same player.
     */
    @Test
    public void readScreensMoveToTheTappedCardAndPlayItsSoundOnlyWhenSoundIsOn() throws Exception {
        Object[][] screens = {
                {R.id.btnLetter, 0, AppHelper.mConjunctSoundReadID, (Supplier<MediaPlayer>) () -> SMConjunctReadActivity.mPlayer},
                {R.id.btnDigit, 0, AppHelper.jaFolaReadSound, (Supplier<MediaPlayer>) () -> SMJaFolaReadActivity.mPlayer},
                {R.id.btnDigit, 1, AppHelper.raFolaReadSound, (Supplier<MediaPlayer>) () -> SMRaFolaReadActivity.mPlayer},
                {R.id.btnGame, 0, AppHelper.rafReadSound, (Supplier<MediaPlayer>) () -> SMRafReadActivity.mPlayer}};
        for (Object[] s : screens) {
            // Reset for every row, because the previous row ends with sound off.
            PreferenceHelper.setBoolean(home, AppHelper.CHECK_SOUND, true);
            Activity read = screen((int) s[0], (int) s[1], R.id.ibRead);
            Supplier<MediaPlayer> player = (Supplier<MediaPlayer>) s[3];
            tap(read, 2);
            assertEquals(2, card(read));
            // Checked against index 2 of the row's sound array, by the resource id the player was
            // created from.
            assertEquals(((int[]) s[2])[2], shadowOf(player.get()).getSourceResId());
            assertTrue(player.get().isPlaying());

            MediaPlayer playing = player.get();
            PreferenceHelper.setBoolean(home, AppHelper.CHECK_SOUND, false);
            tap(read, 1);
            assertEquals(1, card(read));
            assertSame(playing, player.get());
        }
    }

    /**
     * Covers the fola and ref see screens. Each keeps the large gallery on the tapped item and
     * marks that item in the strip, so a fresh view for 2 has a background and one for 1 has none.
     */
    @Test
    public void seeScreensKeepTheLargeGalleryOnTheTappedLetterAndMarkIt() throws Exception {
        int[][] screens = {{R.id.btnDigit, 0}, {R.id.btnDigit, 1}, {R.id.btnGame, 0}};
        for (int[] s : screens) {
            Activity see = screen(s[0], s[1], R.id.ibSee);
            tap(see, 2);
            assertEquals(2, card(see));
            Gallery strip = see.findViewById(R.id.gallery_small);
            // Views are built anew from the adapter, so this reads the marked position the adapter
            // holds, not what is drawn on screen.
            assertNull(strip.getAdapter().getView(1, null, strip).getBackground());
            assertNotNull(strip.getAdapter().getView(2, null, strip).getBackground());
        }
    }

    /**
     * Covers every see and read screen except the conjunct see screen. Volume up then down must
     * bring music back to its level, and back must release the screen's player and finish the
     * screen.
     */
    @Test
    public void volumeKeysMoveMusicAndBackReleasesThePlayerAndCloses() throws Exception {
        Object[][] screens = {
                {R.id.btnLetter, 0, R.id.ibRead, (Supplier<MediaPlayer>) () -> SMConjunctReadActivity.mPlayer},
                {R.id.btnDigit, 0, R.id.ibSee, (Supplier<MediaPlayer>) () -> SMJaFolaAnimActivity.mPlayer},
                {R.id.btnDigit, 0, R.id.ibRead, (Supplier<MediaPlayer>) () -> SMJaFolaReadActivity.mPlayer},
                {R.id.btnDigit, 1, R.id.ibSee, (Supplier<MediaPlayer>) () -> SMRaFolaAnimActivity.mPlayer},
                {R.id.btnDigit, 1, R.id.ibRead, (Supplier<MediaPlayer>) () -> SMRaFolaReadActivity.mPlayer},
                {R.id.btnGame, 0, R.id.ibSee, (Supplier<MediaPlayer>) () -> SMRafAnimActivity.mPlayer},
                {R.id.btnGame, 0, R.id.ibRead, (Supplier<MediaPlayer>) () -> SMRafReadActivity.mPlayer}};
        AudioManager audio = (AudioManager) home.getSystemService(Context.AUDIO_SERVICE);
        // Starting from 5 leaves room for one step up and one step down.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        for (Object[] s : screens) {
            Activity screen = screen((int) s[0], (int) s[1], (int) s[2]);
            int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
            assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
            assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // END is the MediaPlayer state after release(), so back must release the player rather
            // than only stop it.
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(((Supplier<MediaPlayer>) s[3]).get()).getState());
            assertTrue(screen.isFinishing());
        }
    }
}
