/*
 * Shows the ja-fola menu with two buttons. One opens SMJaFolaAnimActivity and the other
 * SMJaFolaReadActivity, each passing lastImg as the "last" extra. onCreate first closes the home
 * screen's dialog, then points the static conjunct image arrays at the ones held in AppHelper.
 */
package com.sm.haatekhoriconjuncts.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import com.sm.haatekhoriconjuncts.R;
import com.sm.haatekhoriconjuncts.util.AnalyticsApplication;
import com.sm.haatekhoriconjuncts.util.AppHelper;

public class SMJaFolaActivity extends Activity {

    /**
     * Never reassigned in this class, so both screens receive 0 and start at their first item.
     */
    private int lastImg = 0;
    public static int mConjunctLetterImageAllId[];
    public static int mConjunctFirstImageAllId[];
    public static int mConjunctSecondImageAllId[];
    public static int mReadImageAllId[];
    public static int mSoundReadID[];

    private AnalyticsApplication appApplication;
    private Activity activity;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pairs with the AppHelper.showDialog call that SMHomeActivity makes just before starting
        // this screen.
        AppHelper.cancelDialog();

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_smconjunct);

        this.activity = this;
        this.context = this;

        // Set up the analytics application.
        onSetupAppApplication(activity, context);

        ImageButton ibSee;
        ImageButton ibRead;
        ibSee = (ImageButton) findViewById(R.id.ibSee);
        ibRead = (ImageButton) findViewById(R.id.ibRead);
        ibSee.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                appApplication.setEventClicked(false);
                Intent i = new Intent(context, SMJaFolaAnimActivity.class);
                i.putExtra("last", lastImg);
                startActivity(i);
            }
        });
        ibRead.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                appApplication.setEventClicked(false);
                Intent i = new Intent(context, SMJaFolaReadActivity.class);
                i.putExtra("last", lastImg);
                startActivity(i);
            }
        });

        // ConjunctLetters
        mConjunctLetterImageAllId = AppHelper.mConjunctLetterImageAllId;

        // ConjunctFirstImage
        mConjunctFirstImageAllId = AppHelper.mConjunctFirstImageAllId;

        // ConjunctSecondImage
        mConjunctSecondImageAllId = AppHelper.mConjunctSecondImageAllId;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, not only the first start, so the ad hook repeats
        // each time a sub-screen closes.
        appApplication.setResumed();
        appApplication.onLoadAd();
    }

    private void onSetupAppApplication(Activity activity, Context context) {
        appApplication = (AnalyticsApplication) getApplicationContext();
        appApplication
                .setActivity(activity)
                .setContext(context)
                .runAdMob();
    }

    private void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
