package com.nd.sdp.android.gaming.contract;

import com.nd.sdp.android.gaming.base.BaseView;
import com.nd.sdp.android.gaming.model.dto.UserBarrierResult;

/**
 * 闯关结果
 */

public interface BarrierResultView extends BaseView {
    /**
     * 显示结果
     * @param userBarrierResults
     */
    void showResult(UserBarrierResult userBarrierResults);

    /**
     * 显示排名
     * @param rankText
     */
    void showRankText(Boolean rankText);

    /**
     * 显示错误
     */
    void showError();
}
