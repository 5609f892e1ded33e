package com.nd.ele.android.exp.main.base;

import com.nd.ele.android.exp.core.base.BaseCoreCompatActivity;

/**
 * 考试播放器主模块的页面基类
 */
public abstract class MainBaseCompatActivity extends BaseCoreCompatActivity {
}
