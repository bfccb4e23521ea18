/*
 * Shows two linked Gallery strips: a large one built from AppHelper.rafseeImage and a small one
 * built from AppHelper.rafAllSmallImage, both starting at the index from the "last" intent extra.
 * Tapping a small item moves the large strip to that index and rebuilds the small strip's adapter
 * around it. Both strips and the MediaPlayer are static fields. The player is created in
 * initWidgets and released on back and on destroy, and the hardware volume keys drive the music
 * stream.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Gallery;

import com.sm.haatekhoriconjuncts.R;
import com.sm.haatekhoriconjuncts.adapter.ImageGalleryAdapter;
import com.sm.haatekhoriconjuncts.util.AnalyticsApplication;
import com.sm.haatekhoriconjuncts.util.AppHelper;
import com.sm.haatekhoriconjuncts.util.PreferenceHelper;

public class SMRafAnimActivity extends Activity {
	public static Gallery gallery_small;
	/**
	 * Static here, so a newer instance of this activity replaces the reference held for older
	 * ones.
	 */
	public static Gallery gallery_big;

	static public MediaPlayer mPlayer;// for sound
	public static int[] mSoundReadID, mReadImageAllId, mLetterImageAllId;
	/**
	 * Start index for both strips, left at 0 unless a non-zero "last" extra arrives.
	 */
	private int lastImgLoc = 0;
	AnalyticsApplication application;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.cancelDialog();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_smraf_see);

		application = (AnalyticsApplication) getApplication();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// getInt returns 0 when the key is missing, so a missing extra and an explicit 0
			// behave the same; last = 2 opens both strips on index 2.
			int last = extras.getInt("last");
			if (last != 0) {
				lastImgLoc = getIntent().getExtras().getInt("last");
			}
		}
		initWidgets();
	}

	private void initWidgets() {
		mReadImageAllId = AppHelper.rafseeImage;
		mLetterImageAllId = AppHelper.rafAllSmallImage;
		mSoundReadID = AppHelper.jaFolaReadSound;

		// Created up front because onBackPressed and onDestroy release it without a null check.
		mPlayer = new MediaPlayer();

		gallery_big = (Gallery) findViewById(R.id.gallery_big);
		// The large strip's adapter always gets 0 as its last argument; lastImgLoc is applied only
		// by the setSelection call that follows.
		gallery_big.setAdapter(new ImageGalleryAdapter(this, mReadImageAllId, 1, 0));
		gallery_big.setHorizontalFadingEdgeEnabled(false);
		gallery_big.setSelection(lastImgLoc);

		gallery_small = (Gallery) findViewById(R.id.gallery_small);
		// The small strip's adapter, unlike the large one, is built with lastImgLoc as its last
		// argument.
		gallery_small.setAdapter(new ImageGalleryAdapter(this, mLetterImageAllId, 2,
				lastImgLoc));
		gallery_small.setSpacing(0);
		gallery_small.setHorizontalFadingEdgeEnabled(false);
		gallery_small.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView parent, View view,
					int position, long id) {
				gallery_big.setSelection(position);
				// A new adapter is built with the tapped position as its last argument, and the
				// selection is then set again because replacing a Gallery's adapter returns its
				// selection to the first item.
				gallery_small.setAdapter(new ImageGalleryAdapter(
						SMRafAnimActivity.this, mLetterImageAllId, 2,
						position));
				gallery_small.setSelection(position);
			}
		});
	}

	private void setMusic(int pos) {
		// check sound enable or not
		if (PreferenceHelper.getBoolean(this, AppHelper.CHECK_SOUND)) {
			try {
				mPlayer.reset();
				mPlayer.release();
				mPlayer = MediaPlayer.create(this, mSoundReadID[pos]);
				mPlayer.start();
			} catch (IllegalArgumentException e) {// even if error
													// occurs,app will
													// not crash
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		} // end if close for sound check
	}

	/* For volume functionality */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys change STREAM_MUSIC and show the system volume panel, returning true to
		// consume the key. Back calls onBackPressed so the player is released. Any other key
		// returns false.
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		if (audioManager != null) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
				audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
				return true;

			case KeyEvent.KEYCODE_VOLUME_DOWN:
				audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
				return true;

			case KeyEvent.KEYCODE_BACK:
				onBackPressed();

				return true;
			}
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// Releases the player before the activity finishes; System.gc merely requests a
		// collection.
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
