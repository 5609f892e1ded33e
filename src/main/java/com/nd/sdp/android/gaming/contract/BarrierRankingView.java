package com.nd.sdp.android.gaming.contract;

import com.nd.sdp.android.gaming.base.BaseView;
import com.nd.sdp.android.gaming.model.dto.UserBarrierRanking;
import com.nd.sdp.android.gaming.model.dto.UserBarrierScoreStatistics;

import java.util.List;

/**
 * 闯关排行榜Activity
 */

public interface BarrierRankingView extends BaseView {
    /**
     * 显示用户的最好成绩
     * @param userBarrierScoreStatistics
     */
    void showLastScore(UserBarrierScoreStatistics userBarrierScoreStatistics);

    /**
     * 显示排行榜
     * @param userBarrierRankings
     */
    void showRanking(List<UserBarrierRanking> userBarrierRankings);
}
