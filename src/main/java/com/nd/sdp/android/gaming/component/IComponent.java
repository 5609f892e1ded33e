/*
 * Contract for one platform variant of the barrier component. Each implementation supplies Intents
 * for the project, items and result pages, its own component prefix, and the exam and analyse page
 * addresses.
 */
package com.nd.sdp.android.gaming.component;

import android.content.Context;
import android.content.Intent;

public interface IComponent {
    // 默认的基础做题页面和解析页面CMP
    String DEFAULT_PAGE_EXAM = "cmp://com.nd.hy.e-exam/exam_response";
    String DEFAULT_PAGE_ANALYSE = "cmp://com.nd.hy.e-exam/exam_analyse";

    String getCmp();

    Intent goBarrierProjectIntent(Context context);

    Intent goBarrierItemsIntent(Context context);

    Intent goBarrierResultIntent(Context context);

    String getExamCmp();

    String getExamAnalyseCmp();

    void setExamPage(String examPage);

    void setExamAnalysePage(String examAnalyseCmp);
}
