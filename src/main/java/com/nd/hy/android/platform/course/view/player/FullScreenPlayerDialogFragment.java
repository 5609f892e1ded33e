/*
 * Dialog fragment that always plays in full-screen mode. It marks its arguments as not mini and
 * enters full screen when created. Playback ends through finish, which stops the player, runs the
 * base finish and then leaves full screen.
 */
package com.nd.hy.android.platform.course.view.player;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.platform.course.view.player.base.AbsPlayerDialogFragment;

/**
 * 播放器全屏弹出界面
 */
public class FullScreenPlayerDialogFragment extends AbsPlayerDialogFragment {

    public static FullScreenPlayerDialogFragment newInstance(Bundle bundle) {
        // Writes into the caller's bundle, so that same bundle object now carries miniPlay false.
        bundle.putSerializable("miniPlay", false);
        FullScreenPlayerDialogFragment fragment = new FullScreenPlayerDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsFullScreen = true;
        onEnterFullScreen();
    }

    @Override
    protected void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        // Stops the player first so playback ends before the base finish runs.
        mCoursePlayer.stop();
        super.finish();
        onExitFullScreen();
    }

    @Override
    public void setFullScreen(boolean fullScreen, boolean changeOrientation) {
        this.mIsFullScreen = fullScreen;
        if (fullScreen) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;

            //更改窗口宽高
            Window dialogWindow = getDialog().getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            int heightOfState = AndroidUtil.getStatusBarHeight(getActivity());
            lp.width = screenWidth;
            // Height leaves room for the status bar. For example, a 1080 by 1920 display with a 63
            // pixel status bar gives a 1080 by 1857 window at the top-left corner.
            lp.height = screenHeight - heightOfState;
            // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog window reach the windows behind
            // it.
            lp.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.x = 0;
            lp.y = 0;
            dialogWindow.setAttributes(lp);

            if (mPlayerBackground != null) {
                ViewGroup.LayoutParams layoutParams = mPlayerBackground.getLayoutParams();
                layoutParams.height = lp.height;
                mPlayerBackground.setLayoutParams(layoutParams);
            }
        } else {
            // This fragment has no small mode, so leaving full screen closes the player.
            finish();
        }
    }
}
