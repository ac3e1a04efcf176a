package com.calnorio.apps.android.yclp.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture url into an ImageView through Glide.
 */
public class GlideImageLoader {

    public void onDisplayImage(Context context, ImageView imageView, String url) {
        if (imageView == null) return;
        Glide.with(context == null ? imageView.getContext() : context).load(url).into(imageView);
    }
}
