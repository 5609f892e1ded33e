/*
 * Drives an appraisal container screen by starting two independent requests. The first chain loads
 * the business templates, then either label catalogs or a tab config, then the star statistics.
 * Intermediate results are kept in mTabWrapper and mAppraiseTemplates so the final main-thread
 * callback can pass them to the view. The second request fires a synchronous app-factory event on
 * a new thread to learn whether the user has already commented, then shows or hides the appraisal
 * entrance. Both subscriptions are handed to addToDestroyDisposables.
 */
package com.nd.sdp.android.appraise.presenter;

import android.text.TextUtils;

import com.nd.sdp.android.appraise.constract.AppraisalContainerView;
import com.nd.sdp.android.appraise.model.AppraiseApiRepository;
import com.nd.sdp.android.appraise.model.AppraiseGatewayRepository;
import com.nd.sdp.android.appraise.model.appraisal.LabelInfo;
import com.nd.sdp.android.appraise.model.appraisal.Operation;
import com.nd.sdp.android.appraise.model.appraisal.StartAppraisalStatistics;
import com.nd.sdp.android.appraise.model.appraisal.TabConfig;
import com.nd.sdp.android.appraise.model.dto.AppraiseTemplates;
import com.nd.sdp.android.appraise.model.wrapper.TabWrapper;
import com.nd.sdp.android.appraise.utils.ErrorHandlerUtil;
import com.nd.sdp.android.appraise.utils.IsRoleTabUtil;
import com.nd.sdp.android.lemon.rx.LemonRxPresenter;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.AppContextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AppraisalContainerPresenter extends LemonRxPresenter<AppraisalContainerView>{

    /**
     * Both repositories are assigned by the members injector after the constructor returns, so
     * they are still null inside the constructor.
     */
    @Inject
    AppraiseGatewayRepository mAppraiseGatewayRepository;
    @Inject
    AppraiseApiRepository mAppraiseApiRepository;

    @Inject
    public AppraisalContainerPresenter() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * Written inside the second flatMap on an io thread and read in the main-thread success
     * callback. It holds whichever tab source was chosen: label catalogs or the tab config.
     */
    private TabWrapper mTabWrapper;
    /**
     * Written by the first flatMap. The second flatMap reads its Operation to decide on
     * statistics, and the view receives it together with the tabs.
     */
    private AppraiseTemplates mAppraiseTemplates;

    /**
     * The two requests run concurrently with no ordering between them. The loading indicator set
     * here is cleared only by the statistics success callback; on failure an error indicator is
     * shown instead.
     */
    public void start(String bizId, String bizCode,
                      String objectId, String groupCode, String bizContainer,
                      int containerType, boolean isShowAppraiseEntrance) {
        getView().setLoadingIndicator(true);
        //初始化界面：tab 与好评、中立、差评统计
        getStartAppraisalStatisticsAndTabCount(bizId, bizCode, objectId, groupCode, bizContainer, containerType);
        //是否显示评论入口
        isHaveBeenCommented(bizId, bizCode, objectId, bizContainer, isShowAppraiseEntrance);
    }

    /**
     * 有三个接口：
     *  1.获取模板
     *  2.获取tab配置或标签
     *  3.获取好、中、差评价统计
     */
    private void getStartAppraisalStatisticsAndTabCount(final String bizId, final String bizCode,
                                                        final String objectId, final String groupCode,
                                                        final String bizContainer, final int containerType) {
        // Only role tabs may try label catalogs before falling back to the tab config.
        final boolean isRoleTab = IsRoleTabUtil.isRoleTab(containerType);
        // The tab config uses a remapped type: containerType 1 gives 2, 2 gives 3, and any other
        // value gives 1.
        final int type = transferType(containerType);
        // bizCode is preferred; bizId is used when bizCode is null or empty, since
        // TextUtils.isEmpty is true for both.
        final String codeOrId = TextUtils.isEmpty(bizCode) ? bizId : bizCode;
        Disposable disposable = mAppraiseGatewayRepository.getBizTemplates(codeOrId)
        //获取TabConfig
                .flatMap((Function<AppraiseTemplates, ObservableSource<TabWrapper>>) appraiseTemplates -> {
                    mAppraiseTemplates = appraiseTemplates;
                    // Labels are tried only when all of these hold: a role tab, a non-empty group
                    // code, a template with dataAssess, and label display switched on.
                    if (isRoleTab && !TextUtils.isEmpty(groupCode)
                            && mAppraiseTemplates.dataAssess != null
                            && mAppraiseTemplates.dataAssess.isDisplayLabel()) {
                        // blockingFirst runs on the io thread chosen by subscribeOn and holds it
                        // until the first catalog list arrives. An error thrown here ends the
                        // chain in the error consumer.
                        List<LabelInfo> catalogs = mAppraiseApiRepository
                                .getCatalogs(objectId, bizContainer, UCManagerUtil.getUserId(),
                                        groupCode, mAppraiseTemplates.id).blockingFirst();
                        // A null or empty catalog list falls through to the tab config, so the
                        // view always receives a TabWrapper.
                        if (catalogs != null && !catalogs.isEmpty()) {
                            return Observable.just(new TabWrapper(true, catalogs));
                        }
                    }
                    TabConfig tabConfig = mAppraiseGatewayRepository.getTabConfig(type, bizId, bizCode, objectId, bizContainer).
                            blockingFirst();
                    return Observable.just(new TabWrapper(tabConfig));
                })
        //获取星星数据
                .flatMap((Function<TabWrapper, ObservableSource<List<StartAppraisalStatistics>>>) tabWrapper -> {
                    mTabWrapper = tabWrapper;
                    // A missing template gives a null Operation, which skips the statistics
                    // request.
                    Operation operation = (mAppraiseTemplates == null)? null :mAppraiseTemplates.getOperation();
                    Observable<List<StartAppraisalStatistics>> startAppraisalStatisticsObservable;
                    // containerType 1 never requests statistics. Other types need an Operation
                    // that reports isStatAble for that type, and the kind is then remapped:
                    // containerType 2 gives kind 2, every other value gives kind 1.
                    if (containerType != 1
                            && operation != null && operation.isStatAble(containerType)) {
                        int kind = transferKind(containerType);
                        String codeOrIdNew = TextUtils.isEmpty(bizCode) ? bizId : bizCode;
                        startAppraisalStatisticsObservable = mAppraiseApiRepository
                                .getStartAppraisalStatistics(codeOrIdNew, kind, objectId, bizContainer);
                    } else {
                        // An empty list is emitted so that the success callback still runs, hides
                        // the loading indicator and shows the tabs.
                        List<StartAppraisalStatistics> mStartAppraisalStatisticsList = new ArrayList<>();
                        startAppraisalStatisticsObservable = Observable.just(mStartAppraisalStatisticsList);
                    }
                    return startAppraisalStatisticsObservable;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(startAppraisalStatisticses -> {
                    getView().setLoadingIndicator(false);
                    getView().showTabLayout(mTabWrapper, mAppraiseTemplates);
                    if(startAppraisalStatisticses != null) {
                        // Only indices 0 to 2 are used, mapped to the first, second and third star
                        // views. Extra entries are ignored, and with fewer entries the remaining
                        // slots are not touched.
                        for (int i = 0; i < startAppraisalStatisticses.size(); i++) {
                            StartAppraisalStatistics startAppraisalStatistics = startAppraisalStatisticses.get(i);
                            switch (i){
                                case 0:
                                    getView().showFirstStarStatistics(startAppraisalStatistics);
                                    break;
                                case 1:
                                    getView().showSecondStarStatistics(startAppraisalStatistics);
                                    break;
                                case 2:
                                    getView().showThirdStarStatistics(startAppraisalStatistics);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    // A failure at any stage, whether templates, catalogs, tab config or
                    // statistics, ends the whole chain here, so no tabs are shown.
                    getView().showErrorIndicator(ErrorHandlerUtil.errorHandle(throwable));
                });
        addToDestroyDisposables(disposable);
    }

    private void isHaveBeenCommented(String bizId, String bizCode,
                                     String objectId, String bizContainer, final boolean isShowAppraiseEntrance) {
        // When the entrance is not wanted, it is hidden at once and no event is fired.
        if(!isShowAppraiseEntrance) {
            getView().hideAppraiseEntrance();
        }else{
            // These keys form the payload for the have-been-commented event.
            MapScriptable paramMap = new MapScriptable();
            paramMap.put("biz_id", bizId);
            paramMap.put("biz_code", bizCode);
            paramMap.put("object_id", objectId);
            paramMap.put("biz_container", bizContainer);
            // Emits exactly one value, the synchronous event result, which may be null.
            Disposable disposable = Observable.create((ObservableOnSubscribe<MapScriptable[]>) e -> {
                MapScriptable[] apfParams = AppFactory.instance().getIApfEvent()
                        .triggerEventSync(AppContextUtils.getContext(), "APPRAISE_PRO_EVENT_HAVE_BEEN_COMMENTED",
                                paramMap);
                e.onNext(apfParams);
            })
                    .map((Function<MapScriptable[], Boolean>) mapScriptable -> {
                        // A null result, an empty array, a null first element or a missing key all
                        // count as already commented (true), which hides the entrance. A value
                        // under the key that is not a Boolean makes the cast throw and goes to the
                        // error consumer.
                        if(mapScriptable != null && mapScriptable.length > 0 && mapScriptable[0] != null) {
                            return (mapScriptable[0].get("have_been_commented") == null) ? true
                                    : (boolean) mapScriptable[0].get("have_been_commented");
                        }else{
                            return Boolean.TRUE;
                        }
                    })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aBoolean -> {
                        isShowAppraiseEntrance(aBoolean, isShowAppraiseEntrance);
                    }, throwable -> {
                        // Errors are only logged, so the entrance is left in whatever state it
                        // had.
                        throwable.printStackTrace();
                    });
            addToDestroyDisposables(disposable);
        }
    }

    private void isShowAppraiseEntrance(boolean haveBeenCommented, boolean isShowAppraiseEntrance) {
        // The entrance is shown only when it was requested and the user has not yet commented.
        if(isShowAppraiseEntrance && !haveBeenCommented) {
            getView().showAppraiseEntrance();
        }else{
            getView().hideAppraiseEntrance();
        }
    }

    private int transferType(int containerType) {
        int type = 1;
        switch (containerType) {
            case 1:
                type = 2;
                break;
            case 2:
                type = 3;
                break;
            default:
                break;
        }
        return type;
    }

    private int transferKind(int containerType) {
        int kind = 1;
        switch (containerType) {
            case 2:
                kind = 2;
                break;
            default:
                break;
        }
        return kind;
    }


}
