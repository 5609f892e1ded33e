/*
 * Base activity for the assessment screens that gives subclasses the shared exam DataLayer held by
 * ExpDataLayerHelper.INSTANCE; it adds no other behavior.
 */
package com.nd.ele.android.exp.period.vp.base;

import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.data.service.DataLayer;

/**
 * 测评（阶段、能力）模块的页面基类：可取得考试数据层
 */
public abstract class PeriodBaseCompatActivity extends BaseCoreCompatActivity {

    protected DataLayer getDataLayer() {
        return ExpDataLayerHelper.INSTANCE.getDataLayer();
    }
}
