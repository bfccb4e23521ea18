package com.sm.haatekhoriconjuncts.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.BitmapFactory;

import com.sm.haatekhoriconjuncts.R;

/**
 * Shared keys, the loading dialog, bitmap sampling and the content of every section. The arrays
 * of one section are parallel: the same index is the same letter in each of them.
 */
public class AppHelper {

    public static final String CHECK_SOUND = "CHECK_SOUND";

    /**
     * Static, so the screen that is started can dismiss the dialog its caller showed.
     */
    private static ProgressDialog dialog;

    // Conjuncts
    public static int[] mConjunctLetterImageAllId = {R.drawable.conjunct_kka, R.drawable.conjunct_nda, R.drawable.conjunct_sta};
    public static int[] mConjunctFirstImageAllId = {R.drawable.conjunct_kka_first, R.drawable.conjunct_nda_first, R.drawable.conjunct_sta_first};
    public static int[] mConjunctSecondImageAllId = {R.drawable.conjunct_kka_second, R.drawable.conjunct_nda_second, R.drawable.conjunct_sta_second};
    public static int[] mConjunctReadImageAllId = {R.drawable.conjunct_kka_read, R.drawable.conjunct_nda_read, R.drawable.conjunct_sta_read};
    public static int[] mConjunctSoundReadID = {R.raw.conjunct_kka, R.raw.conjunct_nda, R.raw.conjunct_sta};

    // Ja fola
    public static int[] jaFolaseeImage = {R.drawable.ja_fola_kya_see, R.drawable.ja_fola_khya_see, R.drawable.ja_fola_tya_see};
    public static int[] jaFolaAllSmallImage = {R.drawable.ja_fola_kya_small, R.drawable.ja_fola_khya_small, R.drawable.ja_fola_tya_small};
    public static int[] jaFolaReadImage = {R.drawable.ja_fola_kya_read, R.drawable.ja_fola_khya_read, R.drawable.ja_fola_tya_read};
    public static int[] jaFolaReadSound = {R.raw.ja_fola_kya, R.raw.ja_fola_khya, R.raw.ja_fola_tya};

    // Ra fola
    public static int[] raFolaseeImage = {R.drawable.ra_fola_kra_see, R.drawable.ra_fola_gra_see, R.drawable.ra_fola_pra_see};
    public static int[] raFolaAllSmallImage = {R.drawable.ra_fola_kra_small, R.drawable.ra_fola_gra_small, R.drawable.ra_fola_pra_small};
    public static int[] raFolaReadImage = {R.drawable.ra_fola_kra_read, R.drawable.ra_fola_gra_read, R.drawable.ra_fola_pra_read};
    public static int[] raFolaReadSound = {R.raw.ra_fola_kra, R.raw.ra_fola_gra, R.raw.ra_fola_pra};

    // Ref
    public static int[] rafseeImage = {R.drawable.ref_rka_see, R.drawable.ref_rma_see, R.drawable.ref_rta_see};
    public static int[] rafAllSmallImage = {R.drawable.ref_rka_small, R.drawable.ref_rma_small, R.drawable.ref_rta_small};
    public static int[] rafReadImage = {R.drawable.ref_rka_read, R.drawable.ref_rma_read, R.drawable.ref_rta_read};
    public static int[] rafReadSound = {R.raw.ref_rka, R.raw.ref_rma, R.raw.ref_rta};

    /** Shows a loading dialog over the calling screen; it can't be cancelled by the user. */
    public static void showDialog(Context context) {
        dialog = ProgressDialog.show(context, null, context.getString(R.string.loading), true, false);
    }

    /** Dismisses the loading dialog; does nothing when none is showing. */
    public static void cancelDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * The largest power of two that keeps the decoded image at least reqWidth x reqHeight; 1 when
     * the image is already that small. options must hold outWidth and outHeight.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        while (options.outHeight / (inSampleSize * 2) >= reqHeight
                && options.outWidth / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
