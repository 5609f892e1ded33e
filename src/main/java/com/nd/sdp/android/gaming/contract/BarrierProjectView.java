package com.nd.sdp.android.gaming.contract;

import com.nd.sdp.android.gaming.base.BaseView;

/**
 * barrier项目合同类
 */
public interface BarrierProjectView extends BaseView {
}
