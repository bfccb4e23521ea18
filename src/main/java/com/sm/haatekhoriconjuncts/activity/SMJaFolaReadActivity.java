/*
 * Shows ja-fola read artwork in two linked galleries. Tapping a small letter moves the large
 * gallery to the same position and rebuilds the strip's adapter with it. When the CHECK_SOUND
 * preference is on, it also plays that item's sound from AppHelper.jaFolaReadSound. The start
 * index comes from the "last" extra. A MediaPlayer is created in initWidgets, replaced for each
 * sound, and released on back and on destroy.
 */
package com.sm.haatekhoriconjuncts.activity;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.sm.haatekhoriconjuncts.R;
import com.sm.haatekhoriconjuncts.adapter.ImageGalleryAdapter;
import com.sm.haatekhoriconjuncts.util.AnalyticsApplication;
import com.sm.haatekhoriconjuncts.util.AppHelper;
import com.sm.haatekhoriconjuncts.util.PreferenceHelper;

public class SMJaFolaReadActivity extends Activity {
    public static Gallery gallery_small;
    /**
     * Static, so these point at the AppHelper arrays from the most recent initWidgets call and
     * outlive this instance.
     */
    public static int[] mReadImageAllId;
    public static int[] mSoundReadID;
    public static int[] mLetterImageAllId;
    public static MediaPlayer mPlayer;
    AnalyticsApplication application;
    public Gallery gallery_big;
    private int lastImgLoc = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppHelper.cancelDialog();

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_smfola_read);
        application = (AnalyticsApplication) this.getApplication();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 for a missing key, so skipping 0 leaves the default as it is; a
            // "last" of 3 opens both galleries at index 3.
            if (getIntent().getExtras().getInt("last") != 0) {
                lastImgLoc = getIntent().getExtras().getInt("last");
            }
        }
        initWidgets();

    }

    private void initWidgets() {
        mReadImageAllId = AppHelper.jaFolaReadImage;

        // ConjunctLetters
        mLetterImageAllId = AppHelper.jaFolaAllSmallImage;

        mSoundReadID = AppHelper.jaFolaReadSound;

        // An empty player, so the first setMusic has something to reset and release.
        mPlayer = new MediaPlayer();

        gallery_big = (Gallery) findViewById(R.id.gallery_big);
        gallery_big.setAdapter(new ImageGalleryAdapter(this, mReadImageAllId,
                1, 0));
        gallery_big.setHorizontalFadingEdgeEnabled(false);
        gallery_big.setSelection(lastImgLoc);

        gallery_small = (Gallery) findViewById(R.id.gallery_small);
        gallery_small.setAdapter(new ImageGalleryAdapter(this, mLetterImageAllId, 2, lastImgLoc));
        gallery_small.setSpacing(0);
        gallery_small.setHorizontalFadingEdgeEnabled(false);

        gallery_small
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView parent, View view,
                                            int position, long id) {
                        gallery_big.setSelection(position);
                        // A fresh adapter is built with the tapped position instead of updating
                        // the old one, and the selection is then set again on the new adapter.
                        gallery_small.setAdapter(new ImageGalleryAdapter(
                                SMJaFolaReadActivity.this, mLetterImageAllId, 2,
                                position));
                        gallery_small.setSelection(position);
                        // The position indexes both the small image array and the sound array, so
                        // the sound array needs at least as many entries as the strip has images.
                        setMusic(position);
                    }
                });
    }

    /**
     * Does nothing when sound is off. Otherwise the current player is reset and released, and
     * create builds a new one for mSoundReadID[position], so tapping item 2 plays the third sound.
     * Both caught exceptions are only printed.
     */
    private void setMusic(int position) {
        boolean isChecked = PreferenceHelper.getBoolean(SMJaFolaReadActivity.this, AppHelper.CHECK_SOUND);
        if (isChecked) {
            try {
                mPlayer.reset();
                mPlayer.release();
                mPlayer = MediaPlayer.create(SMJaFolaReadActivity.this,
                        mSoundReadID[position]);
                mPlayer.start();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Volume keys change STREAM_MUSIC with the system volume panel shown and return true to
        // consume the key. Back goes to onBackPressed. Other keys return false as unhandled.
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                    return true;

                case KeyEvent.KEYCODE_VOLUME_DOWN:

                    audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);

                    return true;

                case KeyEvent.KEYCODE_BACK:
                    onBackPressed();
                    return true;
                default:

                    return false;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {

        // Releases the current player, which may be one created by setMusic, before the normal
        // back handling finishes the activity.
        mPlayer.release();
        System.gc();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Releases the player however the screen closes, a rotation included.
        mPlayer.release();
        super.onDestroy();
    }
}
