/*
 * A frame that always holds a full-size, center-cropped cover image and hosts the AbsPlayer chosen
 * for the resource type. The setters only store values; ready hands the type, delegate and this
 * view to CoursePlayerProvider, which reads the offline and fit-width flags at that moment, so
 * every setter must run before ready. start and open forward to that player and fail if ready was
 * not called, while stop releases it, after which ready is needed again.
 */
package com.nd.hy.android.platform.course.view.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nd.hy.android.platform.course.data.service.CourseDataLayer;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.platform.course.view.player.ICoursePlayerContainer;
import com.nd.hy.android.platform.course.view.player.base.AbsPlayer;
import com.nd.hy.android.platform.course.view.player.provider.CoursePlayerProvider;
import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;
import com.nd.hy.android.video.engine.model.ScaleType;

/**
 * 课程播放器: the place where a resource's player (video or reader) shows, over the course cover.
 * Set it up, then ready(), start() and open() the resource.
 */
public class CoursePlayer extends FrameLayout {

    private final ImageView mCoverView;
    private ICoursePlayerContainer mDelegate;
    private ResourceType mResourceType;
    private String mCoverUrl;
    private boolean mOffline;
    private boolean mReaderFitWidth;
    private ScaleType mScaleType;
    private CourseDataLayer mDataLayer;
    private AbsPlayer mPlayer;

    public CoursePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCoverView = new ImageView(context);
        mCoverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added first in the constructor, so any child added afterward is drawn above it.
        addView(mCoverView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(ICoursePlayerContainer delegate) {
        mDelegate = delegate;
    }

    public void setResourceType(ResourceType resourceType) {
        mResourceType = resourceType;
    }

    public void setCover(String coverUrl) {
        mCoverUrl = coverUrl;
        // The cover becomes visible even for a null address, which leaves whatever image it
        // already showed; Glide loads a non-null one asynchronously.
        mCoverView.setVisibility(VISIBLE);
        if (coverUrl != null) {
            Glide.with(getContext()).load(coverUrl).into(mCoverView);
        }
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public ImageView getCoverView() {
        return mCoverView;
    }

    public void setOffline(boolean offline) {
        mOffline = offline;
    }

    public boolean isOffline() {
        return mOffline;
    }

    public void setReaderFitWidth(boolean readerFitWidth) {
        mReaderFitWidth = readerFitWidth;
    }

    public boolean isReaderFitWidth() {
        return mReaderFitWidth;
    }

    public void setScaleType(ScaleType scaleType) {
        mScaleType = scaleType;
    }

    public ScaleType getScaleType() {
        return mScaleType;
    }

    /** The data layer that an online player reads the resource's addresses through. */
    public void setDataLayer(CourseDataLayer dataLayer) {
        mDataLayer = dataLayer;
    }

    public CourseDataLayer getDataLayer() {
        return mDataLayer;
    }

    /** Makes the player of the resource type. */
    public void ready() {
        // Throws IllegalArgumentException for a type CoursePlayerProvider cannot play.
        mPlayer = CoursePlayerProvider.create(mResourceType, mDelegate, this);
    }

    public void start() {
        mPlayer.start();
    }

    public void open(ResourceProvider provider) {
        mPlayer.open(provider);
    }

    public AbsPlayer getPlayer() {
        return mPlayer;
    }

    public void stop() {
        // Repeated calls do nothing once the player is cleared.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }
    }
}
