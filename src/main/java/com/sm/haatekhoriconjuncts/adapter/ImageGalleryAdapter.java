package com.sm.haatekhoriconjuncts.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.sm.haatekhoriconjuncts.R;
import com.sm.haatekhoriconjuncts.activity.SMHomeActivity;

/**
 * One image per id for a Gallery. Type 1 is the large card, type 2 the small letter strip, whose
 * item at selectedPosition is marked. Sizes come from the screen and sample sizes that
 * SMHomeActivity computes.
 */
public class ImageGalleryAdapter extends BaseAdapter {

    private final Context context;
    private final int[] imageIds;
    private final int type;
    private final int selectedPosition;

    public ImageGalleryAdapter(Context context, int[] imageIds, int type, int selectedPosition) {
        this.context = context;
        this.imageIds = imageIds;
        this.type = type;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public Object getItem(int position) {
        return imageIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(context);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 0 or 1 decodes at full size.
        options.inSampleSize = SMHomeActivity.galleryBitmapSize;
        imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), imageIds[position], options));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (type == 1) {
            imageView.setLayoutParams(new Gallery.LayoutParams(SMHomeActivity.screen_width,
                    SMHomeActivity.screen_height * 2 / 3));
        } else {
            imageView.setLayoutParams(new Gallery.LayoutParams(SMHomeActivity.screen_width / 6,
                    SMHomeActivity.screen_height / 6));
            imageView.setPadding(6, 6, 6, 6);
            if (position == selectedPosition) {
                imageView.setBackgroundResource(R.color.selected_letter);
            }
        }
        return imageView;
    }
}
