/*
 * The base for each resource kind's player inside CoursePlayer. It keeps the container, the player
 * widget and the widget's cover view, all taken once at construction. Subclasses implement open,
 * start, stop and argument handling.
 */
package com.nd.hy.android.platform.course.view.player.base;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.platform.course.view.player.ICoursePlayerContainer;
import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.view.player.widget.CoursePlayer;

/**
 * A player of one kind of resource inside the course player.
 */
public abstract class AbsPlayer {

    protected final ICoursePlayerContainer mDelegate;
    protected final CoursePlayer mCoursePlayer;
    protected final View mCoverView;

    public AbsPlayer(ICoursePlayerContainer container, CoursePlayer player) {
        mDelegate = container;
        mCoursePlayer = player;
        mCoverView = player.getCoverView();
    }

    public abstract void start();

    public abstract void stop();

    public abstract void open(ResourceProvider provider);

    public abstract void setArguments(Bundle data);

    /** Online players can go back from full screen to their small place on the study page. */
    protected boolean isCanMiniPlay() {
        // Returns false whenever the CoursePlayer is in offline mode.
        return !mCoursePlayer.isOffline();
    }

    protected String getCoverUrl() {
        return mCoursePlayer.getCoverUrl();
    }
}
