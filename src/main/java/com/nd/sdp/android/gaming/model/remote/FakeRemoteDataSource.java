/*
 * Answers the remote data calls from local fixtures instead of the network. Some results are
 * parsed from JSON files under the /json/ resource folder, and others are built in code with fixed
 * values. Results are handed to the callback synchronously, before the method returns. The folder
 * path is resolved once in the constructor and shared by every file read.
 */
package com.nd.sdp.android.gaming.model.remote;

import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.android.gaming.model.dto.AllBarrierItemSum;
import com.nd.sdp.android.gaming.model.dto.MyBarrierItemSum;
import com.nd.sdp.android.gaming.model.dto.UserBarrierProgress;
import com.nd.sdp.android.gaming.model.dto.UserBarrierRanking;
import com.nd.sdp.android.gaming.model.dto.UserBarrierRankingList;
import com.nd.sdp.android.gaming.model.dto.UserBarrierResult;
import com.nd.sdp.android.gaming.model.dto.UserBarrierScore;
import com.nd.sdp.android.gaming.model.dto.UserBarrierScoreStatistics;
import com.nd.sdp.android.gaming.model.remote.request.BarrierResultRequest;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.CommandCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FakeRemoteDataSource implements IRemoteDataSource{

    private static final String TAG = "FakeRemoteDataSource";
    private static final String JSON_ROOT_PATH = "/json/";
    private String jsonPath;
    /**
     * A single Jackson mapper is reused for every fixture read.
     */
    private ObjectMapper mMapper = new ObjectMapper();

    @Inject
    public FakeRemoteDataSource() {
        try {
            // Converting through a URI turns the resource URL into a path string. If this lookup
            // throws, the exception is printed and jsonPath stays null.
            jsonPath = getClass().getResource(JSON_ROOT_PATH).toURI().getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void getUserBarrierProgress(String barrierId, CommandCallback<UserBarrierProgress> callback) {
        // If the read fails, onSuccess receives null.
        UserBarrierProgress barrierProgress = readJsonFromFile("user_barrier_progress.json", UserBarrierProgress.class);
        callback.onSuccess(barrierProgress);
    }

    @Override
    public void commitBarrierResultRequest(BarrierResultRequest barrierResultRequest, CommandCallback<UserBarrierResult> callback) {
        UserBarrierResult userBarrierResult = readJsonFromFile("commit_barrier_answer.json", UserBarrierResult.class);
        callback.onSuccess(userBarrierResult);
    }

    @Override
    public void isFrontRank(String barrierId, CommandCallback<Boolean> callback) {
        // Always reports that the user is in the front rank, whatever barrierId is given.
        callback.onSuccess(true);
    }

    @Override
    public void getUserBarrierRanking(String barrierId, CommandCallback<UserBarrierRankingList> callback) {
        Log.d(TAG, "--getUserBarrierRanking");

        // Builds count rows. With count 2, i = 0 gives ranking 1, bestScores 200, correctRate 100
        // and costTimes 30, while i = 1 gives ranking 2, 199, 99 and 31, so the rows come out best
        // first.
        final int count = 2;
        UserBarrierRankingList userBarrierRankingList = new UserBarrierRankingList();
        userBarrierRankingList.count = count;
        userBarrierRankingList.limit = count;
        userBarrierRankingList.items = new ArrayList<>();

        for (int i = 0; i < count; i++){
            UserBarrierRanking userBarrierRanking = new UserBarrierRanking();
            // Appending i keeps each row's id distinct.
            userBarrierRanking.id = "a9418e40-0c4d-4189-bd6d-8805d292404" + i;
            userBarrierRanking.appId = 1326;
            userBarrierRanking.examId = "861ddc06-2da3-424a-848f-aa9e608ae0cd";
            // userId also rises by one per row, starting from the fixed base.
            userBarrierRanking.userId = 10005074 + i;
            userBarrierRanking.userName = "测试用户" + i;
            userBarrierRanking.schoolName = "福州市实验小学";
            userBarrierRanking.bestScores = 200 - i;
            userBarrierRanking.correctRate = 100 - i;
            userBarrierRanking.costTimes = i + 30;
            userBarrierRanking.photoUrl = "http://img3.duitang.com/uploads/item/201601/20/20160120163748_WMieJ.thumb.224_0.jpeg";
            userBarrierRanking.createTime = "2016-09-08T15:15:55.671+0800";
            userBarrierRanking.ranking = i + 1;
            userBarrierRankingList.items.add(userBarrierRanking);
        }

        callback.onSuccess(userBarrierRankingList);
    }

    @Override
    public void getUserBarrierLastScore(String barrierId, CommandCallback<UserBarrierScoreStatistics> callback) {
        Log.d(TAG, "--getUserBarrierLastScore");

        UserBarrierScoreStatistics userBarrierScoreStatistics = new UserBarrierScoreStatistics();

        // Fixed values for correctRate and costTimes: best is 93 and 37, last is 90 and 40, and
        // preFront is 94 and 36. The ranking is 8.
        userBarrierScoreStatistics.ranking = 8;
        userBarrierScoreStatistics.bestScore = new UserBarrierScore();
        userBarrierScoreStatistics.bestScore.correctRate = 93;
        userBarrierScoreStatistics.bestScore.costTimes = 37;

        userBarrierScoreStatistics.lastScore = new UserBarrierScore();
        userBarrierScoreStatistics.lastScore.correctRate = 90;
        userBarrierScoreStatistics.lastScore.costTimes = 40;

        userBarrierScoreStatistics.preFront = new UserBarrierScore();
        userBarrierScoreStatistics.preFront.correctRate = 94;
        userBarrierScoreStatistics.preFront.costTimes = 36;

        callback.onSuccess(userBarrierScoreStatistics);
    }

    @Override
    public void addMyBarrierProject(String barrierProjectId, CommandCallback<Void> callback) {
    }

    @Override
    public void getMyBarrierList(int pageNum, int limit, long appId, CommandCallback<MyBarrierItemSum> callback) {
        // A failed read passes null to onSuccess.
        MyBarrierItemSum myBarrierItemSum = readJsonFromFile("my_barrier_json.json", MyBarrierItemSum.class);
        callback.onSuccess(myBarrierItemSum);

        callback.onFail(new Exception("getMyBarrierListFailedTest"));
    }

    @Override
    public void getAllBarrierList(String projectId, String labelId, int pageNum, int limit, String createDate, boolean isNew, long appId, CommandCallback<AllBarrierItemSum> callback) {
        AllBarrierItemSum allBarrierItemSum = readJsonFromFile("all_barrier_json.json", AllBarrierItemSum.class);
        callback.onSuccess(allBarrierItemSum);

        callback.onFail(new Exception("getAllBarrierListFailedTest"));
    }

    /**
     * Reads filename from the resolved folder and maps it onto clazz. Any IOException is printed
     * and null is returned. Jackson's parse errors are IOExceptions too, so malformed JSON ends
     * the same way.
     */
    private <T> T readJsonFromFile(String filename, Class<T> clazz){
        T t = null;
        try {
            t = mMapper.readValue(new File(jsonPath + "/" + filename), clazz);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return t;
    }
}
