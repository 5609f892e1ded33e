/*
 * A VideoPlugin that works only inside EfvFullscreenVideoPlayActivity, as it casts its activity to
 * that page: on the first play start it seeks to the page's start position, and on every start and
 * position change it ends a trial once the play time reaches the limit.
 */
package com.nd.sdp.android.efv.plugins;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.sdp.android.efv.activity.EfvFullscreenVideoPlayActivity;

/**
 * The full-screen page's playback rules: start at the asked position, end a trial at its last
 * position.
 */
public class EfvPlayPlugin extends VideoPlugin {
    /**
     * Guards the seek so it happens only on the first start, not each time play starts again.
     */
    private boolean mStarted;

    public EfvPlayPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    private EfvFullscreenVideoPlayActivity page() {
        return (EfvFullscreenVideoPlayActivity) getActivity();
    }

    @Override
    public void onVideoPlayStart() {
        if (!mStarted) {
            mStarted = true;
            // Only a positive start position seeks; -1 and 0 both leave play at the beginning.
            if (page().getStartPosition() > 0) {
                getVideoPlayer().getVideoEngine().seekTo(page().getStartPosition());
            }
        }
        checkExperience();
    }

    @Override
    public void onVideoPositionChanged() {
        checkExperience();
    }

    private void checkExperience() {
        long max = page().getExperienceMaxPos();
        // A limit of 0 means no trial; otherwise any play time at or past the limit calls
        // onExperienceEnd.
        if (max > 0 && getTime() >= max) {
            page().onExperienceEnd();
        }
    }
}
