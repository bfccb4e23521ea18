/*
 * Shows a full-screen menu whose two image buttons open SMRafAnimActivity and SMRafReadActivity,
 * each given the shared lastImg index as the "last" intent extra. onCreate hands the activity and
 * its context to the application object, cast to AnalyticsApplication, and starts its ad setup.
 * Every onResume reports the resume and asks for an ad. Three conjunct image id arrays are copied
 * from AppHelper into public static fields on creation.
 */
package com.sm.haatekhoriconjuncts.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import com.sm.haatekhoriconjuncts.R;
import com.sm.haatekhoriconjuncts.util.AnalyticsApplication;
import com.sm.haatekhoriconjuncts.util.AppHelper;

public class SMRefActivity extends Activity {

	private Activity activity;
	private Context context;
	/**
	 * Static and shared by every instance; both buttons pass it as-is, and at its default 0 the
	 * opened screen starts on its first item.
	 */
	public static int lastImg;
	private AnalyticsApplication appApplication;

	public static int[] mSoundReadID;
	public static int[] mConjunctLetterImageAllId, mConjunctFirstImageAllId,
			mConjunctSecondImageAllId, mReadImageAllId;

	private void showToast(String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	private void onSetupAppApplication(Activity theActivity, Context theContext) {
		// The cast throws ClassCastException unless the manifest names AnalyticsApplication as the
		// application class.
		appApplication = (AnalyticsApplication) getApplicationContext();
		appApplication.setActivity(theActivity).setContext(theContext)
				.runAdMob();
	}


	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHelper.cancelDialog();
		// Has to precede setContentView, since window features cannot be requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_smconjunct);
		activity = this;
		context = this;

		onSetupAppApplication(this, this);
		mConjunctLetterImageAllId = AppHelper.mConjunctLetterImageAllId;
		mConjunctFirstImageAllId = AppHelper.mConjunctFirstImageAllId;
		mConjunctSecondImageAllId = AppHelper.mConjunctSecondImageAllId;

		ImageButton ibSee = (ImageButton) findViewById(R.id.ibSee);
		ImageButton ibRead = (ImageButton) findViewById(R.id.ibRead);

		ibSee.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				appApplication.setEventClicked(false);
				Intent intentGrid = new Intent(context,
						SMRafAnimActivity.class);
				intentGrid.putExtra("last", lastImg);
				startActivity(intentGrid);
			}
		});
		ibRead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				appApplication.setEventClicked(false);
				// The read button sends the same lastImg as the see button, so both screens start
				// on one index.
				Intent intentGrid = new Intent(context,
						SMRafReadActivity.class);
				intentGrid.putExtra("last", lastImg);
				startActivity(intentGrid);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// appApplication is already assigned here because onCreate, which calls
		// onSetupAppApplication, always runs before onResume.
		appApplication.setResumed();
		appApplication.onLoadAd();
	}

}
