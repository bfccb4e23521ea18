/*
 * Plays the joining of a conjunct. The small gallery picks an index, and the two component images
 * slide in from the left and right. When the left slide ends, the first view switches to the
 * joined letter, zooms and shakes, and the second view is hidden. The three index fields are set
 * together from the gallery selection and read by loadAnim's listener, and the image arrays are
 * the ones AppHelper holds. onCreate loads all four animations before its own call to loadAnim,
 * which plays index 0 once on opening; tapping the first image closes the screen.
 */
package com.sm.haatekhoriconjuncts.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sm.haatekhoriconjuncts.R;
import com.sm.haatekhoriconjuncts.adapter.ImageGalleryAdapter;
import com.sm.haatekhoriconjuncts.util.AnalyticsApplication;
import com.sm.haatekhoriconjuncts.util.AppHelper;

public class SMConjunctAnimActivity extends Activity {

    private Animation animFirst, animSecond, animFinal, animShake;
    public Gallery gallery_small;
    private ImageView ivFirst, ivSecond;
    public static int[] mConjunctLetterImageAllId,
            mConjunctFirstImageAllId, mConjunctSecondImageAllId;
    private RelativeLayout rlMain;
    int firstImgLoc, secondImgLoc, lastImgLoc;
    private Activity activity;
    private Context context;

    private AnalyticsApplication appApplication;

    private void onSetupAppApplication(Activity activity, Context context) {
        this.appApplication = (AnalyticsApplication) getApplicationContext();
        this.appApplication.setActivity(activity)
                .setContext(context)
                .runAdMob();
    }

    private void showToast(final String msg) {
        Toast.makeText(this.context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Shows both views and starts both slides together. The listener set on animFirst replaces any
     * earlier one, so repeated taps do not stack handlers. The second slide's listener does
     * nothing, so the finishing step depends only on the first slide ending.
     */
    public void loadAnim() {
        ivFirst.setVisibility(View.VISIBLE);
        ivSecond.setVisibility(View.VISIBLE);
        ivFirst.startAnimation(animFirst);
        ivSecond.startAnimation(animSecond);
        animFirst.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                rlMain.setGravity(Gravity.CENTER);
                // lastImgLoc is read when the slide ends, not when it starts; on the opening run
                // it is still 0, so letter image 0 is shown.
                ivFirst.setImageResource(mConjunctLetterImageAllId[lastImgLoc]);

                // One set plays the zoom and the shake together; a second startAnimation would
                // replace the first.
                AnimationSet joined = new AnimationSet(false);
                joined.addAnimation(animFinal);
                joined.addAnimation(animShake);
                ivFirst.startAnimation(joined);
                // GONE, unlike INVISIBLE, also removes the view from layout.
                ivSecond.setVisibility(View.GONE);
            }
        });
        animSecond.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.cancelDialog();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_smconjunct_anim);
        this.activity = SMConjunctAnimActivity.this;
        this.context = SMConjunctAnimActivity.this;
        onSetupAppApplication(this, this);

        // firstImgLoc is assigned only in the gallery tap handler, so this logs 0 on every fresh
        // screen.
        Log.i(">>firstImg<<", Integer.toString(firstImgLoc));

        mConjunctLetterImageAllId = AppHelper.mConjunctLetterImageAllId;
        mConjunctFirstImageAllId = AppHelper.mConjunctFirstImageAllId;
        mConjunctSecondImageAllId = AppHelper.mConjunctSecondImageAllId;

        rlMain = (RelativeLayout) findViewById(R.id.rlMain);
        ivFirst = (ImageView) findViewById(R.id.ivFirst);
        // The index 0 halves are loaded but kept invisible until loadAnim shows them, so each
        // array needs at least one element here.
        ivFirst.setImageResource(mConjunctFirstImageAllId[0]);
        ivFirst.setVisibility(View.INVISIBLE);

        ivFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appApplication.setEventClicked(false);

                finish();
            }
        });

        ivSecond = (ImageView) findViewById(R.id.ivSecond);
        ivSecond.setImageResource(mConjunctSecondImageAllId[0]);
        ivSecond.setVisibility(View.INVISIBLE);

        gallery_small = (Gallery) findViewById(R.id.gallery_small);
        // The tap handler below rebuilds this adapter with the tapped position in place of the
        // final 0.
        gallery_small.setAdapter(new ImageGalleryAdapter(
                this, mConjunctLetterImageAllId, 2, 0));
        gallery_small.setSpacing(0);
        gallery_small.setHorizontalFadingEdgeEnabled(false);
        gallery_small.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    final int position, long id) {
                appApplication.setEventClicked();
                appApplication.onLoadAd();

                // Each tap builds a new adapter rather than updating the existing one, and the
                // selection is set afterwards so that it applies to the new adapter.
                gallery_small
                        .setAdapter(new ImageGalleryAdapter(
                                SMConjunctAnimActivity.this,
                                SMConjunctAnimActivity.mConjunctLetterImageAllId,
                                2, position));
                gallery_small.setSelection(position);

                // All three indexes read back the same selection, which setSelection has just made
                // equal to position. Tapping item 3, for example, slides in first[3] and second[3]
                // and ends on letter[3].
                firstImgLoc = gallery_small.getSelectedItemPosition();
                secondImgLoc = gallery_small.getSelectedItemPosition();
                lastImgLoc = gallery_small.getSelectedItemPosition();
                ivFirst.setImageResource(mConjunctFirstImageAllId[firstImgLoc]);
                ivSecond.setImageResource(mConjunctSecondImageAllId[secondImgLoc]);
                loadAnim();
            }
        });

        // These loads must stay above the loadAnim call below, which starts animFirst and
        // animSecond and would otherwise get null.
        animFirst = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        animSecond = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        animShake = AnimationUtils.loadAnimation(this, R.anim.shake);
        animFinal = AnimationUtils.loadAnimation(this, R.anim.zoom_enter);

        loadAnim();
    }

    @Override
    protected void onResume() {
        super.onResume();
        appApplication.setResumed();
        appApplication.onLoadAd();
    }

}
