package com.nd.sdp.android.gaming.model;

import com.nd.sdp.android.gaming.model.dto.AllBarrierItemSum;
import com.nd.sdp.android.gaming.model.dto.MyBarrierItemSum;
import com.nd.sdp.android.gaming.model.dto.UserBarrierProgress;
import com.nd.sdp.android.gaming.model.dto.UserBarrierRankingList;
import com.nd.sdp.android.gaming.model.dto.UserBarrierResult;
import com.nd.sdp.android.gaming.model.dto.UserBarrierScoreStatistics;
import com.nd.sdp.android.gaming.model.remote.IRemoteDataSource;
import com.nd.sdp.android.gaming.model.remote.request.BarrierResultRequest;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.CommandCallback;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Single shared instance; every method only forwards to the remote data source, so nothing is
 * cached or checked here and all results arrive through the given callback.
 */
@Singleton
public class GamingRepository {

    /**
     * Also field-injected, so the members injector overwrites the value set by the constructor
     * with a second provider result.
     */
    @Inject
    IRemoteDataSource mRemoteDataSource;

    @Inject
    public GamingRepository(IRemoteDataSource remoteDataSource) {
        mRemoteDataSource = remoteDataSource;
        // Boolean.FALSE unboxes to false, so the print never runs; the branch only keeps a
        // reference to Hack in the class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 用户游戏进度
     * @param barrierId 游戏项目ID
     * @param callback callback
     */
    public void getUserBarrierProgress(String barrierId, CommandCallback<UserBarrierProgress> callback){
        // barrierId is passed through unchanged; null or empty handling is left to the data
        // source.
        mRemoteDataSource.getUserBarrierProgress(barrierId, callback);
    }

    /**
     * 提交闯关成绩
     * @param request request bean
     * @param callback callback
     */
    public void commitBarrierResultRequest(BarrierResultRequest request, CommandCallback<UserBarrierResult> callback){
        // The request bean is passed as is; the result reports stars, unlock state and award for
        // the attempt.
        mRemoteDataSource.commitBarrierResultRequest(request, callback);
    }

    /**
     * 用户成绩是否排名靠前
     * @param barrierId 游戏项目ID
     * @param callback callback
     */
    public void isFrontRank(String barrierId, CommandCallback<Boolean> callback){
        // The callback receives a Boolean, so a null result is possible if the data source
        // delivers one.
        mRemoteDataSource.isFrontRank(barrierId, callback);
    }

    /**
     * 用户成绩排行
     * @param barrierId 游戏项目ID
     * @param callback callback
     */
    public void getUserBarrierRanking(String barrierId, CommandCallback<UserBarrierRankingList> callback){
        mRemoteDataSource.getUserBarrierRanking(barrierId, callback);
    }

    /**
     * 用户最近一次成绩统计
     * @param barrierId 游戏项目ID
     * @param callback callback
     */
    public void getUserBarrierLastScore(String barrierId, CommandCallback<UserBarrierScoreStatistics> callback){
        mRemoteDataSource.getUserBarrierLastScore(barrierId, callback);
    }

    /**
     * 添加自己的游戏项目
     * @param barrierProjectId 游戏项目ID
     * @param callback callback
     */
    public void addMyBarrierProject(final String barrierProjectId, CommandCallback<Void> callback){
        // Void callback: success carries no body, only completion or failure.
        mRemoteDataSource.addMyBarrierProject(barrierProjectId, callback);
    }

    /**
     * 获取我的游戏项目
     * @param pageNum 页号
     * @param pageSize 分页记录数
     * @param appId app id
     * @param callback callback
     */
    public void getMyBarrierList(int pageNum, int pageSize, long appId, CommandCallback<MyBarrierItemSum> callback){
        // pageNum and pageSize are not range-checked here; the response carries page_count for
        // paging.
        mRemoteDataSource.getMyBarrierList(pageNum, pageSize, appId, callback);
    }

    /**
     * 获取所有的游戏项目
     * @param barrierCatalogId 目录ID
     * @param keyWord 关键字
     * @param pageNum 页码
     * @param pageSize 每页记录数
     * @param createTime createTime
     * @param isCount isCount
     * @param appId app id
     * @param callback callback
     */
    public void getAllBarrierList(String barrierCatalogId, String keyWord, int pageNum, int pageSize, String createTime, boolean isCount, long appId, CommandCallback<AllBarrierItemSum> callback){
        // All eight filters go through in this order; createTime and isCount are forwarded without
        // interpretation.
        mRemoteDataSource.getAllBarrierList(barrierCatalogId, keyWord, pageNum, pageSize, createTime, isCount, appId, callback);
    }

}
