/*
 * Runs the app's main menu. onCreate sets up the full-screen layout, wires the menu buttons to
 * this class's onClick, and measures the display so setBitmapSampleSize can fill the static size
 * fields. A saved "BTE" preference picks Bangla or English artwork in setBackground, and the
 * language button flips that preference and the artwork together. The sound button toggles the
 * CHECK_SOUND preference and reuses onResume to redraw its icon. The digit button opens a
 * QuickAction popup whose two items start the ja-fola and ra-fola screens, each after
 * AppHelper.showDialog.
 */
package com.sm.haatekhoriconjuncts.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.sm.haatekhoriconjuncts.R;
import com.sm.haatekhoriconjuncts.util.AnalyticsApplication;
import com.sm.haatekhoriconjuncts.util.AppHelper;
import com.sm.haatekhoriconjuncts.util.CustomImageView;
import com.sm.haatekhoriconjuncts.util.GlideHelper;
import com.sm.haatekhoriconjuncts.util.PreferenceHelper;
import com.sm.haatekhoriconjuncts.util.ButtonStateHelper;
import com.sm.haatekhoriconjuncts.view.ActionItem;
import com.sm.haatekhoriconjuncts.view.QuickAction;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class SMHomeActivity extends Activity implements OnClickListener {

    private static final String TAG = SMHomeActivity.class.getSimpleName();
    /**
     * Screen size in pixels, written by calculateDisplaySize on every onCreate. Being static, it
     * keeps the value from the last created instance.
     */
    public static int screen_width;
    public static int screen_height;
    /**
     * Size factors picked by setBitmapSampleSize from the screen diagonal; smaller screens get
     * larger numbers.
     */
    public static int galleryBitmapSize;
    public static int mappingLetterSize;
    public static int mappingPicSize;
    /**
     * Action ids given to the QuickAction items and matched against actionId in the popup's click
     * listener.
     */
    private final int ITEM_JA_FOLA = 1;
    private final int ITEM_RA_FOLA = 2;
    private CustomImageView customImageView;
    private ImageButton btnSound;
    private LinearLayout animationLayout;
    private AnalyticsApplication appApplication;
    private Activity activity;
    private Context context;

    private RadioGroup userTypeRadioGroup;
    private TextInputLayout organizationNameLayout;
    private TextInputLayout organizationEmailLayout;

    private View userAcquisitionDialogView;

    private MaterialAlertDialogBuilder materialAlertDialogBuilder;

    private RelativeLayout relativeLayout;
    private ImageButton banglaToEnglish;
    private TextView privacyPolicyTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_smhome);

        // Both fields must be assigned before setBackground runs, since it reads the default
        // shared preferences through context.
        this.activity = this;
        this.context = this;

        // Set up the analytics application.
        onSetupAppApplication(activity, context);

        setBackground();
        btnSound = (ImageButton) findViewById(R.id.btnsound);
        btnSound.setVisibility(View.VISIBLE);

        btnSound.setOnClickListener(this);
        ((Button) findViewById(R.id.btnLetter)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnDigit)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnGame)).setOnClickListener(this);
        ((ImageButton) findViewById(R.id.ibCart)).setOnClickListener(this);

        privacyPolicyTextView = findViewById(R.id.privacyPolicyTextView);
        // ORs the underline flag into the existing paint flags so the other flags stay as they
        // are.
        privacyPolicyTextView.setPaintFlags(privacyPolicyTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        animationLayout = (LinearLayout) findViewById(R.id.anim_layout_linear);
        customImageView = (CustomImageView) findViewById(R.id.Image_view);
        calculateDisplaySize();
        // When PreferenceHelper.getFirstTime reports true, the flag is stored and the animation is
        // not started; on any other launch the custom image animation starts.
        if (PreferenceHelper.getFirstTime(this)) {
            PreferenceHelper.putFirstTime(this, true);

        } else {
            startAnimation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Handle Custom Animation.
        if (customImageView != null) {
            customImageView.stopSound();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        appApplication.setResumed();
        appApplication.onLoadAd();

        // Sound Initialized.
        if (PreferenceHelper.getBoolean(context, AppHelper.CHECK_SOUND)) {
            btnSound.setImageResource(R.drawable.sound_plus);
        } else {
            btnSound.setImageResource(R.drawable.sound_block);
        }

        // Change Language Specific Tags.
        if (banglaToEnglish != null) {
            ButtonStateHelper.getTagStateChange(banglaToEnglish, this);
        }
    }

    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.btnsound:
                appApplication.setEventClicked();
                appApplication.onLoadAd();
                // Stores the negation of the current CHECK_SOUND value, then calls onResume so the
                // icon matches; that call also repeats setResumed and onLoadAd.
                PreferenceHelper.setBoolean(context, AppHelper.CHECK_SOUND, !PreferenceHelper.getBoolean(context, AppHelper.CHECK_SOUND));
                onResume();
                break;

            case R.id.btnLetter:

                appApplication.setEventClicked(false);

                // Shows the helper dialog before the next screen starts; the ja-fola screens in
                // this package close it with AppHelper.cancelDialog at the start of their
                // onCreate.
                AppHelper.showDialog(context);
                i = new Intent(context, SMConjunctActivity.class);
                startActivity(i);
                break;

            case R.id.btnDigit:
                appApplication.setEventClicked();
                appApplication.onLoadAd();
                // A row count of 1 is the only value for which the popup items open a screen; any
                // other value only logs.
                createClickOptions(v, 1);
                break;

            case R.id.btnGame:
                appApplication.setEventClicked(false);
                AppHelper.showDialog(context);
                i = new Intent(context, SMRefActivity.class);
                startActivity(i);
                break;
        }

    }

    public void setBackground() {
        relativeLayout = (RelativeLayout) this
                .findViewById(R.id.relative);
        banglaToEnglish = (ImageButton) findViewById(R.id.banglatoEnglish);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing "BTE" key defaults to true, so a fresh install shows the Bangla background and
        // the English switch icon, tagged 0.
        boolean isBanglaMode = prefs.getBoolean("BTE", true);
        if (isBanglaMode) {

            GlideHelper.setImageWithGlide(this, relativeLayout,
                    R.drawable.main_menu_bg);

            // The tag records the current mode, 0 for Bangla and 1 for English, and the click
            // listener reads it to decide which way to switch.
            banglaToEnglish.setTag(0);
            banglaToEnglish.setImageResource(R.drawable.english);
        } else {
            GlideHelper.setImageWithGlide(this, relativeLayout,
                    R.drawable.main_menu_english);
            banglaToEnglish.setTag(1);

            banglaToEnglish.setImageResource(R.drawable.bangla);
        }
        banglaToEnglish.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                appApplication.setEventClicked();
                appApplication.onLoadAd();
                // The tag is an Integer when set in setBackground but a String after the first
                // click, so it is read through toString and Integer.valueOf, which handles both; a
                // tag of "1" gives 1 and switches back to Bangla.
                if (Integer.valueOf(banglaToEnglish.getTag().toString()) == 0) {

                    GlideHelper.setImageWithGlide(context, relativeLayout,
                            R.drawable.main_menu_english);
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so the next setBackground reads the new mode.
                    prefs.edit().putBoolean("BTE", false).apply();

                    banglaToEnglish.setImageResource(R.drawable.bangla);

                    banglaToEnglish.setTag("1");

                } else if (Integer.valueOf(banglaToEnglish.getTag().toString()) == 1) {

                    GlideHelper.setImageWithGlide(context, relativeLayout,
                            R.drawable.main_menu_bg);
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    prefs.edit().putBoolean("BTE", true).apply();

                    banglaToEnglish.setImageResource(R.drawable.english);

                    banglaToEnglish.setTag("0");
                } else {
                    // Reached only if the tag parses to a number other than 0 or 1.
                    Toast.makeText(context, "Sorry for the inconvenience",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void createClickOptions(View v, int rowcount) {
        Drawable ja;
        Drawable ra;
        // init Quick Action
        if (PreferenceHelper.BTE(context)) {
            ja = getResources().getDrawable(R.drawable.hatekhori_juktakkhor_sub_menu_fola_ja);
            ra = getResources().getDrawable(R.drawable.hatekhori_juktakkhor_sub_menu_fola_ra);
        } else {
            ja = getResources().getDrawable(R.drawable.hatekhori_juktakkhor_sub_menu_fola_ja_en);
            ra = getResources().getDrawable(R.drawable.hatekhori_juktakkhor_sub_menu_fola_ra_en);
        }

        ActionItem ji = new ActionItem(ITEM_JA_FOLA, ja);

        ActionItem ri = new ActionItem(ITEM_RA_FOLA, ra);

        final QuickAction qa = new QuickAction(this, 1);
        qa.addActionItem(ji);
        qa.addActionItem(ri);
        // setup the action item click listener
        qa.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction quickAction, int pos,
                                    int actionId) {

                appApplication.setEventClicked(false);

                switch (actionId) {
                    // ITEM_JA_FOLA opens SMJaFolaActivity and ITEM_RA_FOLA opens SMRaFolaActivity.
                    case ITEM_JA_FOLA:

                        // rowcount is read from the enclosing method inside the anonymous
                        // listener, which Java allows because it is never reassigned.
                        if (rowcount == 1) {
                            AppHelper.showDialog(context);
                            Intent i = new Intent(context, SMJaFolaActivity.class);
                            startActivity(i);
                            Log.d(TAG, "ITEM_JA_FOLA if");

                        } else {
                            Log.d(TAG, "ITEM_JA_FOLA else");
                        }

                        break;

                    case ITEM_RA_FOLA:
                        if (rowcount == 1) {
                            AppHelper.showDialog(context);
                            Intent i = new Intent(context, SMRaFolaActivity.class);
                            startActivity(i);
                            Log.d(TAG, "ITEM_RA_FOLA if");

                        } else {
                            Log.d(TAG, "ITEM_RA_FOLA else");
                        }

                        break;

                }

            }
        });

        qa.setOnDismissListener(new QuickAction.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // Anchors the popup to the clicked view.
        qa.show(v);

    }

    /**
     * The bounds are strict, so a diagonal of exactly 6 or 4.9 inches falls to the else branch and
     * gets 1, 1, 1. A 5.5-inch screen gets 2, 1, 2 and a 4.5-inch screen gets 3, 2, 3.
     */
    public void setBitmapSampleSize(Double screenSize) {
        // Pick the bitmap sizes from the screen diagonal in inches.
        if (screenSize > 6) {
            galleryBitmapSize = 1;
            mappingLetterSize = 1;
            mappingPicSize = 1;
        } else if ((screenSize < 6 && screenSize > 4.9)) {
            galleryBitmapSize = 2;
            mappingLetterSize = 1;
            mappingPicSize = 2;
        } else if ((screenSize < 4.9)) {
            galleryBitmapSize = 3;
            mappingLetterSize = 2;
            mappingPicSize = 3;
        } else {
            galleryBitmapSize = 1;
            mappingLetterSize = 1;
            mappingPicSize = 1;
        }

    }

    private void startAnimation() {
        animationLayout.post(new Runnable() {

            @Override
            public void run() {
                customImageView.startMyAnimation();
            }
        });

    }

    /**
     * DisplayMetrics.DENSITY_DEFAULT is 160 dots per inch, so a size of 2 gives 320.
     */
    public double getDensity(double size) {
        return DisplayMetrics.DENSITY_DEFAULT * size;
    }

    /**
     * Physical size is pixels divided by dots per inch on each axis. For 1080 by 1920 pixels at
     * 420 dpi that is about 2.57 by 4.57 inches, a diagonal near 5.24, so setBitmapSampleSize
     * picks 2, 1, 2.
     */
    public void calculateDisplaySize() {

        DisplayMetrics metrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screen_height = metrics.heightPixels;
        screen_width = metrics.widthPixels;
        // heightPixels is an int and ydpi a float, so the division is done in floating point and
        // keeps the fraction.
        float yInches = metrics.heightPixels / metrics.ydpi;
        float xInches = metrics.widthPixels / metrics.xdpi;
        double diagonalInches = Math.sqrt(Math.pow(xInches, 2.0) + Math.pow(yInches, 2.0));
        setBitmapSampleSize(diagonalInches);
    }

    /**
     * The application object is cast to AnalyticsApplication, so the manifest's application class
     * must be that type or the cast throws ClassCastException.
     */
    private void onSetupAppApplication(Activity activity, Context context) {
        appApplication = (AnalyticsApplication) getApplicationContext();
        // Each setter returns the application, so the calls chain and runAdMob runs after the
        // activity and context are stored.
        appApplication
                .setActivity(activity)
                .setContext(context)
                .runAdMob();
    }

    /**
     * Takes a View so its signature fits a layout onClick attribute; it opens the privacy policy
     * page in whatever app handles ACTION_VIEW for that address.
     */
    public void showTermsAndConditions(View view) {
        String url = "https://learning-app.example/privacy_policy_conjunct/";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    /**
     * Only creates the builder and inflates the dialog view into fields; nothing here attaches the
     * view or shows a dialog. A null parent with attachToRoot false returns the layout's root
     * unattached.
     */
    private void setupUserAcquisitionDialog() {
        materialAlertDialogBuilder = new MaterialAlertDialogBuilder(this);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        userAcquisitionDialogView = layoutInflater.inflate(R.layout.user_acquisition_dialog, null, false);
    }

    private void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
