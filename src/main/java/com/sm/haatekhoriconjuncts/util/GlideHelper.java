/*
 * Sets a drawable resource as a view's background only once Glide has finished loading it.
 */
package com.sm.haatekhoriconjuncts.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class GlideHelper {

    /** Loads the drawable with Glide off the main thread and sets it as the layout's background. */
    public static void setImageWithGlide(Context context, final View layout, int drawable) {
        // with(context) ties the request to that context's lifecycle, and the anonymous target is
        // referenced only by the request.
        Glide.with(context).load(drawable).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                layout.setBackground(resource);
            }

            // Left empty, so a cleared request leaves whatever background is already set in place.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
