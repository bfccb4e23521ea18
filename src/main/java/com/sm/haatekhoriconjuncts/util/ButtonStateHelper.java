/*
 * Toggles an image button between two language states kept in its tag, "0" or "1". It swaps the
 * layout's picture and the button icon and saves a matching boolean under the "BTE" preference
 * key; getTagStateChange only rewrites that preference from the current tag.
 */
package com.sm.haatekhoriconjuncts.util;

import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sm.haatekhoriconjuncts.R;

public class ButtonStateHelper {

    /**
     * Tag "0" leads to the Bengali drawable and tag "1" to the other one, so afterward "BTE" is
     * true exactly when the tag is "0". A null tag, or one that is not a whole number, throws
     * before any branch runs.
     */
    public static void changeImage(Context context, ImageButton imageButton,int drawable,int drawableBengali, RelativeLayout mLayout){
        if(Integer.valueOf(imageButton.getTag().toString()) == 0){
            GlideHelper.setImageWithGlide(context, mLayout,drawableBengali );
            imageButton.setImageResource(R.drawable.bangla);
            imageButton.setTag("1");
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("BTE", false).apply();
        }
        else if(Integer.valueOf(imageButton.getTag().toString()) == 1){
            GlideHelper.setImageWithGlide(context, mLayout,drawable );
            imageButton.setImageResource(R.drawable.english);
            imageButton.setTag("0");
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("BTE", true).apply();
        }else{
            Toast.makeText(context,"Nothing",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Any tag other than "0" or "1" leaves the preference untouched.
     */
    public static void getTagStateChange(ImageButton imageButton,Context context){

        if(Integer.valueOf(imageButton.getTag().toString()) == 1){
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("BTE", false).apply();
        }
        else if(Integer.valueOf(imageButton.getTag().toString()) == 0){
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("BTE", true).apply();
        }

    }
}
