/*
 * Loads Content Service images into ImageViews with Glide. Images are given by dentry id, with an
 * optional size and scale type, and avatars by user id. Each public loader builds a DentryImage
 * request on one of the private builders, which set the crop mode, the error drawable and the
 * placeholder drawable. An empty dentry id shows the placeholder directly and starts no request.
 */
package com.nd.sdf.activityui.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.nd.ent.EntStringUtil;
import com.nd.ent.glide.AvatarUrlCreator;
import com.nd.ent.glide.CSImageUrlCreator;
import com.nd.ent.glide.DentryImage;
import com.nd.sdf.activityui.R;
import com.nd.smartcan.content.CsManager;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 图片加载的一些常用方法
 *
 */
public final class ActImageLoaderUtils {

    /**
     * Only this value selects fit-center; any other scaleType falls back to center crop.
     */
    static final int SCALE_TYPE_FIT_CENTER = 1;
    public ActImageLoaderUtils(){}

    public static void displayImageByDentryId(ImageView pImageView, String pDentryId, int size, int scaleType,
                                              int errorImg, int placeholder) {
        if (EntStringUtil.isEmpty(pDentryId)) {
            pImageView.setImageResource(placeholder);
            return;
        }
        if (scaleType == SCALE_TYPE_FIT_CENTER) {
            GlideDrawableImageViewTarget target = new GlideDrawableImageViewTarget(pImageView);
            actFitCenterImageBuild(pImageView.getContext(), errorImg, placeholder)
                    .load(new DentryImage(new CSImageUrlCreator(pDentryId, size)))
                    .into(target);
        } else {
            // Delegates to the sized center-crop overload, which repeats the empty-id check.
            displayImageByDentryId(pImageView, pDentryId, size, errorImg, placeholder);
        }
    }

    public static void displayImageByDentryId(ImageView pImageView, String pDentryId, int size,
                                              int errorImg, int placeholder) {
        if (EntStringUtil.isEmpty(pDentryId)) {
            pImageView.setImageResource(placeholder);
        } else {
            GlideDrawableImageViewTarget target = new GlideDrawableImageViewTarget(pImageView);
            actCenterCropImageBuild(pImageView.getContext(), errorImg, placeholder)
                    .load(new DentryImage(new CSImageUrlCreator(pDentryId, size)))
                    .into(target);
        }
    }

    /**
     * Same as the sized overload, but the URL creator gets no size argument.
     */
    public static void displayImageByDentryId(ImageView pImageView, String pDentryId,int errorImg, int placeholder) {
        if (EntStringUtil.isEmpty(pDentryId)) {
            pImageView.setImageResource(placeholder);
        } else {
            GlideDrawableImageViewTarget target = new GlideDrawableImageViewTarget(pImageView);
            actCenterCropImageBuild(pImageView.getContext(), errorImg, placeholder)
                    .load(new DentryImage(new CSImageUrlCreator(pDentryId)))
                    .into(target);
        }
    }

    /**
     * 加载头像
     *
     */
    public static void displayAvatar(ImageView imageView, long uid) {
        // Requests the 80-size avatar for uid and crops it to a circle.
        Context context = imageView.getContext();
        DrawableRequestBuilder<DentryImage> builder =
                avatarBuild(context)
                        .load(new DentryImage(new AvatarUrlCreator(uid, CsManager.CS_FILE_SIZE.SIZE_80.getSize())));

        builder = builder.bitmapTransform(new CropCircleTransformation(context));
        builder.into(new GlideDrawableImageViewTarget(imageView));

    }

    private static DrawableRequestBuilder<DentryImage> actCenterCropImageBuild(Context context, int errorImg, int placeholder) {
        // dontAnimate turns off Glide's default fade-in, so the image replaces the placeholder
        // directly.
        return Glide.with(context).from(DentryImage.class).centerCrop()
                .error(errorImg)
                .dontAnimate()
                .placeholder(placeholder);
    }

    private static DrawableRequestBuilder<DentryImage> actFitCenterImageBuild(Context context, int errorImg, int placeholder) {
        return Glide.with(context).from(DentryImage.class).fitCenter()
                .error(errorImg)
                .dontAnimate()
                .placeholder(placeholder);
    }

    /**
     * Uses the same default circle drawable as error and placeholder, and leaves Glide's default
     * animation on.
     */
    private static DrawableRequestBuilder<DentryImage> avatarBuild(Context context) {
        return Glide.with(context).from(DentryImage.class).fitCenter()
                .error(R.drawable.contentservice_ic_circle_default)
                .placeholder(R.drawable.contentservice_ic_circle_default);
    }

}
