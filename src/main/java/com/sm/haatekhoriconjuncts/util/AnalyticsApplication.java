package com.sm.haatekhoriconjuncts.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Keeps the current screen and its interstitial ad. A content tap (setEventClicked, then
 * onLoadAd) shows the loaded ad; a navigation tap or a resume only has an ad loaded.
 */
public class AnalyticsApplication extends Application {

    private Activity activity;
    private Context context;
    private InterstitialAd interstitialAd;
    private boolean eventClicked;
    private boolean adMobStarted;

    public AnalyticsApplication setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public AnalyticsApplication setContext(Context context) {
        this.context = context;
        return this;
    }

    /** Starts the ad service once for the process and loads an ad for the current screen. */
    public void runAdMob() {
        if (!adMobStarted) {
            InterstitialAd.initialize(activity);
            adMobStarted = true;
        }
        loadAd();
    }

    public void setResumed() {
        eventClicked = false;
    }

    public void setEventClicked() {
        eventClicked = true;
    }

    public void setEventClicked(boolean clicked) {
        eventClicked = clicked;
    }

    /** Shows the loaded ad after a content tap; otherwise only keeps an ad loaded. */
    public void onLoadAd() {
        if (eventClicked && interstitialAd.isLoaded()) {
            interstitialAd.show();
            eventClicked = false;
        }
        loadAd();
    }

    /** Loads a new ad unless one is already loaded for the current screen. */
    private void loadAd() {
        if (interstitialAd == null || interstitialAd.getActivity() != activity || !interstitialAd.isLoaded()) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.loadAd();
        }
    }
}
