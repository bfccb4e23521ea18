/*
 * Lets the user browse reading images in a large gallery, using a small gallery of conjunct
 * letters as an index. Each letter's sound plays when the sound preference is on. The starting
 * index comes from the "last" extra, which onCreate reads before initWidgets builds both
 * galleries. A tap in the small gallery moves the large gallery to the same index, rebuilds the
 * small adapter and replaces the static MediaPlayer, which is released on back and on destroy. The
 * hardware volume keys are handled here and adjust the music stream.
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
import android.widget.Toast;

import com.sm.haatekhoriconjuncts.R;
import com.sm.haatekhoriconjuncts.adapter.ImageGalleryAdapter;
import com.sm.haatekhoriconjuncts.util.AnalyticsApplication;
import com.sm.haatekhoriconjuncts.util.AppHelper;
import com.sm.haatekhoriconjuncts.util.PreferenceHelper;

public class SMConjunctReadActivity extends Activity {

    public Gallery gallery_big;
    public static Gallery gallery_small;
    public static int[] mLetterImageAllId, mReadImageAllId, mSoundReadID;
    /**
     * Defaults to 0 and is overwritten from the intent only before initWidgets reads it.
     */
    private int lastImgLoc = 0;
    public static MediaPlayer mPlayer;
    private Activity activity;
    private Context context;

    private void initWidgets() {
        mReadImageAllId = AppHelper.mConjunctReadImageAllId;
        mLetterImageAllId = AppHelper.mConjunctLetterImageAllId;
        mSoundReadID = AppHelper.mConjunctSoundReadID;

        // An empty player exists from the start, so setMusic's reset and release, and the release
        // on back or destroy, have an object to act on before any sound has played.
        mPlayer = new MediaPlayer();

        gallery_big = (Gallery) findViewById(R.id.gallery_big);
        gallery_big.setAdapter(new ImageGalleryAdapter(this, mReadImageAllId, 1, 0));
        gallery_big.setHorizontalFadingEdgeEnabled(false);
        gallery_big.setSelection(lastImgLoc);

        gallery_small = (Gallery) findViewById(R.id.gallery_small);
        gallery_small.setAdapter(new ImageGalleryAdapter(this, mLetterImageAllId, 2, lastImgLoc));
        gallery_small.setSpacing(0);
        gallery_small.setHorizontalFadingEdgeEnabled(false);
        gallery_small.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                appApplication.setEventClicked();
                appApplication.onLoadAd();

                // The same position indexes the read images, the letter images and the sounds, so
                // the three arrays must line up item for item.
                gallery_big.setSelection(position);
                gallery_small.setAdapter(new ImageGalleryAdapter(SMConjunctReadActivity.this, mLetterImageAllId, 2, position));
                gallery_small.setSelection(position);

                setMusic(position);
            }
        });
    }

    private AnalyticsApplication appApplication;

    private void onSetupAppApplication(Activity activity, Context context) {
        this.appApplication = (AnalyticsApplication) getApplicationContext();
        this.appApplication.setActivity(activity).setContext(context).runAdMob();
    }

    private void setMusic(int pos) {
        if (PreferenceHelper.getBoolean(this, AppHelper.CHECK_SOUND) == true) {
            try {
                // The old player is reset and released before a new one is created for the tapped
                // sound, so only one player is held at a time. An IllegalArgumentException or
                // IllegalStateException is printed, and that sound is skipped.
                mPlayer.reset();
                mPlayer.release();
                mPlayer = MediaPlayer.create(this, mSoundReadID[pos]);
                mPlayer.start();
            } catch (IllegalArgumentException | IllegalStateException e) {
                e.printStackTrace();
            }
        }

    }

    private void showToast(final String msg) {
        Toast.makeText(this.context, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressed() {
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.cancelDialog();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_smconjunct_read);
        this.activity = SMConjunctReadActivity.this;
        this.context = SMConjunctReadActivity.this;
        onSetupAppApplication(this, this);

        Bundle b = getIntent().getExtras();
        // A missing extras bundle or a "last" of 0 leaves lastImgLoc at 0. A "last" of 5 makes the
        // large gallery open on index 5 and passes 5 to the small gallery's adapter.
        if (b != null && b.getInt("last") != 0) {
            lastImgLoc = getIntent().getExtras().getInt("last");
        }

        initWidgets();
    }

    @Override
    public boolean onKeyDown(int key, KeyEvent event) {
        // Back is routed to onBackPressed so that the player is released. The volume keys change
        // the music stream, show the system volume panel and return true so that default handling
        // does not run. Any other key returns false as unhandled, and so does every key when no
        // AudioManager is returned.
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioManager != null) {
            switch (key) {
                case KeyEvent.KEYCODE_BACK:
                    onBackPressed();
                    return true;
                case KeyEvent.KEYCODE_VOLUME_UP:
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                    return true;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                    return true;
                default:
                    return false;
            }
        }

        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        /* -------------------------------------------------------------***** AdMob Ads */
        appApplication.setResumed();
        appApplication.onLoadAd();
    }

}
