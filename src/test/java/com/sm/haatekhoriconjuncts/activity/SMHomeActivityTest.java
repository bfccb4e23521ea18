/*
 * Drives the home screen through Robolectric: the sound and language toggles, the fola popup, the
 * section buttons, the privacy link and the bitmap sample sizes. Before each test, setUp resets
 * the media shadow, the static ad records and Glide, so results from one test cannot reach the
 * next, and then builds a fresh home screen. Screens starts whichever activity a tap asked for and
 * compares a shown image with a resource by its centre pixel. Flags that home stores are read back
 * by the screens it opens and by a second home instance.
 */
package com.sm.haatekhoriconjuncts.activity;

import static com.sm.haatekhoriconjuncts.activity.Screens.next;
import static com.sm.haatekhoriconjuncts.activity.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.InterstitialAd;
import com.sm.haatekhoriconjuncts.R;
import com.sm.haatekhoriconjuncts.util.AppHelper;
import com.sm.haatekhoriconjuncts.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SMHomeActivityTest {

    private SMHomeActivity home;

    @Before
    public void setUp() {
        // Every media source reports a 500 ms duration with no preparation delay, so a created
        // player can start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // The ad records are static lists that outlive a test; they are cleared so assertions only
        // see this test's ads.
        InterstitialAd.loadedFor.clear();
        InterstitialAd.shownOver.clear();
        // Glide outlives a test; a fresh one posts its results to this test's main looper.
        Glide.tearDown();
        // setup() takes the activity through create, start and resume, so its views and listeners
        // are ready.
        home = Robolectric.buildActivity(SMHomeActivity.class).setup().get();
    }

    /**
     * Opens the fola popup with btnDigit and returns its content view; child 0 opens the ja fola
     * section and child 1 the ra fola section.
     */
    private ViewGroup popup() {
        home.findViewById(R.id.btnDigit).performClick();
        return (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Sound starts on because a missing key reads true, and one tap stores false and swaps the
     * icon.
     */
    @Test
    public void soundToggleFlipsFlagAndIconAndReadScreensFollowIt() throws Exception {
        ImageButton sound = home.findViewById(R.id.btnsound);
        assertTrue(shows(sound.getDrawable(), R.drawable.sound_plus));
        sound.performClick();
        assertFalse(PreferenceHelper.getBoolean(home, AppHelper.CHECK_SOUND));
        assertTrue(shows(sound.getDrawable(), R.drawable.sound_block));

        home.findViewById(R.id.btnLetter).performClick();
        Activity section = next(home);
        section.findViewById(R.id.ibRead).performClick();
        next(section);
        // Kept to compare by identity: a muted tap leaves this static player in place, while a tap
        // with sound on replaces it with a new one.
        MediaPlayer silent = SMConjunctReadActivity.mPlayer;
        SMConjunctReadActivity.gallery_small.performItemClick(null, 1, 1);
        assertSame(silent, SMConjunctReadActivity.mPlayer);

        // The open read screen follows the change without being reopened, so the flag is read at
        // tap time.
        sound.performClick();
        SMConjunctReadActivity.gallery_small.performItemClick(null, 1, 1);
        assertNotSame(silent, SMConjunctReadActivity.mPlayer);
        assertTrue(SMConjunctReadActivity.mPlayer.isPlaying());
    }

    /**
     * A sound tap shows exactly one ad over home. Opening a section shows none, but the newest ad
     * is loaded for the section screen.
     */
    @Test
    public void soundTapShowsOneAdAndOpeningASectionShowsNone() throws Exception {
        home.findViewById(R.id.btnsound).performClick();
        assertEquals(Collections.singletonList(home), InterstitialAd.shownOver);

        home.findViewById(R.id.btnLetter).performClick();
        Activity section = next(home);
        assertEquals(1, InterstitialAd.shownOver.size());
        assertSame(section, InterstitialAd.loadedFor.get(InterstitialAd.loadedFor.size() - 1));
    }

    /**
     * Bangla is the default mode: Bangla background, an English icon for switching and Bangla
     * popup items. One tap stores the other mode and switches all three.
     */
    @Test
    public void languageToggleSwitchesBackgroundIconPopupAndStays() throws Exception {
        View background = home.findViewById(R.id.relative);
        ImageButton language = home.findViewById(R.id.banglatoEnglish);
        // backgroundBecomes is needed because Glide sets the background from its own threads.
        assertTrue(Screens.backgroundBecomes(background, R.drawable.main_menu_bg));
        assertTrue(shows(language.getDrawable(), R.drawable.english));
        assertTrue(shows(((ImageView) popup().getChildAt(0)).getDrawable(), R.drawable.hatekhori_juktakkhor_sub_menu_fola_ja));

        language.performClick();
        assertFalse(PreferenceHelper.BTE(home));
        assertTrue(Screens.backgroundBecomes(background, R.drawable.main_menu_english));
        assertTrue(shows(language.getDrawable(), R.drawable.bangla));
        ViewGroup items = popup();
        assertTrue(shows(((ImageView) items.getChildAt(0)).getDrawable(), R.drawable.hatekhori_juktakkhor_sub_menu_fola_ja_en));
        assertTrue(shows(((ImageView) items.getChildAt(1)).getDrawable(), R.drawable.hatekhori_juktakkhor_sub_menu_fola_ra_en));

        // A new instance must take English from the stored flag, since it shares no other state
        // with the first.
        SMHomeActivity again = Robolectric.buildActivity(SMHomeActivity.class).setup().get();
        assertTrue(Screens.backgroundBecomes(again.findViewById(R.id.relative), R.drawable.main_menu_english));
        assertTrue(shows(((ImageButton) again.findViewById(R.id.banglatoEnglish)).getDrawable(), R.drawable.bangla));
        assertFalse(PreferenceHelper.BTE(again));
    }

    /**
     * Popup items and the letter button show the loading dialog before their section starts, and
     * by the time the section has started the dialog has been dismissed.
     */
    @Test
    public void sectionButtonsAndPopupItemsOpenTheirSectionsWithoutTheLoadingDialog() throws Exception {
        popup().getChildAt(0).performClick();
        // The item tap closes the popup before the section starts.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(SMJaFolaActivity.class, next(home).getClass());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        popup().getChildAt(1).performClick();
        assertEquals(SMRaFolaActivity.class, next(home).getClass());

        home.findViewById(R.id.btnLetter).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(SMConjunctActivity.class, next(home).getClass());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        home.findViewById(R.id.btnGame).performClick();
        assertEquals(SMRefActivity.class, next(home).getClass());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * The privacy link hands a view intent for the policy address to the system instead of opening
     * a screen of the app.
     */
    @Test
    public void privacyLinkViewsThePolicy() {
        home.findViewById(R.id.privacyPolicyTextView).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://learning-app.example/privacy_policy_conjunct/"), intent.getData());
    }

    /**
     * Each row of sizes holds the gallery, mapping letter and mapping picture sample sizes
     * expected for the diagonal at the same index. For example, 5.5 gives 2, 1, 2 and 4 gives 3,
     * 2, 3, while 7, 6 and 4.9 all give 1.
     */
    @Test
    public void sampleSizesFollowTheScreenDiagonal() {
        double[] diagonals = {7, 6, 5.5, 4.9, 4};
        int[][] sizes = {{1, 1, 1}, {1, 1, 1}, {2, 1, 2}, {1, 1, 1}, {3, 2, 3}};
        for (int i = 0; i < diagonals.length; i++) {
            home.setBitmapSampleSize(diagonals[i]);
            // galleryBitmapSize is the inSampleSize ImageGalleryAdapter decodes with.
            assertEquals("diagonal " + diagonals[i], sizes[i][0], SMHomeActivity.galleryBitmapSize);
            assertEquals(sizes[i][1], SMHomeActivity.mappingLetterSize);
            assertEquals(sizes[i][2], SMHomeActivity.mappingPicSize);
        }
    }
}
