package com.nd.sdp.android.gaming.contract;

import com.nd.sdp.android.gaming.base.BaseView;
import com.nd.sdp.android.gaming.model.dto.AllBarrierItem;
import com.nd.sdp.android.gaming.model.dto.MyBarrierItem;

import java.util.List;

/**
 * 所有项目Fragment
 */

public interface BarrierProjectFragmentView extends BaseView {
    /**
     * <p>加载所有项目列表信息</p>
     * @param allBarrierItems
     */
    void setAllBarrier(List<AllBarrierItem> allBarrierItems);

    /**
     * <p>向所有项目列表增加项目数据</p>
     *
     * @param allBarrierItems
     */
    void addMoreAllBarrier(List<AllBarrierItem> allBarrierItems);

    /**
     * <p>获取所有项目列表数据失败</p>
     */
    void getAllBarrierFailed();

    /**
     * <p>加载我的项目列表信息</p>
     * @param myBarrierItems
     */
    void setMyBarrier(List<MyBarrierItem> myBarrierItems);

    /**
     * <p>向我的项目列表增加项目数据</p>
     *
     * @param allBarrierItems
     */
    void addMoreMyBarrier(List<MyBarrierItem> allBarrierItems);

    /**
     * <p>获取我的项目列表数据失败</p>
     */
    void getMyBarrierFailed();

    /**
     * <p>停止所有项目刷新动画</p>
     */
    void allBarrierStopRefresh();

    /**
     * <p>停止我的项目列表刷新动画</p>
     */
    void myBarrierStopRefresh();

    /**
     * 设置我的项目列表可刷新
     */
    void setMyBarrierRefreshEnable();

    /**
     * 设置全部项目列表可刷新
     */
    void setAllBarrierRefreshEnable();
}
