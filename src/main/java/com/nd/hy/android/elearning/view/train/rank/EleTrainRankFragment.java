/*
 * Shows the last-week study ranking of one training: the current user's rank and study time in a
 * header, the ranked students in a RecyclerView with a footer for the update time, and a loading
 * or empty view otherwise. The loader created in initLoaders feeds onUpdate, which is the only
 * path that renders a collection. The network request only sets mIsDataFromCloud and ends the
 * refresh spinner. Until that flag is set, null or empty loader results are ignored, so the empty
 * view does not replace the loading view too early. Pull-to-refresh and a tap on the empty view
 * both repeat the network request.
 */
package com.nd.hy.android.elearning.view.train.rank;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.data.model.rank.EleTrainRankCollection;
import com.nd.hy.android.elearning.data.model.rank.EleTrainRankRecord;
import com.nd.hy.android.elearning.data.provider.EleLoaderFactory;
import com.nd.hy.android.elearning.data.utils.UCManagerUtil;
import com.nd.hy.android.elearning.view.base.BaseEleFragment;
import com.nd.hy.android.elearning.view.common.EmptyView;
import com.nd.hy.android.elearning.view.common.LoadingView;
import com.nd.hy.android.elearning.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.loader.IUpdateListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 *  排行榜 Fragment类
 */
public class EleTrainRankFragment extends BaseEleFragment implements IUpdateListener<EleTrainRankCollection> {

    /**
     * The tag is taken from the activity class's simple name, not from this fragment's.
     */
    public static final String TAG = EleTrainRankActivity.class.getSimpleName();

    private final static int  LOADER_ID_TRAIN_RANK_COLLECTION = genLoaderId();

