/*
 * Wraps the training calls of ClientApi in RxJava observables and keeps a local copy of some
 * results. Train details, the first page of a search, the search conditions and last week's rank
 * board are written through ModelDao as a doOnNext step. Each is stored under criteria built from
 * the current user id and, where there is one, a train id. Course picking, enrollment and the
 * login log go straight to the client and store nothing.
 */
package com.nd.hy.android.elearning.data.service;

import com.nd.hy.android.elearning.data.client.ClientApi;
import com.nd.hy.android.elearning.data.model.EleCoursePickSaveModel;
import com.nd.hy.android.elearning.data.model.ProgressResult;
import com.nd.hy.android.elearning.data.model.TrainInfo;
import com.nd.hy.android.elearning.data.model.TrainSearchConditionItem;
import com.nd.hy.android.elearning.data.model.enroll.EnrollSavemodel;
import com.nd.hy.android.elearning.data.model.enroll.RegFieldsResult;
import com.nd.hy.android.elearning.data.model.enroll.SaveuserenrollinfoResult;
import com.nd.hy.android.elearning.data.model.rank.EleTrainRankCollection;
import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.data.provider.ProviderCriteriaFactory;
import com.nd.hy.android.hermes.frame.loader.ModelDao;
import com.nd.hy.android.elearning.data.model.TrainSearchCondition;
import com.nd.hy.android.elearning.data.model.TrainSearchList;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

/**
 * The training calls of the e-learning server.
 */
public class TrainService {

    private final ClientApi mApi;

    public TrainService(ClientApi api) {
        mApi = api;
    }

    public Observable<TrainInfo> getTrainInfo(String projectId, String trainId) {
        return mApi.getTrainInfoAndCourses(projectId, trainId).doOnNext(new Action1<TrainInfo>() {
            @Override
            public void call(TrainInfo train) {
                // A train with no item id is not written, since that id is part of the key it
                // would be stored under; it is still emitted to subscribers.
                if (train != null && train.getItemId() != null) {
                    String userId = BaseEleDataManager.getUserId();
                    train.setUserId(userId);
                    // The train id in the key comes from the response, not from the trainId
                    // argument, and is turned into a string.
                    new ModelDao<>(TrainInfo.class, ProviderCriteriaFactory.createTrainCriteria(userId,
                            String.valueOf(train.getItemId()))).update(train);
                }
            }
        });
    }

    public Observable<TrainSearchList> getTrainSearchList(String projectId, Integer offset, Integer limit, String orderby, Map<String, String> conditionMap) {
        // Both search variants share saveFirstPage, so first pages fetched by conditions and by
        // cids go to the same user-only record.
        return mApi.getTrainSearchList(projectId, offset, limit, orderby, conditionMap).doOnNext(saveFirstPage(offset));
    }

    public Observable<TrainSearchList> getTrainSearchListByCids(String projectId, Integer offset, Integer limit, String orderby, String cids) {
        return mApi.getTrainSearchListByCids(projectId, offset, limit, orderby, cids).doOnNext(saveFirstPage(offset));
    }

    public Observable<TrainSearchCondition> getTrainSearchCondition(String projectId) {
        return mApi.getTrainSearchCondition(projectId).doOnNext(new Action1<TrainSearchCondition>() {
            @Override
            public void call(TrainSearchCondition condition) {
                // Only the condition's item list is written, keyed by the user alone, not by
                // project.
                new ModelDao<>(TrainSearchConditionItem.class,
                        ProviderCriteriaFactory.createUserCriteria(BaseEleDataManager.getUserId())).update(condition.getItems());
            }
        });
    }

    /** The first page of a train search is kept as the local copy the search screen shows. */
    private static Action1<TrainSearchList> saveFirstPage(final Integer offset) {
        return new Action1<TrainSearchList>() {
            @Override
            public void call(TrainSearchList list) {
                // A null offset counts as the first page, the same as 0; offset 20 is not written.
                if (offset == null || offset == 0) {
                    // The key is the user alone, so the stored list does not record which
                    // conditions or order produced it.
                    new ModelDao<>(TrainSearchList.class,
                            ProviderCriteriaFactory.createUserCriteria(BaseEleDataManager.getUserId())).update(list);
                }
            }
        };
    }

    public Observable<EleTrainRankCollection> getTrainRankBoardLastWeek(String projectId, final String trainId) {
        return mApi.getTrainRankBoardLastWeek(projectId, trainId).doOnNext(new Action1<EleTrainRankCollection>() {
            @Override
            public void call(EleTrainRankCollection rank) {
                // The rank is keyed by the trainId argument, unlike getTrainInfo, which takes its
                // id from the response.
                new ModelDao<>(EleTrainRankCollection.class,
                        ProviderCriteriaFactory.createTrainCriteria(BaseEleDataManager.getUserId(), trainId)).update(rank);
            }
        });
    }

    /**
     * The pick, enrollment and login-log calls are passed straight to the client with nothing
     * written locally.
     */
    public Observable<String> saveChoseCourse(String projectId, String trainId, EleCoursePickSaveModel data) {
        return mApi.saveChoseCourse(projectId, trainId, data);
    }

    public Observable<RegFieldsResult> getRegFields(String projectId, int trainId) {
        return mApi.getRegFields(projectId, trainId);
    }

    public Observable<SaveuserenrollinfoResult> saveUserEnrollinfo(String projectId, int trainId, EnrollSavemodel enrollSavemodel) {
        return mApi.saveUserEnrollinfo(projectId, trainId, enrollSavemodel);
    }

    public Observable<ProgressResult> addUserLoginLog(String projectId, String targetId, String terminalType, String phoneSystem,
                                                      String phoneVersion) {
        // The log body uses the server's snake_case keys, and every value is a string.
        Map<String, String> log = new HashMap<>();
        log.put("target_id", targetId);
        log.put("terminal_type", terminalType);
        log.put("phone_system", phoneSystem);
        log.put("phone_version", phoneVersion);
        return mApi.addUserLoginLog(projectId, log);
    }
}
