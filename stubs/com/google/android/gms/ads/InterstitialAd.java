/*
 * Stand-in for Google's AdMob interstitial ads (play-services-ads), which can't be had here. It
 * shows no real ad and answers no ad content: it only keeps which screen each ad was loaded for
 * and which screen it was shown over.
 */
package com.google.android.gms.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAd {

    public static final List<Activity> loadedFor = new ArrayList<>();
    public static final List<Activity> shownOver = new ArrayList<>();

    private final Activity activity;
    private boolean loaded;

    /** Starts the ad service; the stand-in has nothing to start. */
    public static void initialize(Activity activity) {
    }

    public InterstitialAd(Activity activity) {
        this.activity = activity;
    }

    public void loadAd() {
        loaded = true;
        loadedFor.add(activity);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public Activity getActivity() {
        return activity;
    }

    /** An ad is shown once; it must be loaded again to show again. */
    public void show() {
        if (loaded) {
            loaded = false;
            shownOver.add(activity);
        }
    }
}
