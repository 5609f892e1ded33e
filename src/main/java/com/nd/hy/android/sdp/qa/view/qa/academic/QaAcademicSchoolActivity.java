/*
 * Single-fragment screen listing school-wide questions. It hosts one QaListFragment with list type
 * 3, custom type "school", statistics in all-course mode and "school" as the origin tag.
 */
package com.nd.hy.android.sdp.qa.view.qa.academic;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.sdp.qa.SdkComponent;
import com.nd.hy.android.sdp.qa.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.sdp.qa.view.qa.list.QaListFragment;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;
import com.nd.hy.android.sdp.qa.view.widget.QuestionStatisticsView;

/**
 * 学校问答：全校的最新（可切换最热）提问
 */
public class QaAcademicSchoolActivity extends BaseSingleFragmentActivity<QaListFragment> {

    public static final String CUSTOM_TYPE_SCHOOL = "school";

    /**
     * Initialises SdkComponent before launching, and adds FLAG_ACTIVITY_NEW_TASK when no Activity
     * backs the context.
     */
    public static void start(Context context) {
        SdkComponent.init();
        Intent intent = new Intent(context, QaAcademicSchoolActivity.class);
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected QaListFragment onCreateFragment() {
        return QaListFragment.newInstance(null, null, 3, CUSTOM_TYPE_SCHOOL, null, true,
                QuestionStatisticsView.MODE_ALL_COURSE, false, CUSTOM_TYPE_SCHOOL, false);
    }
}
