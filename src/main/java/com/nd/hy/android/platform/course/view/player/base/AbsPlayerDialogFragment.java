/*
 * Hosts the CoursePlayer in a dialog over the study page and acts as its container. onCreate reads
 * the size, screen mode and resource from the arguments. onActivityCreated finds the player,
 * registers this dialog in CoursePlayerLauncher's weak reference, applies the screen mode and
 * plays the arguments' resource through start. start can run again later with a new bundle to
 * switch resources. onDestroy stops playback, drops the reference and posts the close event;
 * subclasses decide what back does.
 */
package com.nd.hy.android.platform.course.view.player.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.platform.course.view.base.BaseCourseDialogFragment;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.player.CoursePlayerLauncher;
import com.nd.hy.android.platform.course.view.player.ICoursePlayerContainer;
import com.nd.hy.android.platform.course.view.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.view.player.widget.CoursePlayer;
import com.nd.hy.android.video.engine.model.ScaleType;

import java.lang.ref.WeakReference;

/**
 * 课程播放弹出界面: plays a course resource (video or document) over the study page, at the
 * header's size or full screen; the launcher hands it each resource to play while it runs.
 */
public abstract class AbsPlayerDialogFragment extends BaseCourseDialogFragment implements ICoursePlayerContainer {

    public static final String TAG = "CoursePlayerDialog";

    protected CoursePlayer mCoursePlayer;
    protected View mPlayerBackground;
    protected boolean mIsFullScreen;
    protected int mMinWidth;
    protected int mMinHeight;
    protected PlatformResource mPlatformResource;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, so the player's layout fills the dialog.
        setStyle(STYLE_NO_TITLE, 0);
        Bundle args = getArguments();
        mMinWidth = args.getInt("width");
        mMinHeight = args.getInt("height");
        // Full screen when asked for or when mini play is off; miniPlay defaults to true, so a
        // bundle with neither key opens small, and miniPlay false alone opens full screen.
        mIsFullScreen = args.getBoolean("fullScreen") || !args.getBoolean("miniPlay", true);
        mPlatformResource = (PlatformResource) args.getSerializable("resource");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.plt_course_player;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // Without the dim, the study page behind the player keeps its full brightness.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Touches outside never close the player; back goes through the key listener below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                // Back acts once, on key up, while every back event is consumed, so the dialog's
                // own cancel never runs.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    onBackPressed();
                    return true;
                }
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView is set by now, because onActivityCreated comes after the view is created.
        mCoursePlayer = (CoursePlayer) getView().findViewById(R.id.cp_course_player);
        // The launcher reaches the running player through this reference, which doesn't keep the
        // dialog alive.
        CoursePlayerLauncher.sCoursePlayerSoftReference = new WeakReference<ICoursePlayerContainer>(this);
        setFullScreen(mIsFullScreen, false);
        // The first resource comes from the fragment's own arguments; later ones arrive through
        // start.
        start(getArguments());
    }

    /** Plays the resource that the bundle names. */
    @Override
    public void start(Bundle bundle) {
        mPlatformResource = (PlatformResource) bundle.getSerializable("resource");
        PlatformCourseInfo courseInfo = (PlatformCourseInfo) bundle.getSerializable("course");
        // The previous resource stops before the next is set up, so a switch never leaves two
        // playing.
        mCoursePlayer.stop();
        mCoursePlayer.setDelegate(this);
        mCoursePlayer.setDataLayer(getDataLayer());
        mCoursePlayer.setResourceType(mPlatformResource.getType());
        // The course's image is the cover; with no course in the bundle, the cover is null.
        mCoursePlayer.setCover(courseInfo == null ? null : courseInfo.getImageUrl());
        // Always online here, so the players' isCanMiniPlay returns true.
        mCoursePlayer.setOffline(false);
        // A bundle without scaleType passes null; a missing fitWidth reads as false.
        mCoursePlayer.setScaleType((ScaleType) bundle.getSerializable("scaleType"));
        mCoursePlayer.setReaderFitWidth(bundle.getBoolean("fitWidth"));
        // ready and start come before getPlayer is used, and that player gets the bundle before
        // open hands it the resource.
        mCoursePlayer.ready();
        mCoursePlayer.start();
        mCoursePlayer.getPlayer().setArguments(bundle);
        mCoursePlayer.open(new ResourceProvider(courseInfo, mPlatformResource));
    }

    @Override
    public void stop() {
        // Null until onActivityCreated has run, so a dialog whose view never came up stops
        // nothing.
        if (mCoursePlayer != null) {
            mCoursePlayer.stop();
        }
    }

    public void setPlayerBackground(View playerBackground) {
        mPlayerBackground = playerBackground;
    }

    @Override
    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        // The player's own fragments live in this dialog's child manager.
        return getChildFragmentManager();
    }

    @Override
    public void finish() {
        // Allowing state loss lets the player close even after the host has saved its state.
        dismissAllowingStateLoss();
    }

    /** A closing player stops what it plays. */
    @Override
    public void onDestroy() {
        stop();
        super.onDestroy();
        // Cleared so the launcher no longer sees a destroyed dialog.
        CoursePlayerLauncher.sCoursePlayerSoftReference = null;
        // The background view set for the player is hidden once the player closes.
        if (mPlayerBackground != null) {
            mPlayerBackground.setVisibility(View.GONE);
        }
        // Carries the resource last started, so listeners learn which one closed.
        if (mPlatformResource != null) {
            EventBus.postEvent("eOnCloseResource", mPlatformResource);
        }
    }

    protected abstract void onBackPressed();

    protected void onEnterFullScreen() {
        // Listeners get true on entering full screen and false on leaving it.
        EventBus.postEvent("eventPlayerFullScreenChanged", true);
    }

    protected void onExitFullScreen() {
        EventBus.postEvent("eventPlayerFullScreenChanged", false);
    }
}