    /**
     *  <b>成员方法</b>
     */
    @Override
    public void onUpdate(EleTrainRankCollection eleTrainRankCollection) {

        try {
            // Example: a collection with amount 0 that arrives before any cloud response is
            // dropped; the same collection arriving after a cloud response shows the empty view
            // through showResult.
            if (!mIsDataFromCloud) {
                if( (eleTrainRankCollection == null) || (eleTrainRankCollection.getAmount() <= 0) ){
                    return;
                }
                else{
                    //排行榜数据有内容
                    mRankCollection = eleTrainRankCollection;
                    showResult(eleTrainRankCollection);
                }
            }
            else {
                mRankCollection = eleTrainRankCollection;
                showResult(eleTrainRankCollection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  <b>成员实体</b>
     */
    // View东东
    private SimpleHeader mHeader;
    private EmptyView mEmptyView;
    private LoadingView mLoadingView;
    private LinearLayout mContentLinearLayout;
    private LinearLayout mContentHeaderLinearLayout;
    private SimpleDraweeView mContentHeaderAvatarSDV;
    private TextView mContentHeaderRankPosValueTextView;
    private TextView mContentHeaderStudyLengthValueTextView;
    private SwipeRefreshLayout mContentSwipeRefreshLayout;
    private RecyclerView mContentRecyclerView;
    private View mContentFooterView;
    private TextView mContentFooterTextView;

    private RecyclerView.LayoutManager mLayoutManager;
    private RankBoardAdapter mRankBoardAdapter;
    private RecyclerViewHeaderFooterAdapter mRankHeaderFooterAdapter;
    // 数据东东
    private EleTrainRankCollection mRankCollection;
    private Observer<EleTrainRankCollection> mObserver;
    private List<EleTrainRankRecord> mRankList;

    private String mTrainId = "";
    private boolean mIsVisitor = true;
    private boolean mIsEnrolledStudent = false;
    /**
     * Set true on the first successful network response and never reset; after that, onUpdate
     * renders even empty collections.
     */
    private boolean mIsDataFromCloud = false;

    // 以下东东用于请求排名榜数据
    private final String projectId = ElearningDataModule.PLATFORM.getProjectId();
    private final String mUserId = BaseEleDataManager.getUserProvider().getUserId();

    // 构造函数
    public EleTrainRankFragment() {
        // This list is owned by the fragment, handed to RankBoardAdapter by reference, and
        // refilled in place by showRankList.
        mRankList = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fragment_train_rank;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // 先初始数据
        initData();
        // 再初始化View
        initViews();
        // 再初始化VIew的监听器
        initListeners();
        // 再初始化Loader
        initLoaders();
        // 立马请求数据
        requestCloudData();
    }

    private void initData() {
        // Extras are read from the hosting activity's intent; when the flags are absent, visitor
        // defaults to true and enrolled to false.
        mTrainId = getActivity().getIntent().getStringExtra("train_id");
        mIsVisitor = getActivity().getIntent().getBooleanExtra("is_visitor", true);
        mIsEnrolledStudent = getActivity().getIntent().getBooleanExtra("is_enrolled_student", false);

        // 构建网络请求监听器
        mObserver = new Observer() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On failure the loading view and the spinner stop; the empty view replaces the
                // content only when no collection with entries has been kept, otherwise the last
                // list stays visible.
                mLoadingView.setVisibility(View.GONE);
                if (mContentSwipeRefreshLayout.getVisibility() == View.VISIBLE) {
                    mContentSwipeRefreshLayout.setRefreshing(false);
                }

                if( (mRankCollection == null) || (mRankCollection.getAmount() <= 0) ) {
                    mContentLinearLayout.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                }

                showSnackBar(e.getMessage());
            }

            @Override
            public void onNext(Object o) {
                // The raw Observer receives an Object, so this cast assumes the service emits an
                // EleTrainRankCollection.
                EleTrainRankCollection rankCollection = (EleTrainRankCollection) o;
                onCollectionReceived(rankCollection);
            }

            public void onCollectionReceived(EleTrainRankCollection rankCollection) {
                // The emitted collection is not rendered here; display waits for onUpdate, which
                // from now on accepts empty results too.
                mIsDataFromCloud = true;
                if (mContentSwipeRefreshLayout.getVisibility() == View.VISIBLE) {
                    mContentSwipeRefreshLayout.setRefreshing(false);
                }
            }
        };
    }

    private void initViews() {

        /**
         *  <b>titlebar相关视图初始化</b>
         */
        mHeader = findViewCall(R.id.ele_fragment_train_rank_simple_header);
        mHeader.setBackgroundResource(R.drawable.ele_include_toolbar_bg);
        // Padding values are raw pixels.
        mHeader.setPadding(20, 0, 20, 0);
        mHeader.setCenterText(getString(R.string.ele_fragment_train_rank_header_title));
        mHeader.getCenterView().setTextColor(getResources().getColor(R.color.ele_include_toolbar_title_color));
        mHeader.bindLeftView(R.drawable.ele_header_btn_back_selector, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        /**
         *  <b>空界面相关视图初始化</b>
         */
        mEmptyView = findViewCall(R.id.ele_fragment_train_rank_emptyview);
        // The first hint line is hidden and the second shows the tap-to-retry text, which matches
        // the click listener that retries the request.
        mEmptyView.getTvHint().setVisibility(View.GONE);
        mEmptyView.setTvHint2Text(getString(R.string.ele_fragment_train_rank_load_data_fail_tap_to_retry_hint));

        /**
         *  <b>加载动画界面相关视图初始化</b>
         */
        mLoadingView = findViewCall(R.id.ele_fragment_train_rank_loadingview);

        /**
         *  <b>排行榜界面相关视图初始化</b>
         */
        mContentLinearLayout = findViewCall(R.id.ele_fragment_train_rank_content_ll);
        mContentHeaderLinearLayout = (LinearLayout)mContentLinearLayout.findViewById(R.id.ele_fragment_train_rank_content_header_ll);
        mContentHeaderAvatarSDV = (SimpleDraweeView)mContentHeaderLinearLayout.findViewById(R.id.ele_fragment_train_rank_content_header_avatar_sdv);
        mContentHeaderRankPosValueTextView = (TextView)mContentHeaderLinearLayout.findViewById(R.id.ele_fragment_train_rank_content_header_rank_value_tv);
        mContentHeaderStudyLengthValueTextView = (TextView)mContentHeaderLinearLayout.findViewById(R.id.ele_fragment_train_rank_content_header_study_length_value_tv);
        mContentSwipeRefreshLayout = (SwipeRefreshLayout)mContentLinearLayout.findViewById(R.id.ele_fragment_train_rank_content_srl);
        mContentRecyclerView = (RecyclerView)mContentLinearLayout.findViewById(R.id.ele_fragment_train_rank_content_recyclerview);
        // Inflated without a parent and added once as the wrapper adapter's footer;
        // showRankListFooter fills its text later.
        mContentFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_fragment_train_rank_content_footer_view, null);
        mContentFooterTextView = (TextView)mContentFooterView.findViewById(R.id.ele_fragment_train_rank_content_footer_tv);

        mLayoutManager = new LinearLayoutManager(getActivity());

        // 设置RecyclerView适配器
        mRankBoardAdapter = new RankBoardAdapter(getActivity());
        // The wrapper adds the footer row and delegates list rows to RankBoardAdapter, so change
        // notifications go to the wrapper.
        mRankHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mRankBoardAdapter);
        mRankHeaderFooterAdapter.addFooter(mContentFooterView);

        mContentRecyclerView.setLayoutManager(mLayoutManager);
        mContentRecyclerView.setHasFixedSize(true);
        mContentRecyclerView.setAdapter(mRankHeaderFooterAdapter);
    }

    private void initListeners() {

        mContentSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新前的状态显示
                mContentSwipeRefreshLayout.setRefreshing(true);
                //重新请求网络数据
                requestCloudData();
            }
        });

        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEmptyView.setVisibility(View.GONE);
                mLoadingView.setVisibility(View.VISIBLE);
                requestCloudData();
            }
        });
    }

    private void initLoaders() {
        // The loader is keyed by user id and train id, so initData must run before this.
        getLoaderManager().initLoader(LOADER_ID_TRAIN_RANK_COLLECTION, null,
                EleLoaderFactory.createTrainRankBoardLastWeekLoader(mUserId, mTrainId, EleTrainRankFragment.this));
    }

    private void requestCloudData() {
        // 尝试从网络请求拉取数据
        if( !TextUtils.isEmpty(mTrainId) ) {
            bindLifecycle(getDataLayer().getTrainService().getTrainRankBoardLastWeek(projectId, mTrainId)).subscribe(mObserver);
        }
    }

    private void showResult(EleTrainRankCollection rankCollection) {
        mLoadingView.setVisibility(View.GONE);
        // The collection's amount, not the size of its list, decides between the content and the
        // empty view.
        if( (rankCollection != null) && (rankCollection.getAmount() > 0) ) {
            mEmptyView.setVisibility(View.GONE);
            mContentLinearLayout.setVisibility(View.VISIBLE);
            showRankCollection(rankCollection);
        }
        else {
            mContentLinearLayout.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    private void showRankCollection(EleTrainRankCollection rankCollection) {
        EleTrainRankRecord myRankItem = rankCollection.getMyRankRecord();
        List<EleTrainRankRecord> rankList = rankCollection.getRankList();
        String timeType = rankCollection.getTimeType();
        String updatedTimeStamp = rankCollection.getUpdatedTimeStamp();


        // If amount is positive but the rank list is null or empty, the header is hidden and the
        // list and footer are left as they were.
        if ((rankList == null) || (rankList.size() <= 0)) {
            hideRankBoardHeader();
        }
        else {
            showRankBoardHeader(myRankItem, timeType);
        }

        if( (rankList != null) && (rankList.size() > 0) ) {
            showRankList(rankList, timeType);
            if( (updatedTimeStamp != null) && (!updatedTimeStamp.equals("")) ) {
                showRankListFooter(updatedTimeStamp);
            }
        }
    }

    /**
     * The avatar is always the signed-in user's from UCManagerUtil, not the avatar on the record.
     */
    private void showRankBoardHeader(EleTrainRankRecord rankItem, String timeType) {
        // 先设置头像
        mContentHeaderAvatarSDV.setImageURI(Uri.parse(UCManagerUtil.getUserAvatar()));

        // 后设置排名/学习时长
        if( rankItem != null ) {
            showRankBoardHeaderOfMyRankRecord(rankItem, timeType);
        }
        else {
            showRankBoardHeaderOfEmptyRecord();
        }
    }

    private void hideRankBoardHeader() {
        mContentHeaderLinearLayout.setVisibility(View.GONE);
    }

    private void showRankBoardHeaderOfMyRankRecord(EleTrainRankRecord rankItem, String timeType) {

        // 先显示PanelLinearLayout
        mContentHeaderLinearLayout.setVisibility(View.VISIBLE);

        rankItem.getAvatarURIStr();
        // 排名位置
        int rankPos = rankItem.getRankPosition();
        // 学习时长
        double studyLength = rankItem.getStudyLength();

        // 排位描述
        StringBuilder rankPosDescBuilder = new StringBuilder();
        rankPosDescBuilder.append("");
        // A rank position of 0 shows "-"; otherwise, for example, 5 becomes "5", a space, then the
        // position unit string.
        if( rankPos == 0 ){
            rankPosDescBuilder.append("-");
        }
        else {
            rankPosDescBuilder.
                    append(String.valueOf(rankPos))
                    .append(" ").
                    append(getString(R.string.ele_fragment_train_rank_position_unit));
        }
        String rankPosDescStr = rankPosDescBuilder.toString();

        // 学习时长描述字符串
        String studyLengthDescStr = RankBusinessRulesUtil.getLearningHourByType(getActivity(), timeType, studyLength);

        mContentHeaderRankPosValueTextView.setText(rankPosDescStr);
        mContentHeaderStudyLengthValueTextView.setText(studyLengthDescStr);
    }

    /**
     * Used when the list has entries but the collection has no record for the current user, so
     * both values show "-".
     */
    private void showRankBoardHeaderOfEmptyRecord() {

        // 排名位置
        String rankPosDescStr = "-";
        // 学习时长描述字符串
        String studyLengthDescStr = "-";

        mContentHeaderLinearLayout.setVisibility(View.VISIBLE);
        mContentHeaderRankPosValueTextView.setText(rankPosDescStr);
        mContentHeaderStudyLengthValueTextView.setText(studyLengthDescStr);

    }

    private void showRankList(List<EleTrainRankRecord> rankList, String timeType) {
        // The records are copied into the fragment's own list, which the adapter holds by
        // reference.
        mRankList.clear();
        mRankList.addAll(rankList);
        mRankBoardAdapter.setData(mRankList, timeType);
        mRankHeaderFooterAdapter.notifyDataSetChanged();
    }

    private void showRankListFooter(String updatedTimeStamp) {
        StringBuilder updatedTimeDescBuilder = new StringBuilder();
        // Takes characters 0 to 9 and 11 to 15 of the timestamp and skips index 10, so it needs at
        // least 16 characters. For a value made of a 10-character date, one separator and
        // hh:mm:ss, the footer reads foreword, date, then hours:minutes.
        updatedTimeDescBuilder
                .append(getString(R.string.ele_fragment_train_rank_list_footer_foreword))
                .append(" ")
                .append(updatedTimeStamp.substring(0, 10))
                .append(" ")
                .append(updatedTimeStamp.substring(11, 16));
        String updatedTimeDesc = updatedTimeDescBuilder.toString();
        mContentFooterTextView.setText(updatedTimeDesc);
    }
}
