/*
 * Shows a full-screen splash layout for 2500 ms, then opens SMHomeActivity and finishes itself.
 * Before that, onCreate sets the music stream to nine tenths of its maximum and calls
 * PermissionHelper.RuntimePermission. The delayed launch is a Runnable posted on a Handler, and
 * pressing back removes it. The hardware volume keys adjust the music stream while the splash is
 * showing.
 */
package com.sm.haatekhoriconjuncts.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.sm.haatekhoriconjuncts.R;
import com.sm.haatekhoriconjuncts.util.AnalyticsApplication;
import com.sm.haatekhoriconjuncts.util.PermissionHelper;
import com.sm.haatekhoriconjuncts.util.NetworkHelper;

public class SMSplashActivity extends Activity {
	private Handler mHandler;
	private Runnable mRunnable;
	/**
	 * Delay in milliseconds between onCreate and the launch of the home screen.
	 */
	private int _splashTime = 2500;
	private AnalyticsApplication application;
	private Activity activity;
	private Context context;
	 
	private AnalyticsApplication appApplication;

	private void onSetupAppApplication(Activity theActivity, Context theContext) {
		appApplication = (AnalyticsApplication) getApplicationContext();
		appApplication.setActivity(theActivity).setContext(theContext)
				.runAdMob();
	}

	/*
	 * Get InternetAvailablity
	 */
	public boolean isInternetAvailable(Context context) {
		return NetworkHelper.isNetworkAvailable(context);
	}

	@Override
	public void onBackPressed() {
		// Removing the pending Runnable stops it from firing after back and starting
		// SMHomeActivity.
		mHandler.removeCallbacks(mRunnable);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Any exception from the audio setup is swallowed, so the splash still shows when the
		// volume cannot be set.
		try {

			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			if (audioManager != null) {
				int maxSystemVolume = audioManager
						.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				// Multiplying before dividing keeps integer precision: a maximum of 15 gives 15 *
				// 9 / 10 = 135 / 10 = 13, while 15 * (9 / 10) would be 0.
				int volume = maxSystemVolume * 9 / 10;
				// A flags value of 0 sets the volume without showing the system volume panel.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume,
						0);

			}
		} catch (Exception e) {
		}

		PermissionHelper
				.RuntimePermission(this);

		setContentView(R.layout.splash_screen);
		activity = this;
		context = this;
		application = (AnalyticsApplication) getApplication();
		mHandler = new Handler();
		mRunnable = new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(context, SMHomeActivity.class);
				startActivity(intent);
				// finish takes the splash off the back stack, so back from the home screen does
				// not return here.
				finish();

			}
		};
		// The Runnable and the Handler are kept in fields so onBackPressed can cancel this exact
		// post.
		mHandler.postDelayed(mRunnable, _splashTime);

	}

	/* For volume functionality */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any exception during key handling is swallowed, and the method falls through to return
		// false.
		try {

			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			if (audioManager != null) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_VOLUME_UP:
					audioManager.adjustStreamVolume(
							AudioManager.STREAM_MUSIC,
							AudioManager.ADJUST_RAISE,
							AudioManager.FLAG_SHOW_UI);
					return true;

				case KeyEvent.KEYCODE_VOLUME_DOWN:
					audioManager.adjustStreamVolume(
							AudioManager.STREAM_MUSIC,
							AudioManager.ADJUST_LOWER,
							AudioManager.FLAG_SHOW_UI);
					return true;

				case KeyEvent.KEYCODE_BACK:
					// Back goes through onBackPressed, so the pending launch is cancelled as well.
					onBackPressed();

					return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

}
