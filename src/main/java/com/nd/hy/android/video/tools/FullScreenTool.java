/*
 * Switches an activity's window to sticky immersive mode by setting system UI flags on its decor
 * view; the private constructor leaves only the static method.
 */
package com.nd.hy.android.video.tools;

import android.app.Activity;
import android.view.View;

/**
 * 全屏工具
 */
public final class FullScreenTool {
    private FullScreenTool() {
    }

    /** Hides the navigation and status bars until the user touches the screen. */
    public static void hideNavigation(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
