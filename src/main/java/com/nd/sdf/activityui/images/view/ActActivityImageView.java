/*
 * Loads up to LIMIT picture records of an activity on the io scheduler and, on the main thread,
 * replaces the row with one square ImageView per picture, each filled by its dentry id. A new load
 * cancels the running one. A failure goes down the same showImages path with null, which leaves
 * the row empty.
 */
package com.nd.sdf.activityui.images.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.utils.ActImageLoaderUtils;
import com.nd.sdp.entiprise.activity.sdk.ActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActActivityImageModule;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActResultGetActImages;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The part of an activity's detail that shows its pictures (the first 20, in a row).
 */
public class ActActivityImageView extends LinearLayout {

    /**
     * Count asked of the SDK from offset 0; no later page is ever requested.
     */
    private static final int LIMIT = 20;

    private final LinearLayout mImages;
    private final TextView mTitle;
    /**
     * Kept so refresh can load again without the id being passed in.
     */
    private String mActivityId;
    private Subscription mSubscription;

    public ActActivityImageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.act_view_images, this, true);
        mTitle = (TextView) findViewById(R.id.tv_images_title);
        mImages = (LinearLayout) findViewById(R.id.ll_images);
    }

    /**
     * Sets only the section title.
     */
    public void setParam(Activity activity, ActivityModule activityModule) {
        mTitle.setText(R.string.act_images_title);
    }

    public void doGetActivityImagesTask(final String activityId) {
        mActivityId = activityId;
        // Cancels any earlier load, so its late result cannot overwrite this one.
        onDestroy();
        // The SDK call runs on the io scheduler, and the result is shown on the main thread.
        mSubscription = Observable.fromCallable(() -> ActivityOperator.instance().getActivityImages(activityId, 0, LIMIT, null))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showImages, throwable -> showImages(null));
    }

    private void showImages(ActResultGetActImages result) {
        // Clears before the null check, so a failure or an empty reply leaves no stale pictures.
        mImages.removeAllViews();
        if (result == null || result.getItems() == null) {
            return;
        }
        // Thumbnail side in pixels, read from the dimension resource once per result; every
        // picture gets that size for both width and height.
        int size = getResources().getDimensionPixelSize(R.dimen.act_image_thumb_size);
        for (ActActivityImageModule image : result.getItems()) {
            ImageView view = new ImageView(getContext());
            mImages.addView(view, new LayoutParams(size, size));
            // The picture is set by its dentry id after its view is in the row, with the failure
            // and default drawables passed along.
            ActImageLoaderUtils.displayImageByDentryId(view, image.getDentryId(),
                    R.drawable.act_activity_list_icon_picture_failure, R.drawable.act_activity_list_icon_picture_default);
        }
    }

    /** Loads the pictures again. */
    public void refresh() {
        // Does nothing before the first doGetActivityImagesTask, since no activity id is known
        // until then.
        if (mActivityId != null) {
            doGetActivityImagesTask(mActivityId);
        }
    }

    public void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
