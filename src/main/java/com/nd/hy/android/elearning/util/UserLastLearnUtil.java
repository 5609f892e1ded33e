/*
 * Stores and reads one last-learned course record per user through a ModelDao scoped by that
 * user's criteria.
 */
package com.nd.hy.android.elearning.util;

import com.nd.hy.android.elearning.data.model.course.EleLastLearnCourseMessage;
import com.nd.hy.android.elearning.data.provider.ProviderCriteriaFactory;
import com.nd.hy.android.hermes.frame.loader.ModelDao;

/**
 * Keeps each user's last-learned course on the device.
 */
public class UserLastLearnUtil {

    public static void insertUserLastLearnMessage(EleLastLearnCourseMessage message, String userId) {
        // The write goes through the dao's update method under the same user criteria that the
        // query uses, so the same userId must be passed to both.
        dao(userId).update(message);
    }

    public static EleLastLearnCourseMessage queryEleLastLearnCourseMessage(String userId) {
        return dao(userId).query();
    }

    private static ModelDao<EleLastLearnCourseMessage> dao(String userId) {
        // A new dao is built on every call; nothing is cached between calls.
        return new ModelDao<>(EleLastLearnCourseMessage.class, ProviderCriteriaFactory.createUserCriteria(userId));
    }
}
