/*
 * A single shared settings object. It holds fixed values for censor checking, search delay and
 * highlight colour, plus an optional source of question lists supplied by the host. mQaService
 * stays null until setQaService is called.
 */
package com.nd.hy.android.sdp.qa.config;

import android.graphics.Color;

import com.nd.hy.android.sdp.qa.view.model.QuestionList;

/**
 * 问答的配置
 */
public class EleQaConfig {

    private static final EleQaConfig INSTANCE = new EleQaConfig();

    private QaService mQaService;

    public static EleQaConfig getInstance() {
        return INSTANCE;
    }

    /**
     * 提交前做敏感词检查
     */
    public boolean isCensorCheckEnable() {
        return true;
    }

    /**
     * 输入停止半秒后开始搜索
     */
    public int getSearchRequestInterval() {
        return 500;
    }

    /**
     * 敏感词标红
     */
    public int getSensitiveHighlightColor() {
        return Color.RED;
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
        /**
         * Returns the list directly, not as an Observable as the data layer services do.
         */
        QuestionList getQaList(String targetId, int type, int pageIndex, int pageSize);
    }
}
