/*
 * Shows the star-rating summary for one appraised object and opens the full appraisal screen when
 * it is tapped. newInstance stores a serializable Config in the fragment arguments. onCreate reads
 * the Config back and asks the presenter for statistics, which come back through
 * showStarStatistics or failure. While the fragment is started, it listens on the event bus for
 * "appraise_refresh_star" and requests the statistics again after a 500 ms delay. The
 * mLastHasRefresh flag is shared by the event handler and both presenter callbacks, so only one
 * delayed refresh is scheduled until the presenter answers.
 */
package com.nd.sdp.android.appraise.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.ann.ReceiveEvents;
import com.nd.android.social.audiorecorder.util.common.ToastUtils;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.android.appraise.activity.AppraisalActivity;
import com.nd.sdp.android.appraise.base.CustomLemonMvpDiFragment;
import com.nd.sdp.android.appraise.cloudaltas.CloudAltasManager;
import com.nd.sdp.android.appraise.constract.StarView;
import com.nd.sdp.android.appraise.di.AppComponent;
import com.nd.sdp.android.appraise.di.AppComponentFactory;
import com.nd.sdp.android.appraise.model.appraisal.StartAppraisalStatistics;
import com.nd.sdp.android.appraise.presenter.StarPresenter;
import com.nd.sdp.android.appraise.utils.AppraisalDataUtils;
import com.nd.sdp.android.appraise.utils.UcUserUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public class StarFragment extends CustomLemonMvpDiFragment<StarView, StarPresenter> implements StarView, View.OnClickListener {
    private LinearLayout mLlStarWrap;
    private RatingBar mRbStar;
    private TextView mTvStarVal;
    private TextView mTvTotal;
    /**
     * Bundle key for the Config, also used as the log tag in doRefresh.
     */
    private static final String CONFIG = "config";
    private Config mConfig;
    /**
     * True when no refresh is pending. doRefresh clears it when it schedules a reload, and
     * showStarStatistics or failure set it again. It starts true so the first refresh event is
     * honoured; if the presenter never answers, later refresh events are dropped.
     */
    private boolean mLastHasRefresh = true;

    /**
     * 新建StarFragment
     *
     * @param config Config
     * @return StarFragment
     */
    public static Fragment newInstance(Config config) {
        // Passing the Config through setArguments lets onCreate read it again when the framework
        // recreates the fragment, which is why Config must stay Serializable for putSerializable.
        Fragment fragment = new StarFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(CONFIG, config);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.apc_fragment_star, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Statistics are requested here, after super.onCreate, so the request starts before
        // onCreateView builds the views; with no arguments nothing is loaded.
        if (args != null) {
            mConfig = (Config) args.getSerializable(CONFIG);
            getData();
        }
    }

    private void getData() {
        // A null Config makes this a no-op, so a refresh event then changes nothing on screen.
        if (mConfig != null) {
            mPresenter.getStartAppraisalStatistics(mConfig.getBizCode(), mConfig.getBizContainer(), mConfig.getBizContainerType(), mConfig.getObjectId());
        }
    }

    @Override
    public void inject(AppComponent mainComponent) {
        // The mainComponent argument is ignored and the component is looked up from the hosting
        // activity, so getActivity() must be non-null here.
        AppComponentFactory.getAppComponent(getActivity()).inject(this);
    }

    private void initView(View view) {
        mLlStarWrap = (LinearLayout) view.findViewById(R.id.ll_star_wrap);
        mRbStar = (RatingBar) view.findViewById(R.id.rb_star);
        mTvStarVal = (TextView) view.findViewById(R.id.tv_star_val);
        mTvTotal = (TextView) view.findViewById(R.id.tv_total);
        // Only the wrapper row is clickable; onClick routes it to toAppraisalActivity.
        mLlStarWrap.setOnClickListener(this);
    }

    @Override
    public void showStarStatistics(StartAppraisalStatistics startAppraisalStatistics) {
        // Re-arms doRefresh so the next refresh event can schedule another load.
        mLastHasRefresh = true;
        mLlStarWrap.setVisibility(View.VISIBLE);
        // The mean arrives as a string: it is parsed to a float for the stars, while the text view
        // shows the string unchanged, e.g. "4.5" gives a rating of 4.5 and the label 4.5.
        float rating = AppraisalDataUtils.transformString2Float(startAppraisalStatistics.getMeanValue());
        mRbStar.setRating(rating);
        mTvStarVal.setText(startAppraisalStatistics.getMeanValue());
        // The total count is formatted into the apc_appraisal_total string resource.
        mTvTotal.setText(String.format(getString(R.string.apc_appraisal_total), String.valueOf(startAppraisalStatistics.getTtl())));
    }

    @Override
    public void failure(String err) {
        // Errors are not shown; the flag is reset only so that later refresh events are not
        // blocked.
        mLastHasRefresh = true;
    }

    @Override
    public void onStart() {
        // Registering in onStart and unregistering in onStop means refresh events reach doRefresh
        // only while the fragment is started.
        EventBus.registerAnnotatedReceiver(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        EventBus.unregisterAnnotatedReceiver(this);
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_star_wrap) {
            toAppraisalActivity();
        }
    }

    private void toAppraisalActivity() {
        // Indicator mode makes the summary display-only: taps do nothing, just as they do without
        // a Config.
        if (mConfig == null || mConfig.isIndicator()) {
            return;
        }
        // Users who must log in get a short toast and stay on this screen.
        if (UcUserUtil.needLogin(getActivity())) {
            ToastUtils.displayTimeShort(getActivity(), getString(R.string.apc_need_login));
            return;
        }
        // Records the click for this object before navigating.
        CloudAltasManager.vieweValuateClick(mConfig.getObjectId());
        // The appraisal screen gets a new container Config copied field by field from this one.
        // The indicator flag and this Config's biz container type are not passed, and the
        // container type is fixed at 0.
        AppraisalActivity.launch(getActivity(),
                new AppraisalContainerFragment.Config.Builder()
                        .setBizCode(mConfig.getBizCode())
                        .setObjectId(mConfig.getObjectId())
                        .setShowAppraiseEntrance(mConfig.getShowAppraiseEntrance())
                        .setObjectName(mConfig.getObjectName())
                        .setBizContainer(mConfig.getBizContainer())
                        .setBizField1(mConfig.getBizField1())
                        .setBizField2(mConfig.getBizField2())
                        .setGroupCode(mConfig.getGroupCode())
                        .setRole(mConfig.getRole())
                        .setTitle(mConfig.getTitle())
                        .setContainerType(0)
                        .build());
    }

    /**
     * Handles the "appraise_refresh_star" bus event; the payload is only logged.
     */
    @ReceiveEvents(name = "appraise_refresh_star")
    private void doRefresh(String data) {
        Log.e(CONFIG, data);
        // Removes any sticky copy of this event once it has been handled.
        EventBus.clearStickyEvents("appraise_refresh_star");
        // Events that arrive while a refresh is pending are dropped, so a burst of events produces
        // one reload.
        if (mLastHasRefresh) {
            mLastHasRefresh = false;
            //延时刷新
            Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    getData();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Do nothing
                }
            });
        }
    }

    /**
     * Settings for one star summary, built with Builder and carried in the fragment arguments.
     * Every field is a String, int or boolean, so it serializes with default Java serialization.
     */
    public static class Config implements Serializable {
        private String mBizCode;
        private String mObjectId;
        private String mBizField1;
        private String mBizField2;
        private String mGroupCode;
        private String mRole;
        private String mBizContainer;
        /**
         * Sent as the container type in the statistics request.
         */
        private int mBizContainerType;
        private String mObjectName;
        private boolean mShowAppraiseEntrance;
        private String mTitle;
        /**
         * When true, the summary cannot be tapped through to the appraisal screen.
         */
        private boolean mIsIndicator;

        public Config() {
        }

        public String getBizCode() {
            return mBizCode;
        }

        public String getObjectId() {
            return mObjectId;
        }

        public String getBizContainer() {
            return mBizContainer;
        }

        public String getBizField1() {
            return mBizField1;
        }

        public String getBizField2() {
            return mBizField2;
        }

        public String getGroupCode() {
            return mGroupCode;
        }

        public String getRole() {
            return mRole;
        }

        public String getObjectName() {
            return mObjectName;
        }

        public boolean getShowAppraiseEntrance() {
            return mShowAppraiseEntrance;
        }

        public boolean isIndicator() {
            return mIsIndicator;
        }

        public String getTitle() {
            return mTitle;
        }

        public int getBizContainerType() {
            return mBizContainerType;
        }

        /**
         * Fields left unset stay null, false or 0 in the built Config.
         */
        public static class Builder {
            private String mBizCode;
            private String mObjectId;
            private String mBizContainer;
            private String mBizField1;
            private String mBizField2;
            private String mGroupCode;
            private String mRole;
            private String mObjectName;
            private boolean mShowAppraiseEntrance;
            private boolean mIsIndicator;
            private String mTitle;
            private int mBizContainerType;

            public Builder() {

            }

            public Builder setBizCode(String bizCode) {
                mBizCode = bizCode;
                return this;
            }

            public Builder setObjectId(String objectId) {
                mObjectId = objectId;
                return this;
            }

            public Builder setBizContainer(String bizContainer) {
                mBizContainer = bizContainer;
                return this;
            }

            /**
             * Sets the value that Config exposes through getBizContainerType.
             */
            public Builder setContainerType(int containerType) {
                mBizContainerType = containerType;
                return this;
            }

            public Builder setBizField1(String bizField1) {
                mBizField1 = bizField1;
                return this;
            }

            public Builder setBizField2(String bizField2) {
                mBizField2 = bizField2;
                return this;
            }

            public Builder setGroupCode(String groupCode) {
                mGroupCode = groupCode;
                return this;
            }

            public Builder setRole(String role) {
                mRole = role;
                return this;
            }

            public Builder setObjectName(String objectName) {
                mObjectName = objectName;
                return this;
            }

            public Builder setShowAppraiseEntrance(boolean showAppraiseEntrance) {
                mShowAppraiseEntrance = showAppraiseEntrance;
                return this;
            }

            public Builder setIsIndicator(boolean isIndicator) {
                mIsIndicator = isIndicator;
                return this;
            }

            public Builder setTitle(String title) {
                mTitle = title;
                return this;
            }

            /**
             * Each call returns a new Config, so one Builder can produce several independent
             * configs.
             */
            public Config build() {
                Config config = new Config();
                config.mBizCode = mBizCode;
                config.mObjectId = mObjectId;
                config.mBizContainer = mBizContainer;
                config.mBizContainerType = mBizContainerType;
                config.mIsIndicator = mIsIndicator;
                config.mBizField1 = mBizField1;
                config.mBizField2 = mBizField2;
                config.mGroupCode = mGroupCode;
                config.mRole = mRole;
                config.mObjectName = mObjectName;
                config.mObjectName = mObjectName;
                config.mShowAppraiseEntrance = mShowAppraiseEntrance;
                config.mTitle = mTitle;
                return config;
            }
        }
    }
}
