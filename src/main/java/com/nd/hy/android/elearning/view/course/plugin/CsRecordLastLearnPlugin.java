/*
 * When loaded, records in the background which course the current user last studied and the entry
 * it came from. The jump_from value in the course's extra data selects how the target type and id
 * are built. These go into an EleLastLearnCourseMessage together with the user and course ids, and
 * UserLastLearnUtil stores that message under the user id. The work runs in SafeAsyncTask's call,
 * and the task returns null.
 */
package com.nd.hy.android.elearning.view.course.plugin;

import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.data.model.ProjectJobInfo;
import com.nd.hy.android.elearning.data.model.TrainInfo;
import com.nd.hy.android.elearning.data.model.course.EleLastLearnCourseMessage;
import com.nd.hy.android.elearning.util.UserLastLearnUtil;
import com.nd.hy.android.elearning.view.course.CourseStudyLauncher;
import com.nd.hy.android.platform.course.view.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

public class CsRecordLastLearnPlugin extends AbsCsPlugin {
    public CsRecordLastLearnPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        new SafeAsyncTask<String>() {
            @Override
            public String call() throws Exception {
                String Type = "";
                String targetId = "";
                PlatformCourseInfo courseInfo = getCourseInfo();
                Integer jumpType = (Integer) courseInfo.getExData().get("jump_from");
                // Unknown sources, and train or job entries whose info object is missing, leave
                // both type and id as empty strings.
                switch (jumpType) {
                    case CourseStudyLauncher.GO_FROM_PUBLIC_COURSE: //公开课
                        Type = "other";
                        // Public courses always use the type "other", with the id taken from
                        // "target_id".
                        targetId = (String) courseInfo.getExData().get("target_id");
                        break;
                    case CourseStudyLauncher.GO_FROM_TRAIN:
                        TrainInfo trainInfo = (TrainInfo) courseInfo.getExData().get("train_info");
                        if (trainInfo != null) {
                            Type = "train";
                            // The numeric item id becomes the target id as text; for example, 12
                            // becomes "12".
                            targetId = String.valueOf(trainInfo.getItemId());
                        }
                        break;
                    case CourseStudyLauncher.GO_FROM_JOB:
                        ProjectJobInfo jobInfo = (ProjectJobInfo) courseInfo.getExData().get("job_info");
                        if (jobInfo != null) {
                            Type = "job";
                            targetId = String.valueOf(jobInfo.getItemId());
                        }
                        break;
                    case CourseStudyLauncher.GO_FROM_MY_STUDY:
                        // For entries from my-study, both the type and the id are copied as they
                        // stand from "channel_type" and "target_id".
                        Type = (String) courseInfo.getExData().get("channel_type");
                        targetId = (String) courseInfo.getExData().get("target_id");
                        break;
                }
                EleLastLearnCourseMessage message = new EleLastLearnCourseMessage();
                message.setUserId(BaseEleDataManager.getUserId());
                message.setCourseId(courseInfo.getCourseId());
                message.setTargetId(targetId);
                message.setTargetType(Type);
                // The user id is passed again as a separate argument, alongside the copy set on
                // the message.
                UserLastLearnUtil.insertUserLastLearnMessage(message, BaseEleDataManager.getUserId());
                return null;
            }
        }.execute();
    }
}
