/*
 * Ranking-screen presenter that loads, for one barrier id, the user's last score and the ranking
 * list and hands each to the view. Both loaders return without a request or any view call when the
 * id is empty. Each folds every unusable outcome, such as a null result, an empty ranking or a
 * failed request, into a null passed to the view, so the view has a single empty case to handle.
 */
package com.nd.sdp.android.gaming.presenter;

import com.nd.sdp.android.gaming.base.BasePresenter;
import com.nd.sdp.android.gaming.contract.BarrierRankingView;
import com.nd.sdp.android.gaming.model.GamingRepository;
import com.nd.sdp.android.gaming.model.dto.UserBarrierRankingList;
import com.nd.sdp.android.gaming.model.dto.UserBarrierScoreStatistics;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.command.CommandCallback;

import javax.inject.Inject;

public class BarrierRankingPresenter extends BasePresenter<BarrierRankingView> {
    @Inject
    GamingRepository mGamingRepository;

    @Inject
    public BarrierRankingPresenter(GamingRepository repository){
        mGamingRepository = repository;
    }

    /**
     * 根据关卡id，加载我的上一次答题成绩
     * @param barrierId
     */
    public void loadLastScore(String barrierId){
        // An empty id returns before any request, so showLastScore is not called at all.
        if (StringUtils.isEmpty(barrierId))
            return;
        mGamingRepository.getUserBarrierLastScore(barrierId, new CommandCallback<UserBarrierScoreStatistics>() {
            @Override
            public void onSuccess(UserBarrierScoreStatistics userBarrierScoreStatistics) {
                // Both branches pass the result through, so a null result reaches the view as
                // null.
                if (userBarrierScoreStatistics != null){
                    getView().showLastScore(userBarrierScoreStatistics);
                } else {
                    getView().showLastScore(null);
                }
            }

            @Override
            public void onFail(Exception e) {
                // Failure is not logged; the view gets the same null as for a missing score.
                getView().showLastScore(null);
            }
        });
    }

    /**
     * 根据barrier id，加载排行榜单数据
     * @param barrierId
     */
    public void loadRanking(String barrierId){
        if (StringUtils.isEmpty(barrierId))
            return;
        mGamingRepository.getUserBarrierRanking(barrierId, new CommandCallback<UserBarrierRankingList>() {
            @Override
            public void onSuccess(UserBarrierRankingList rankingList) {
                // Only a non-empty items list is shown; e.g. a result whose items has size 0 is
                // passed on as null, just like a failed request.
                if (rankingList != null && rankingList.items != null && rankingList.items.size() > 0) {
                    getView().showRanking(rankingList.items);
                } else {
                    getView().showRanking(null);
                }
            }

            @Override
            public void onFail(Exception e) {
                getView().showRanking(null);
            }
        });
    }
}
