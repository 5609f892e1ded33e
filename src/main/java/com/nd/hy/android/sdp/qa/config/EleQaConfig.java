package com.nd.hy.android.sdp.qa.config;

import android.graphics.Color;

import com.nd.hy.android.sdp.qa.view.model.QuestionList;

/**
 * 问答的配置：由组件属性设置
 */
public class EleQaConfig {

    private static final EleQaConfig INSTANCE = new EleQaConfig();

    private boolean mCensorCheckEnable = true;
    private int mSearchRequestInterval = 500;
    private int mSensitiveHighlightColor = Color.RED;
    private QaService mQaService;

    public static EleQaConfig getInstance() {
        return INSTANCE;
    }

    /**
     * 提交前是否做敏感词检查
     */
    public boolean isCensorCheckEnable() {
        return mCensorCheckEnable;
    }

    public void setCensorCheckEnable(boolean censorCheckEnable) {
        mCensorCheckEnable = censorCheckEnable;
    }

    /**
     * 输入停止多久（毫秒）后开始搜索
     */
    public int getSearchRequestInterval() {
        return mSearchRequestInterval;
    }

    public void setSearchRequestInterval(int searchRequestInterval) {
        mSearchRequestInterval = searchRequestInterval;
    }

    public int getSensitiveHighlightColor() {
        return mSensitiveHighlightColor;
    }

    public void setSensitiveHighlightColor(int sensitiveHighlightColor) {
        mSensitiveHighlightColor = sensitiveHighlightColor;
    }

    /**
     * 宿主提供的问题列表来源，设置后取代问答服务
     */
    public QaService getQaService() {
        return mQaService;
    }

    public void setQaService(QaService qaService) {
        mQaService = qaService;
    }

    public interface QaService {
        QuestionList getQaList(String targetId, int type, int pageIndex, int pageSize);
    }
}
