/*
 * Declares the barrier data calls the app makes to its backend. None of them returns a value; each
 * result or failure goes to the CommandCallback passed in. FakeRemoteDataSource answers from
 * fixtures and RemoteDataSource forwards to NetApi, so either one can stand behind this type.
 */
package com.nd.sdp.android.gaming.model.remote;

import com.nd.sdp.android.gaming.model.dto.AllBarrierItemSum;
import com.nd.sdp.android.gaming.model.dto.MyBarrierItemSum;
import com.nd.sdp.android.gaming.model.dto.UserBarrierProgress;
import com.nd.sdp.android.gaming.model.dto.UserBarrierRankingList;
import com.nd.sdp.android.gaming.model.dto.UserBarrierResult;
import com.nd.sdp.android.gaming.model.dto.UserBarrierScoreStatistics;
import com.nd.sdp.android.gaming.model.remote.request.BarrierResultRequest;
import com.nd.smartcan.frame.command.CommandCallback;

public interface IRemoteDataSource {
    void getUserBarrierProgress(String barrierId,CommandCallback<UserBarrierProgress> callback);

    void commitBarrierResultRequest(BarrierResultRequest barrierResultRequest, CommandCallback<UserBarrierResult> callback);

    void isFrontRank(String barrierId, CommandCallback<Boolean> callback);

    void getUserBarrierRanking(String barrierId, CommandCallback<UserBarrierRankingList> callback);

    void getUserBarrierLastScore(String barrierId, CommandCallback<UserBarrierScoreStatistics> callback);

    /**
     * Only completion is reported here; the Void result carries no data.
     */
    void addMyBarrierProject(String barrierProjectId, CommandCallback<Void> callback);

    /**
     * pageNum and limit page through the list. The remote implementation passes appId along
     * unchanged.
     */
    void getMyBarrierList(int pageNum, int limit, long appId, CommandCallback<MyBarrierItemSum> callback);

    /**
     * The remote implementation forwards all seven arguments to NetApi in this order.
     */
    void getAllBarrierList(String projectId, String labelId, int pageNum, int limit, String createDate, boolean isNew, long appId, CommandCallback<AllBarrierItemSum> callback);
}
