/*
 * Fulfils each remote data call by wrapping the matching NetApi method in a one-off RequestCommand
 * and posting it with the caller's callback. mNetApi is the one shared dependency. It is injected
 * when the object is built and read by each command's execute, so it must be set before any method
 * is called. Method parameters are final so that the anonymous commands can capture them.
 */
package com.nd.sdp.android.gaming.model.remote;

import android.content.Context;

import com.nd.sdp.android.gaming.di.AppComponentFactory;
import com.nd.sdp.android.gaming.model.dto.AllBarrierItemSum;
import com.nd.sdp.android.gaming.model.dto.MyBarrierItemSum;
import com.nd.sdp.android.gaming.model.dto.UserBarrierProgress;
import com.nd.sdp.android.gaming.model.dto.UserBarrierRankingList;
import com.nd.sdp.android.gaming.model.dto.UserBarrierResult;
import com.nd.sdp.android.gaming.model.dto.UserBarrierScoreStatistics;
import com.nd.sdp.android.gaming.model.remote.request.BarrierResultRequest;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RemoteDataSource implements IRemoteDataSource{

    /**
     * Filled by field injection. It is package-private so that RemoteDataSource_MembersInjector
     * can assign it directly.
     */
    @Inject
    NetApi mNetApi;


    @Inject
    public RemoteDataSource(Context context) {
        // Fills mNetApi from the app component for the given context. When the object is built
        // through RemoteDataSource_Factory, the members injector assigns mNetApi a second time
        // afterward.
        AppComponentFactory.getAppComponent(context).inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void getUserBarrierProgress(final String barrierId, CommandCallback<UserBarrierProgress> callback) {
        // Every method follows the same pattern: a new anonymous command per call, an execute that
        // forwards to NetApi, and a post that receives the caller's callback. Nothing is cached or
        // reused between calls.
        new RequestCommand<UserBarrierProgress>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public UserBarrierProgress execute() throws Exception {
                // barrierId reaches NetApi unchanged; this class does no validation.
                return mNetApi.getUserBarrierProgress(barrierId);
            }
        }.post(callback);
    }

    @Override
    public void commitBarrierResultRequest(final BarrierResultRequest barrierResultRequest, CommandCallback<UserBarrierResult> callback) {
        new RequestCommand<UserBarrierResult>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public UserBarrierResult execute() throws Exception {
                return mNetApi.commitBarrierResultRequest(barrierResultRequest);
            }
        }.post(callback);
    }

    @Override
    public void isFrontRank(final String barrierId, CommandCallback<Boolean> callback) {
        new RequestCommand<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Boolean execute() throws Exception {
                return mNetApi.isFrontRank(barrierId);
            }
        }.post(callback);
    }

    @Override
    public void getUserBarrierRanking(final String barrierId, CommandCallback<UserBarrierRankingList> callback) {
        new RequestCommand<UserBarrierRankingList>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public UserBarrierRankingList execute() throws Exception {
                // NetApi names this call getUserBarrierRankingList, and its result type matches
                // the callback's.
                return mNetApi.getUserBarrierRankingList(barrierId);
            }
        }.post(callback);
    }

    @Override
    public void getUserBarrierLastScore(final String barrierId, CommandCallback<UserBarrierScoreStatistics> callback) {
        new RequestCommand<UserBarrierScoreStatistics>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public UserBarrierScoreStatistics execute() throws Exception {
                return mNetApi.getUserBarrierLastScore(barrierId);
            }
        }.post(callback);
    }

    @Override
    public void addMyBarrierProject(final String barrierProjectId, CommandCallback<Void> callback) {
        new RequestCommand<Void>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Void execute() throws Exception {
                // Void has no instances, so null is the only value execute can return.
                mNetApi.addMyBarrierProject(barrierProjectId);
                return null;
            }
        }.post(callback);
    }

    @Override
    public void getMyBarrierList(final int pageNum, final int limit, final long appId, CommandCallback<MyBarrierItemSum> callback) {
        new RequestCommand<MyBarrierItemSum>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public MyBarrierItemSum execute() throws Exception {
                // The paging values and appId are captured as they were when the method was
                // called.
                return mNetApi.getMyBarrierList(pageNum, limit, appId);
            }
        }.post(callback);
    }

    @Override
    public void getAllBarrierList(final String projectId, final String labelId, final int pageNum, final int limit, final String createDate, final boolean isNew, final long appId, CommandCallback<AllBarrierItemSum> callback) {
        new RequestCommand<AllBarrierItemSum>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public AllBarrierItemSum execute() throws Exception {
                return mNetApi.getAllBarrierList(projectId, labelId, pageNum, limit, createDate, isNew, appId);
            }
        }.post(callback);
    }
}
