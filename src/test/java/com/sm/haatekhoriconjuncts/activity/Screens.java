package com.sm.haatekhoriconjuncts.activity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Moves between screens as Android would, and reads what a screen shows. */
public class Screens {

    /** Starts the launcher activity that the manifest names, as the launcher would. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the activity that {@code from} asked for last. */
    public static Activity next(Activity from) throws Exception {
        return start(shadowOf(from).getNextStartedActivity());
    }

    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> target = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(target, intent).setup().get();
    }

    /** The activity's name and the words on its views. */
    public static String screen(Activity activity) {
        StringBuilder words = new StringBuilder(activity.getClass().getSimpleName());
        addWords(activity.getWindow().getDecorView(), words);
        return words.toString();
    }

    private static void addWords(View view, StringBuilder words) {
        if (view instanceof TextView) {
            words.append(" [").append(((TextView) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                addWords(((ViewGroup) view).getChildAt(i), words);
            }
        }
    }

    /** True when the drawable shows the placeholder image resId, told by its colour. */
    public static boolean shows(Drawable drawable, int resId) {
        if (!(drawable instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap shown = ((BitmapDrawable) drawable).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == colour(resId);
    }

    /** The colour of the placeholder image resId, taken at its centre. */
    public static int colour(int resId) {
        Bitmap image = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), resId);
        return image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
    }

    /** Waits for Glide, which loads on its own threads, to set the view's background to resId. */
    public static boolean backgroundBecomes(View view, int resId) throws InterruptedException {
        for (int i = 0; i < 200 && !shows(view.getBackground(), resId); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        return shows(view.getBackground(), resId);
    }
}
