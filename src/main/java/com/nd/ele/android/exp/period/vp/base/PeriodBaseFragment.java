package com.nd.ele.android.exp.period.vp.base;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;

/**
 * 测评（阶段、能力）模块的 Fragment 基类
 */
public abstract class PeriodBaseFragment extends BaseCoreFragment {
}
