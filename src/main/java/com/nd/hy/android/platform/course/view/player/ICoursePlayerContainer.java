/*
 * Operations the launcher needs from whatever holds the course player, such as a dialog fragment
 * or an activity: start with an argument bundle, stop, finish, and query or set full-screen mode.
 */
package com.nd.hy.android.platform.course.view.player;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

/**
 * 课程播放容器，例如 Activity、 DialogFragment
 */
public interface ICoursePlayerContainer {

    void start(Bundle bundle);

    void stop();

    /**
     * 是否全屏播放
     */
    boolean isFullScreen();

    /**
     * 设置全屏显示
     */
    void setFullScreen(boolean fullScreen, boolean changeOrientation);

    Activity getActivity();

    FragmentManager getSupportFragmentManager();

    void finish();

}
