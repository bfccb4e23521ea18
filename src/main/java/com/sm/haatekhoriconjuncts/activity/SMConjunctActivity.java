/*
 * Shows a full-screen menu with two image buttons and ties the screen to the shared
 * AnalyticsApplication for ads. One button opens SMConjunctAnimActivity, and the other opens
 * SMConjunctReadActivity with lastImg passed as the "last" extra. onCreate points the static
 * arrays at AppHelper's arrays, and onResume marks the application resumed and asks it to load an
 * ad.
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

public class SMConjunctActivity extends Activity {

    private Activity activity;
    public static int lastImg = 0;
    private Context context;
    public static int[] mConjunctLetterImageAllId, mConjunctFirstImageAllId,
            mConjunctSecondImageAllId, mReadImageAllId, mSoundReadID;

    AnalyticsApplication application;

    private AnalyticsApplication appApplication;

    /**
     * Registers this screen and its context with the application object through chained setters,
     * then calls runAdMob. It runs in onCreate before the button listeners and onResume use
     * appApplication, which would still be null otherwise. The cast throws ClassCastException if
     * the application context is not an AnalyticsApplication.
     */
    private void onSetupAppApplication(Activity activity, Context context) {
        this.appApplication = (AnalyticsApplication) getApplicationContext();
        this.appApplication.setActivity(activity)
                .setContext(context)
                .runAdMob();
    }

    private void showToast(final String msg) {
        Toast.makeText(this.context, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.cancelDialog();
        // Window features must be requested before setContentView, so this call and the fullscreen
        // flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_smconjunct);
        this.activity = SMConjunctActivity.this;
        this.context = SMConjunctActivity.this;
        onSetupAppApplication(this, this);

        application =(AnalyticsApplication)getApplication();

        // These fields share the same array objects as AppHelper's fields rather than copies.
        mConjunctLetterImageAllId = AppHelper.mConjunctLetterImageAllId;
        mConjunctFirstImageAllId = AppHelper.mConjunctFirstImageAllId;
        mConjunctSecondImageAllId = AppHelper.mConjunctSecondImageAllId;

        final ImageButton ibSee = (ImageButton) findViewById(R.id.ibSee);
        ibSee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes false here, whereas gallery taps in the other two screens call
                // setEventClicked with no argument and then load an ad.
                appApplication.setEventClicked(false);

                final Intent i = new Intent(context, SMConjunctAnimActivity.class);
                startActivity(i);
            }
        });

        final ImageButton ibRead = (ImageButton) findViewById(R.id.ibRead);
        ibRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appApplication.setEventClicked(false);

                Intent i = new Intent(context, SMConjunctReadActivity.class);
                // The read screen uses this value only when it is non-zero; otherwise it starts at
                // index 0.
                i.putExtra("last", lastImg);
                startActivity(i);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        appApplication.setResumed();
        appApplication.onLoadAd();
    }

}
