/*
 * Static Glide helpers that load a picture URL into an ImageView. Each returns at once when the
 * view is null, so callers may pass a view that was never found.
 */
package com.calnorio.apps.android.yclp.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide loads. The overloads without a Context take the one of the ImageView.
 */
public class ImageUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
        if (imageView == null) return;
        // A null context falls back to the view's own context.
        Glide.with(context == null ? imageView.getContext() : context).load(url).into(imageView);
    }

    public static void loadImage(String url, ImageView imageView) {
        if (imageView == null) return;
        loadImage(imageView.getContext(), url, imageView);
    }

    /**
     * 圆形头像
     */
    public static void loadImageIcon(String url, ImageView imageView) {
        if (imageView == null) return;
        // The circle-crop transform is applied before loading, so the picture is drawn as a
        // circle.
        Glide.with(imageView.getContext()).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
