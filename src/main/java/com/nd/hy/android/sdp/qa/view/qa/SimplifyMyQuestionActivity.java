/*
 * Single-fragment screen showing the user's questions within one target, built from intent extras
 * that the @Restore fields read back by the same keys. start sends the custom id, custom type,
 * target id, biz view, the course name under "from" and the can-flow flag. The fragment is created
 * from these values and reloaded once each time the activity is restarted.
 */
package com.nd.hy.android.sdp.qa.view.qa;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.SdkComponent;
import com.nd.hy.android.sdp.qa.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.sdp.qa.view.qa.mine.MyQuestionFragment;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;

/**
 * 课程下我的提问（简化页）：可发起提问时显示提问按钮
 */
public class SimplifyMyQuestionActivity extends BaseSingleFragmentActivity<MyQuestionFragment> {

    @Restore("custom_id")
    private String customId;
    @Restore("custom_type")
    private String customType;
    @Restore("target_id")
    private String targetId;
    @Restore("biz_view")
    private String bizView;
    @Restore("from")
    private String from;
    @Restore("can_flow")
    private boolean canFlow;

    private MyQuestionFragment mFragment;

    public static void start(Context context, String customId, String courseId, String courseName, String bizFid,
                             String customType, String targetId, String bizView, String courseExerUrl,
                             String courseFromBiz, String targetName, boolean canFlow, boolean isExamCourse) {
        SdkComponent.init();
        Intent intent = new Intent(context, SimplifyMyQuestionActivity.class);
        intent.putExtra("custom_id", customId);
        intent.putExtra("custom_type", customType);
        intent.putExtra("target_id", targetId);
        intent.putExtra("biz_view", bizView);
        intent.putExtra("from", courseName);
        intent.putExtra("can_flow", canFlow);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity.
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected MyQuestionFragment onCreateFragment() {
        mFragment = MyQuestionFragment.newInstance(customId, targetId, customType, bizView, from, false, canFlow);
        return mFragment;
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Guarded because mFragment is assigned only inside onCreateFragment.
        if (mFragment != null) {
            mFragment.reloadOnce();
        }
    }
}
