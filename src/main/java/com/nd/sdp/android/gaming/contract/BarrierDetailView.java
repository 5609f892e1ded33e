/*
 * Callbacks a barrier detail screen implements: reporting a failed project add, opening the exam
 * page for a barrier with its item count, and showing ranking text.
 */
package com.nd.sdp.android.gaming.contract;

import com.nd.sdp.android.gaming.base.BaseView;

/**
 * 闯关详情主页
 */

public interface BarrierDetailView extends BaseView {
    /**
     * 显示添加该闯关项目失败
     */
    void showAddMyBarrierPojectFail();

    /**
     * 显示跳转到考试页
     * @param barrierId
     * @param itemCount
     */
    void goExamPage(String barrierId, int itemCount);

    void goExamPageAndSendRefreshCommand(String barrierId, int itemCount);

    /**
     * 显示是否是我的闯关的提示
     * @param isMyBarrier
     */
    void showRankingText(boolean isMyBarrier);
}
