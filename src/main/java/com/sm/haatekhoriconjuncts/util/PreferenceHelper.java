package com.sm.haatekhoriconjuncts.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the default SharedPreferences, the same store that SMHomeActivity and
 * ButtonStateHelper write "BTE" into.
 */
public class PreferenceHelper {

    private static final String FIRST_TIME = "FIRST_TIME";

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** A missing key reads as true, so sound is on in a fresh install. */
    public static boolean getBoolean(Context context, String key) {
        return getPreferences(context).getBoolean(key, true);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    /** True in Bangla mode; a missing "BTE" key means Bangla. */
    public static boolean BTE(Context context) {
        return getPreferences(context).getBoolean("BTE", true);
    }

    /** True until putFirstTime records that the first start was handled. */
    public static boolean getFirstTime(Context context) {
        return !getPreferences(context).getBoolean(FIRST_TIME, false);
    }

    public static void putFirstTime(Context context, boolean handled) {
        getPreferences(context).edit().putBoolean(FIRST_TIME, handled).apply();
    }
}
