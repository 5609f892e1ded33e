/*
 * Dialog fragment that starts as a small floating player and can be switched to full screen.
 * setFullScreen resizes the dialog window, keeps the background view as tall as it, notifies the
 * base class and picks the screen orientation from the resource type. A back press from full
 * screen only shrinks the player; from the small mode it stops and closes it.
 */
package com.nd.hy.android.platform.course.view.player;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.platform.course.view.player.base.AbsPlayerDialogFragment;

/**
 * 播放器小屏弹出界面
 */
public class SimplePlayerDialogFragment extends AbsPlayerDialogFragment {

    public static SimplePlayerDialogFragment newInstance(Bundle bundle) {
        bundle.putSerializable("miniPlay", true);
        SimplePlayerDialogFragment fragment = new SimplePlayerDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onBackPressed() {
        if (!isFullScreen()) {
            stop();
            finish();
        } else {
            boolean requestedOrientationChanged = true;
            // Portrait is requested again only when the activity was set to follow the sensor,
            // which is what full-screen video and documents set.
            if (ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE == getActivity().getRequestedOrientation()
                    || ActivityInfo.SCREEN_ORIENTATION_SENSOR == getActivity().getRequestedOrientation()) {
                requestedOrientationChanged = true;
            } else {
                requestedOrientationChanged = false;
            }
            setFullScreen(false, requestedOrientationChanged);
            if (requestedOrientationChanged) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    public void setFullScreen(boolean fullScreen, boolean changeOrientation) {
        this.mIsFullScreen = fullScreen;

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        //更改窗口宽高，左上角坐标。x,y相对于屏幕左上角
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full screen takes the display width and the display height minus the status bar; the
        // small mode uses mMinWidth and mMinHeight. Both are placed at x 0, y 0 from the screen's
        // top-left corner.
        if (fullScreen) {

            int heightOfState = AndroidUtil.getStatusBarHeight(getActivity());
            lp.width = screenWidth;
            lp.height = screenHeight - heightOfState;

        } else {
            lp.width = mMinWidth;
            lp.height = mMinHeight;
        }
        lp.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        lp.gravity = Gravity.TOP | Gravity.LEFT;
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        // Keeps the background view's height equal to the window height, so the space behind the
        // floating player matches it in both modes.
        if (mPlayerBackground != null) {
            ViewGroup.LayoutParams layoutParams = mPlayerBackground.getLayoutParams();
            layoutParams.height = lp.height;
            mPlayerBackground.setLayoutParams(layoutParams);
        }

        if (fullScreen) {
            onEnterFullScreen();
        } else {
            onExitFullScreen();
        }

        // Video uses sensor landscape in full screen and documents may rotate freely; both go back
        // to portrait when small. Any other type only logs a warning and keeps the current
        // orientation.
        if (mPlatformResource.getType() == ResourceType.VIDEO) {
            getActivity().setRequestedOrientation(fullScreen ?
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (mPlatformResource.getType() == ResourceType.DOCUMENT) {
            if (fullScreen) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            Log.w("SimplePlayerDialog", "ResourceType error, " + mPlatformResource.getType());
        }
    }
}
