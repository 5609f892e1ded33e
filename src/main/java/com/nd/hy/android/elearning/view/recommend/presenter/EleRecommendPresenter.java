/*
 * Drives the home recommendation screen: it puts the view into a loading state, turns each
 * Recommend delivered through onUpdate into a list of EleRecommendItem groups, and hands that list
 * to RecommendViewBridge as either empty or content. The stored list mRecommends is shared state.
 * The pinned header, child clicks and the error observers all read it, and it stays null until the
 * first non-null mapped result arrives. Clicks arrive in two ways: as expandable-list child clicks
 * routed by ChannelType, and as EleRecommendOnClickListener calls routed by a channel string to
 * activities, course study or a fragment posted on the EventBus.
 */
package com.nd.hy.android.elearning.view.recommend.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.data.model.EleRecommends;
import com.nd.hy.android.elearning.data.model.Recommend;
import com.nd.hy.android.elearning.data.model.RecommendsContentsItem;
import com.nd.hy.android.elearning.data.model.RecommendsItem;
import com.nd.hy.android.elearning.navigation.Navigation;
import com.nd.hy.android.elearning.util.UmengAnalyticsUtils;
import com.nd.hy.android.elearning.view.base.BaseEleFragment;
import com.nd.hy.android.elearning.view.common.CommonStateFragment;
import com.nd.hy.android.elearning.view.course.CourseSearchFragment;
import com.nd.hy.android.elearning.view.course.CourseStudyLauncher;
import com.nd.hy.android.elearning.view.job.EleJobIntroActivity;
import com.nd.hy.android.elearning.view.job.EleJobListFragment;
import com.nd.hy.android.elearning.view.recommend.model.EleCourseItem;
import com.nd.hy.android.elearning.view.recommend.model.EleRecommendItem;
import com.nd.hy.android.elearning.view.recommend.model.EleRecommendMapper;
import com.nd.hy.android.elearning.view.recommend.view.RecommendViewBridge;
import com.nd.hy.android.elearning.view.train.EleTrainIntroActivity;
import com.nd.hy.android.elearning.view.train.TrainSearchFragment;
import com.nd.hy.android.elearning.widget.PinnedHeaderExpandableListView;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * <p>首页推荐模块Presenter</p>
 */
