package com.nd.ele.android.exp.main.base;

import com.nd.ele.android.exp.core.base.BaseCoreFragment;

/**
 * 考试播放器主模块的 Fragment 基类
 */
public abstract class MainBaseFragment extends BaseCoreFragment {
}
