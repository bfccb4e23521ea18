/*
 * Shows ja-fola artwork in two linked galleries, a large one and a strip of small letter images.
 * The start index comes from the "last" extra. Tapping a small item moves the large gallery to the
 * same position and rebuilds the strip's adapter with it. The volume keys drive the music stream,
 * and the MediaPlayer created in initWidgets is released on back and on destroy.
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

public class SMJaFolaAnimActivity extends Activity {

    /**
     * Static, so these point at the AppHelper arrays from the most recent initWidgets call and
     * outlive this instance.
     */
    public static int[] mReadImageAllId;
    public static int[] mLetterImageAllId;
    public static int[] mSoundReadID;
    public static MediaPlayer mPlayer;
    public static Gallery gallery_small;
    AnalyticsApplication application;
    public Gallery gallery_big;
    /**
     * Index of the first item shown; stays 0 unless a nonzero "last" extra arrives.
     */
    private int lastImgLoc = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        AppHelper.cancelDialog();

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_smfola_see);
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
        mReadImageAllId = AppHelper.jaFolaseeImage;
        // ConjunctLetters
        mLetterImageAllId = AppHelper.jaFolaAllSmallImage;

        mSoundReadID = AppHelper.jaFolaReadSound;

        mPlayer = new MediaPlayer();
        gallery_big = (Gallery) findViewById(R.id.gallery_big);
        // The big gallery's adapter gets 0 as its last argument while the small one gets
        // lastImgLoc; the big gallery reaches the start item through setSelection instead.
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
                        // A fresh adapter is built with the tapped position instead of updating
                        // the old one, and the selection is then set again on the new adapter.
                        gallery_big.setSelection(position);
                        gallery_small.setAdapter(new ImageGalleryAdapter(
                                SMJaFolaAnimActivity.this, mLetterImageAllId, 2,
                                position));
                        gallery_small.setSelection(position);
                    }
                });
    }

    private void setMusic(int position) {
        boolean isChecked = PreferenceHelper.getBoolean(SMJaFolaAnimActivity.this, AppHelper.CHECK_SOUND);
        if (isChecked) {
            try {
                // The old player is reset and released before create builds a new one for the
                // sound at position, so only one player holds audio resources at a time.
                mPlayer.reset();
                mPlayer.release();
                mPlayer = MediaPlayer.create(SMJaFolaAnimActivity.this,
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
        // consume the key. Back is routed to onBackPressed. Other keys return false, reporting
        // them as unhandled.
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

        // Releases the player before the normal back handling finishes the activity.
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
