/*
 * Reacts to a play error by type. For UNSUPPORTED_VIDEO it asks SupportVideoType to drop the
 * video's type name from the stored supported types, and every other error type is ignored.
 * HandleStrategy declares reload and retry callbacks that this class never calls.
 */
package com.nd.hy.android.video.strategy;

import android.content.Context;

import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.model.PlayErrorType;
import com.nd.hy.android.video.tools.SupportVideoType;

/**
 * Description 播放错误处理
 *
 */
public class PlayErrorHandler {
    private SupportVideoType mSupportVideoType;

    public interface HandleStrategy {
        void reloadPlay();

        void retryPlay();
    }

    public PlayErrorHandler(Context context) {
        mSupportVideoType = new SupportVideoType(context);
    }

    public void handleError(PlayErrorType errorType, Video video) {
        switch (errorType) {
            case UNSUPPORTED_VIDEO:
                // This changes stored state only when the engine is ORIGINAL; for other engines
                // removeVideoType returns without changing anything.
                mSupportVideoType.removeVideoType(video.getType().getTypeName());
                break;
            default:
                break;
        }
    }
}
