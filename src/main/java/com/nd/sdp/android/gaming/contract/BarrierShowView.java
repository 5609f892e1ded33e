package com.nd.sdp.android.gaming.contract;

import com.nd.sdp.android.gaming.base.BaseView;
import com.nd.sdp.android.gaming.model.dto.UserBarrierDetail;
import com.nd.sdp.android.gaming.model.dto.UserBarrierProgress;

import java.util.List;

/**
 * 显示闯关项目的关卡
 */

public interface BarrierShowView extends BaseView {
    /**
     * 显示闯关关卡信息
     * @param userBarrierDetails
     * @param needShowPosition
     */
    void showBarrierDetailItems(List<UserBarrierDetail> userBarrierDetails, int needShowPosition);

    /**
     * 显示闯关进度
     * @param userBarrierProgress
     */
    void showBarrierProgress(UserBarrierProgress userBarrierProgress);
}