public class EleRecommendPresenter implements
        ExpandableListView.OnChildClickListener,
        EleRecommendOnClickListener,
        PinnedHeaderExpandableListView.OnHeaderUpdateListener,
        IUpdateListener<Recommend> {

    /**
     * Bridge to the view. Every UI effect of this presenter goes through it, and the constructor
     * calls into it at once, so it must not be null.
     */
    private RecommendViewBridge mRecommendViewBridge;
    /**
     * Last non-null list shown by onUpdate. Null means nothing has been loaded, and the error
     * handlers use that to choose between a toast alone and the load-fail state. An empty list
     * blocks header updates and child clicks.
     */
    private List<EleRecommendItem> mRecommends;
    private CommonStateFragment mStateFragment;
    /**
     * Project id passed to course study launches. getChannelFragment reads the platform project id
     * instead.
     */
    private String mProjectId;

    /**
     * Calls init at once, so the view shows loading and has this presenter as its child click
     * listener before any data arrives.
     */
    public EleRecommendPresenter(String projectId, RecommendViewBridge recommendView) {
        this.mProjectId = projectId;
        this.mRecommendViewBridge = recommendView;
        init();
    }

    private void init() {
        mRecommendViewBridge.showLoading();
        mRecommendViewBridge.setOnChildClickListener(this);
    }

    @Override
    public void onUpdate(final Recommend eleRecommend) {
        // A null Recommend is ignored, leaving whatever is on screen.
        if (eleRecommend != null) {
            try {
                // The chain has no scheduler, so mapping and display run synchronously on the
                // thread that calls onUpdate. The subscriber gives no error handler, so in RxJava
                // 1 a failure in the mapper is rethrown from subscribe and only printed by the
                // catch below.
                Observable.just(eleRecommend).map(new Func1<Recommend, List<EleRecommendItem>>() {
                    @Override
                    public List<EleRecommendItem> call(Recommend eleRecommend) {
                        return mapToRecommendItems(eleRecommend);
                    }

                    /**
                     * 数据适配
                     */
                    private List<EleRecommendItem> mapToRecommendItems(Recommend eleRecommend) {
                        return new EleRecommendMapper().mapper(eleRecommend);
                    }
                }).subscribe(new Action1<List<EleRecommendItem>>() {
                    @Override
                    public void call(List<EleRecommendItem> eleRecommendItems) {
                        showRecommendItems(eleRecommendItems);
                    }

                    /**
                     * 显示推荐列表
                     */
                    private void showRecommendItems(List<EleRecommendItem> eleRecommendItems) {
                        // A null mapped list changes nothing, not even mRecommends.
                        if (null != eleRecommendItems) {
                            if (eleRecommendItems.size() == 0) {
                                mRecommendViewBridge.showEmpty();
                                //设置刷新可用
                                mRecommendViewBridge.setRefreshEnable(true);
                            } else {
                                // The pinned header listener is registered only in this branch, so
                                // the header is wired up only once there is content.
                                mRecommendViewBridge.showContent(eleRecommendItems);
                                //设置刷新可用
                                mRecommendViewBridge.setRefreshEnable(true);
                                //设置悬浮头部监听
                                mRecommendViewBridge.setPinnedHeaderOnHeaderUpdateListener(EleRecommendPresenter.this);
                            }
                            // Stored for both empty and non-empty results, so an empty list also
                            // counts as loaded for the error handlers.
                            mRecommends = eleRecommendItems;
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds an untyped observer for a Recommend stream. onNext casts each item, and onCompleted
     * ends the refresh indicator.
     */
    private Observer getRecommendObserver() {
        return new Observer() {
            @Override
            public void onNext(Object o) {
                handleRecommend((Recommend) o);
            }

            private void handleRecommend(Recommend recommend) {
            }

            @Override
            public void onCompleted() {
                mRecommendViewBridge.dismissRefresh();
            }

            @Override
            public void onError(Throwable e) {
                mRecommendViewBridge.showToast(e.getMessage());
                // The failure screen replaces the view only when no list was ever shown. Otherwise
                // the old content stays and only the toast appears.
                if (mRecommends == null) {
                    mRecommendViewBridge.showLoadFail();
                }
                // A stream that ends in onError does not also call onCompleted, so it is called
                // directly here to dismiss the refresh indicator.
                onCompleted();
            }
        };
    }

    /**
     * Same pattern as getRecommendObserver, with each item cast to EleRecommends.
     */
    private Observer getEleRecommendsObserver() {
        return new Observer() {
            @Override
            public void onNext(Object o) {
                handleEleRecommends((EleRecommends) o);
            }

            private void handleEleRecommends(EleRecommends recommend) {
            }

            @Override
            public void onCompleted() {
                mRecommendViewBridge.dismissRefresh();
            }

            @Override
            public void onError(Throwable e) {
                mRecommendViewBridge.showToast(e.getMessage());
                if (mRecommends == null) {
                    mRecommendViewBridge.showLoadFail();
                }
                onCompleted();
            }
        };
    }

    /**
     * Same pattern again, with each item cast to RecommendsItem. An item of another type throws
     * ClassCastException in onNext.
     */
    private Observer getEleRecommendsBannerObserver() {
        return new Observer() {
            @Override
            public void onNext(Object o) {
                handleRecommendsItem((RecommendsItem) o);
            }

            private void handleRecommendsItem(RecommendsItem recommend) {
            }

            @Override
            public void onCompleted() {
                mRecommendViewBridge.dismissRefresh();
            }

            @Override
            public void onError(Throwable e) {
                mRecommendViewBridge.showToast(e.getMessage());
                if (mRecommends == null) {
                    mRecommendViewBridge.showLoadFail();
                }
                onCompleted();
            }
        };
    }


    @Override
    public View getPinnedHeader() {
        return mRecommendViewBridge.getPinnedHeaderView();
    }

    /**
     * firstVisibleGroupPos indexes mRecommends directly, so list groups must match the mapped list
     * one to one. For example, with 3 groups, position 2 passes the third EleRecommendItem to the
     * view.
     */
    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        if (mRecommends != null && mRecommends.size() > 0) {
            mRecommendViewBridge.updatePinnedHeaderView(headerView, firstVisibleGroupPos, mRecommends.get(firstVisibleGroupPos));
        }
    }

    /**
     * Looks up the clicked group's channel type and the child's course by position, and returns
     * true to consume the click. With no data it returns false, so the list handles the click
     * itself.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (mRecommends != null && mRecommends.size() > 0) {
            toItemDetail(mRecommends.get(groupPosition).getChannelType(), mRecommends.get(groupPosition).getCourses().get(childPosition));
            return true;
        }
        return false;
    }

    /**
     * Only JOB, TRAIN and SINGLE_COURSE navigate; any other channel type passes through the switch
     * with no action. Job and train pass just the id and name. A single course is converted to
     * PlatformCourseInfo and opened with mProjectId.
     */
    private void toItemDetail(EleRecommendItem.ChannelType channelType, EleCourseItem courseItem) {
        switch (channelType) {
            case JOB:
                Navigation.toJobIntro(mRecommendViewBridge.getActivity(), courseItem.getCourseId(), courseItem.getCourseName());
                break;
            case TRAIN:
                Navigation.toTrainIntro(mRecommendViewBridge.getActivity(), courseItem.getCourseId(), courseItem.getCourseName());
                break;
            case SINGLE_COURSE:
                PlatformCourseInfo platformCourseInfo = new EleRecommendMapper().mapperToPlatformCourseInfo(courseItem);
                Navigation.toCourseStudy(mRecommendViewBridge.getActivity(), mProjectId, platformCourseInfo);
                break;
        }
    }

    /**
     * Dispatches on the channel string: "train" opens the train intro with the id turned into a
     * string, "job" opens the job intro with the id as returned, and "other" launches course study
     * with mProjectId. Any other channel opens nothing, yet the analytics event at the end still
     * fires. A null channel throws on contentEquals.
     */
    @Override
    public void onItemClick(RecommendsContentsItem courses) {
        if(courses.getChannel().contentEquals("train")){
            Intent trainIntent = new Intent(mRecommendViewBridge.getActivity(), EleTrainIntroActivity.class);
            trainIntent.putExtra("train_id", courses.getId()+"");
            trainIntent.putExtra("train_name", courses.getTitle());
            mRecommendViewBridge.getActivity().startActivity(trainIntent);
        }else if(courses.getChannel().contentEquals("job")){
            Intent jobIntent = new Intent(mRecommendViewBridge.getActivity(), EleJobIntroActivity.class);
            jobIntent.putExtra("job_id", courses.getId());
            jobIntent.putExtra("job_name", courses.getTitle());
            mRecommendViewBridge.getActivity().startActivity(jobIntent);
        }else if(courses.getChannel().contentEquals("other")){
            CourseStudyLauncher.goFromPublicCourse(mRecommendViewBridge.getActivity(), mProjectId, "2", courses.convertPlatformCourse(), 1);
        }
        UmengAnalyticsUtils.eventRecommenCourse(mRecommendViewBridge.getActivity());

    }

    /**
     * Builds a list fragment for the group's channel and asks the host, through the
     * "swapTabFragment" event, to show it. The tag analytics event is sent first, so it is
     * recorded even when no fragment is made.
     */
    @Override
    public void onGroupMoreClick(RecommendsItem item) {
        BaseEleFragment fragment = getChannelFragment(item.getChannel(), item.getRecommendId(), item.getCatalogId(), item.getLinkSortType());
        UmengAnalyticsUtils.eventRecommendTag(mRecommendViewBridge.getActivity(),item.getTitle());
        if (fragment == null) {
            return;
        }
        EventBus.postEvent("swapTabFragment", fragment);
    }

    /**
     * "job" gets a plain job list. "train" and "other" get search fragments built from the current
     * user id, the platform project id, and the group's recommend id, catalog id and sort type.
     */
    private BaseEleFragment getChannelFragment(String channelType, String recommend_id, String recommend_catalog_id, int linkSortType) {
        BaseEleFragment fragment = null;
        // An unknown channel leaves fragment null, and null is returned.
        if (channelType.contentEquals("job")) {
            fragment = new EleJobListFragment();
        } else if (channelType.contentEquals("train")) {
            fragment = TrainSearchFragment.newRecommendInstance(BaseEleDataManager.getUserProvider().getUserId(), ElearningDataModule.PLATFORM.getProjectId(), recommend_id, recommend_catalog_id,linkSortType);
        } else if (channelType.contentEquals("other")) {
            fragment = CourseSearchFragment.newRecommendInstance(BaseEleDataManager.getUserProvider().getUserId(), ElearningDataModule.PLATFORM.getProjectId(), recommend_id, recommend_catalog_id,linkSortType);
        }
        if (fragment == null) {
            return null;
        }
        // Keeps any arguments the factory already set and adds the channel key to them. A new
        // Bundle is made only when none exists, so those arguments are not dropped.
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("channel", channelType);
        fragment.setArguments(bundle);
        return fragment;
    }
}
