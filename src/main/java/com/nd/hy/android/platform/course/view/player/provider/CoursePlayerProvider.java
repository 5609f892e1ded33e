/*
 * Maps a resource type to the player that shows it; isSupport answers in advance whether create
 * will succeed, and only VIDEO and DOCUMENT have players.
 */
package com.nd.hy.android.platform.course.view.player.provider;

import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.platform.course.view.player.ICoursePlayerContainer;
import com.nd.hy.android.platform.course.view.player.base.AbsPlayer;
import com.nd.hy.android.platform.course.view.player.reader.OfflineReaderPlayer;
import com.nd.hy.android.platform.course.view.player.reader.SimpleReaderPlayer;
import com.nd.hy.android.platform.course.view.player.video.SimpleVideoPlayer;
import com.nd.hy.android.platform.course.view.player.widget.CoursePlayer;

/**
 * The course player's players: videos and documents.
 */
public final class CoursePlayerProvider {

    private CoursePlayerProvider() {
    }

    public static boolean isSupport(ResourceType resourceType) {
        return resourceType == ResourceType.VIDEO || resourceType == ResourceType.DOCUMENT;
    }

    public static AbsPlayer create(ResourceType resourceType, ICoursePlayerContainer container, CoursePlayer player) {
        if (resourceType == ResourceType.VIDEO) {
            return new SimpleVideoPlayer(container, player);
        }
        if (resourceType == ResourceType.DOCUMENT) {
            // The offline and fit-width flags are read from the CoursePlayer at this moment, so
            // they must be set before create runs; offline documents ignore fit-width.
            return player.isOffline() ? new OfflineReaderPlayer(container, player)
                    : new SimpleReaderPlayer(container, player, player.isReaderFitWidth());
        }
        // Any other type, null included, ends here, so callers check isSupport first to avoid the
        // exception.
        throw new IllegalArgumentException("no player for " + resourceType);
    }
}
