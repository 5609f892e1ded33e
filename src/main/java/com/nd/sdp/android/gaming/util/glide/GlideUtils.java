/*
 * Static helpers that start a Glide image load into an ImageView. The four short overloads fill in
 * defaults and all end in the last overload, which builds one request chain tied to the given
 * Activity.
 */
package com.nd.sdp.android.gaming.util.glide;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.nd.sdp.android.gaming.R;

public class GlideUtils {

    /**
     * Defaults are the sample picture as placeholder, no extra transform, DiskCacheStrategy.ALL, a
     * 600x400 decode size and a fresh BarrierImageViewTarget around the view.
     */
    public static void loadImage(Activity context, String url, ImageView imageView) {
        loadImage(context, url, R.drawable.test_gaming_sample_pic, null,
                DiskCacheStrategy.ALL, 600, 400, new BarrierImageViewTarget(imageView));
    }

    public static void loadImage(Activity context, String url, int placeHolderDrawableId, ImageView imageView) {
        loadImage(context, url, placeHolderDrawableId, null, DiskCacheStrategy.ALL, 600, 400, new BarrierImageViewTarget(imageView));
    }

    public static void loadImage(Activity context, String url, int placeHolderDrawableId,
                                 BitmapTransformation bitmapTransformation, ImageView imageView) {
        loadImage(context, url, placeHolderDrawableId, bitmapTransformation, DiskCacheStrategy.ALL, 600, 400, new BarrierImageViewTarget(imageView));
    }

    public static void loadImage(Activity context, String url, int placeHolderDrawableId,
                                 BitmapTransformation bitmapTransformation, DiskCacheStrategy diskCacheStrategy, ImageView imageView) {
        loadImage(context, url, placeHolderDrawableId, bitmapTransformation, diskCacheStrategy, 600, 400, new BarrierImageViewTarget(imageView));
    }

    public static void loadImage(Activity context, String url, int placeHolderDrawableId,
                                 BitmapTransformation bitmapTransformation,
                                 DiskCacheStrategy diskCacheStrategy, int resizeWidth, int resizeHeight, ImageViewTarget imageViewTarget) {
        // CenterCrop always runs first and the optional transform after it, so a rounding
        // transform rounds the already cropped image. override makes Glide decode at resizeWidth
        // by resizeHeight, which is 600x400 from every short overload, and crossFade fades from
        // the placeholder to the result.
        Glide.with(context).load(url)
                .placeholder(placeHolderDrawableId)
                .crossFade()
                .transform(bitmapTransformation == null
                        ? new BitmapTransformation[]{new CenterCrop(context)}
                        : new BitmapTransformation[]{new CenterCrop(context), bitmapTransformation})
                .diskCacheStrategy(diskCacheStrategy)
                .override(resizeWidth, resizeHeight)
                .into(imageViewTarget);
    }
}
