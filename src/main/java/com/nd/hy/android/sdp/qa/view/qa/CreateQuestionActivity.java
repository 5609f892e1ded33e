/*
 * Not an Activity itself: start only packs the target id and name into a new CreateQuestionVo and
 * opens CreateAskQuestionActivity with it, passing null as the third argument and forwarding
 * isUserQaLimit.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.content.Context;

import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.qa.ask.CreateAskQuestionActivity;

/**
 * 旧版的提问入口：对给定对象提问，页面即 CreateAskQuestionActivity
 */
public class CreateQuestionActivity {

    public static void start(Context context, String targetId, String targetName, boolean isUserQaLimit) {
        CreateQuestionVo vo = new CreateQuestionVo();
        vo.setTargetId(targetId);
        vo.setTargetName(targetName);
        CreateAskQuestionActivity.launch(context, vo, null, isUserQaLimit);
    }
}
