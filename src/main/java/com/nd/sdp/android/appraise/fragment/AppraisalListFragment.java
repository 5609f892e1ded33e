/*
 * Shows a list of appraisals in a fragment and connects its views to an injected presenter, which
 * loads pages, filter labels and praise results and answers through the AppraisalListView methods.
 * A serializable Config, read in onCreate, decides the mode: a list that scrolls by itself with
 * pull-to-refresh and load more, or a nested list ending in a footer that opens a full page.
 * onActivityCreated builds the views, then the listeners, then starts the presenter, so the view
 * callbacks rely on initView having run. Row clicks open dialogs whose listeners post events or
 * redraw single rows, and mPraiseBtnMap links each pending praise request to its row view.
 */
package com.nd.sdp.android.appraise.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.commons.bus.EventBus;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.appraise.activity.AppraisalActivity;
import com.nd.sdp.android.appraise.base.CustomLemonMvpDiFragment;
import com.nd.sdp.android.appraise.cloudaltas.CloudAltasManager;
import com.nd.sdp.android.appraise.constract.AppraisalListView;
import com.nd.sdp.android.appraise.di.AppComponent;
import com.nd.sdp.android.appraise.di.AppComponentFactory;
import com.nd.sdp.android.appraise.dialog.AddAppraisalDialog;
import com.nd.sdp.android.appraise.dialog.AppraisalDetailDialog;
import com.nd.sdp.android.appraise.dialog.MineAppraisalOperateDialog;
import com.nd.sdp.android.appraise.dialog.OthersAppraisalOperateDialog;
import com.nd.sdp.android.appraise.model.appraisal.AppraisalInfo;
import com.nd.sdp.android.appraise.model.appraisal.AppraisalList;
import com.nd.sdp.android.appraise.model.appraisal.ContentTeletextVo;
import com.nd.sdp.android.appraise.model.appraisal.LabelVo;
import com.nd.sdp.android.appraise.model.appraisal.ModeItem;
import com.nd.sdp.android.appraise.model.appraisal.Operation;
import com.nd.sdp.android.appraise.presenter.AppraisalListPresenter;
import com.nd.sdp.android.appraise.utils.AppraisalDataUtils;
import com.nd.sdp.android.appraise.utils.CommonUtils;
import com.nd.sdp.android.appraise.utils.CustomLinearLayoutManager;
import com.nd.sdp.android.appraise.view.adapter.AppraisalListIntermediary;
import com.nd.sdp.android.appraise.view.adapter.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.appraise.view.widget.AppraisalContentView;
import com.nd.sdp.android.appraise.view.widget.AutoChangeLinearlayout;
import com.nd.sdp.android.appraise.view.widget.SwipeRefreshLayoutPlus;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class AppraisalListFragment extends CustomLemonMvpDiFragment<AppraisalListView, AppraisalListPresenter>
		implements AppraisalListView {
	/**
	 * Bundle key used both for the creation arguments and for the saved instance state.
	 */
	private static final String CONFIG = "config";
	/**
	 * Key under which the object id is put into the parameters of the delete-success app event.
	 */
	public static final String OBJECT_ID_TAG = "object_id";

	private SwipeRefreshLayoutPlus mSrlList;
	private RecyclerView mRvList;
	private View mViewLoadingMore;
	private StateViewManager mStateViewManager;
	private AppraisalListIntermediary mIntermediary;
	private RecyclerViewHeaderFooterAdapter mAdapter;

	private Config mConfig;
	/**
	 * Row views of praise or unpraise requests that are waiting for an answer, keyed by appraisal
	 * id; a second request for the same id is ignored until setPraiseBtn removes the entry.
	 */
	private HashMap<String, View> mPraiseBtnMap = new HashMap<>();

	private View mViewInclude;
	private ImageView mIvArrow;
	private AutoChangeLinearlayout mAutoChangeLinearLayout;

	/**
	 * Filter label last chosen in the label bar; it is null until the first click, so that first
	 * click always reloads the list.
	 */
	private LabelVo mSelLabelVo;

	private TextView mTvLoadMore;

	// 是否需要滚动到顶部
	private boolean mNeedScrollTop;

	/**
	 * Shared by the detail dialogs opened from a row's content or comment action; praise and
	 * comment changes redraw only the matching row.
	 */
	private AppraisalDetailDialog.OperateListener mOperateListener = new AppraisalDetailDialog.OperateListener() {
		@Override
		public void deleteAppraisalSuccess(String appraisalId) {
			// Fires the app-wide delete event with the object id when a config exists, then posts
			// the sticky container update event; the list itself is not edited here.
			if (mConfig != null) {
				MapScriptable param = new MapScriptable<>();
				param.put(OBJECT_ID_TAG, mConfig.getObjectId());
				AppFactory.instance().getIApfEvent().
						triggerEvent(AppContextUtil.getContext(),
								"APPRAISE_PRO_EVENT_DELETE_SUCCESS", param);
			}
			EventBus.postEventSticky("update_appraisal_container");
		}

		@Override
		public void addAppraisalSuccess(AppraisalInfo appraisalInfo) {
			addAppraisal(appraisalInfo.getAppraisalId(), appraisalInfo.getAdditional());
		}

		@Override
		public void updatePraiseState(String appraisalId) {
			updateItem(appraisalId);
		}

		@Override
		public void updateCommentTimes(String appraisalId) {
			updateItem(appraisalId);
		}

		// A negative position means the appraisal is not among the loaded rows, and nothing is
		// redrawn.
		private void updateItem(String appraisalId) {
			int alterIndex = mIntermediary.getPositionByAppraisalId(appraisalId);

			if (alterIndex >= 0) {
				mIntermediary.alterItem(mAdapter, alterIndex);
			}
		}
	};

	/**
	 * 获取 AppraisalListFragment 实例
	 *
	 * @param config config对象
	 * @return Fragment
	 */
	public static Fragment newInstance(Config config) {
		// The config travels in the arguments under CONFIG; initData calls a method on it, so a
		// null config fails in onCreate.
		Fragment fragment = new AppraisalListFragment();
		Bundle args = new Bundle();
		args.putSerializable(CONFIG, config);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void inject(AppComponent appComponent) {
		// Takes the component from the factory for this context rather than using the component
		// passed in.
		AppComponentFactory.getAppComponent(getContext()).inject(this);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs here so that mConfig is set before onCreateView calls canScroll.
		initData(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
			savedInstanceState) {
		// The nested layout has no refresh layout, so every use of mSrlList is guarded by
		// canScroll or a null check.
		return inflater.inflate(canScroll() ? R.layout.apc_fragment_appraisal_list : R.layout
				.apc_fragment_appraisal_list_nested, container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initEvent uses mSrlList and the presenter start fills views, so both need initView to
		// have run first.
		initView();
		initEvent();
		mPresenter.start(mConfig);
	}

	private void initData(Bundle savedInstanceState) {

		// Saved state wins over the arguments because onSaveInstanceState writes the current
		// config under the same key.
		Bundle args = savedInstanceState;
		if (args == null) {
			args = getArguments();
		}
		if (args != null) {
			mConfig = (Config) args.getSerializable(CONFIG);

			// The list type becomes the presenter's label code before start is called in
			// onActivityCreated.
			mPresenter.setLabelCode(mConfig.getListType());
		}
	}

	private void initView() {
		if (getView() != null) {
			if (canScroll()) {
				mSrlList = (SwipeRefreshLayoutPlus) getView().findViewById(R.id.srl_list);
				// The list of this view, looked up here because mRvList is only set on the next
				// lines: still null on the first pass, or the list of an earlier view.
				mSrlList.setNestView(getView().findViewById(R.id.rv_list));
				mSrlList.setColorSchemeResources(R.color.apc_color14, R.color.apc_color17);
				// Always true inside this branch, since it only runs when canScroll holds.
				mSrlList.setEnabled(canScroll());
			}
			mRvList = (RecyclerView) getView().findViewById(R.id.rv_list);

			StateViewManager.Builder builder = StateViewManager.in((FrameLayout) getView()
					.findViewById(R.id.fl_container_state));

			// getContext returns the activity, which can be null, so the application context is
			// the fallback for the display check.
			Context context = getContext();
			if (context == null) {
				context = AppFactory.instance().getIApfApplication().getApplicationContext();
			}
			// On ink displays a special loading layout replaces the builder's default.
			if (CommonUtils.isInkDisplay(context)) {
				builder.loading(R.layout.apc_dialog_loading_ink);
			}


			// Retry restarts the full load with the same config, exactly as onActivityCreated did.
			mStateViewManager = builder.empty(null, getString(R.string.apc_appraisal_empty), null)
					.retry(new RetryListener() {
						@Override
						public void onRetry() {
							mPresenter.start(mConfig);
						}
					})
					.build();

			// 筛选
			mViewInclude = getView().findViewById(R.id.include);

			// Scrolling is turned off when nested, so the list does not scroll on its own inside
			// the outer layout.
			final CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager
					(getActivity(),
					LinearLayoutManager.VERTICAL, false);
			linearLayoutManager.setScrollEnabled(canScroll());
			mRvList.setLayoutManager(linearLayoutManager);
			// The intermediary holds the loaded rows and builds them; row actions come back
			// through the inner click listener.
			mIntermediary = new AppraisalListIntermediary(getActivity(), new
					AppraisalListClickActionListener(), mConfig.getContainerType(), mConfig.getOperation());

			mAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager,
					mIntermediary);

			// A nested list gets no in-place paging; its footer instead opens a separate page
			// showing the whole list.
			if (!canScroll()) {
				mTvLoadMore = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.apc_layout_click_to_load_more,
						null);
				mAdapter.addFooter(mTvLoadMore);
				mTvLoadMore.setOnClickListener(new View.OnClickListener() {
					// Only the business fields, group code and role are copied; container type 3
					// and the second-page flag are set for the new page, while list type,
					// operation and template id are not passed.
					@Override
					public void onClick(View v) {
						// 跳转到评价列表页
						AppraisalActivity.launch(getActivity(), new AppraisalContainerFragment.Config.Builder()
								.setBizId(mConfig.getBizId())
								.setBizCode(mConfig.getBizCode())
								.setObjectId(mConfig.getObjectId())
								.setBizContainer(mConfig.getBizContainer())
								.setBizField1(mConfig.getBizField1())
								.setBizField2(mConfig.getBizField2())
								.setGroupCode(mConfig.getGroupCode())
								.setRole(mConfig.getRole())
								.setContainerType(3)
								.setIsSecondPage(true)
								.build());
					}
				});
			} else {
				// The footer is made INVISIBLE rather than GONE, so it keeps its space;
				// setLoadingMoreIndicator shows it during a page load.
				mViewLoadingMore = LayoutInflater.from(getContext()).inflate(R.layout.apc_item_loading_more,
						null);
				mViewLoadingMore.setVisibility(View.INVISIBLE);

				mAdapter.addFooter(mViewLoadingMore);
			}

			mRvList.setAdapter(mAdapter);

			mAutoChangeLinearLayout = (AutoChangeLinearlayout) mViewInclude.findViewById(R.id
					.autoChangeLinearLayout);
			mIvArrow = (ImageView) mViewInclude.findViewById(R.id.iv_arrow);


			// Posted with a 100 ms delay on the label bar, so isAllShow is read later than this
			// setup code; the arrow is hidden when every label already fits.
			mAutoChangeLinearLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					mIvArrow.setVisibility(mAutoChangeLinearLayout.isAllShow() ? View.GONE :
							View.VISIBLE);
				}
			}, 100);

			mIvArrow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The arrow's selected state stands for the folded state: fold receives the
					// opposite of the current state, and then the state is flipped to match.
					mAutoChangeLinearLayout.fold(!mIvArrow.isSelected());
					mIvArrow.setSelected(!mIvArrow.isSelected());
				}
			});

			mAutoChangeLinearLayout.setmOnItemOnclickListener(new AutoChangeLinearlayout
					.OnItemClickListener() {
				@Override
				public void onItemClicked(AutoChangeLinearlayout.ContentGetFactory
						                          contentGetFactory) {

					if (contentGetFactory instanceof LabelVo) {
						LabelVo selectLabelVo = (LabelVo) contentGetFactory;
						// Reloads only when the new label code differs from the selected one, with
						// nulls compared by hand: selected "a" then "a" again does nothing,
						// selected null code then null code does nothing, null then "a" reloads,
						// and the first click always reloads.
						if (mSelLabelVo == null
								|| mSelLabelVo.getCode() == null && selectLabelVo.getCode() != null
								|| mSelLabelVo.getCode() != null && selectLabelVo.getCode() == null
								|| mSelLabelVo.getCode() != null && !mSelLabelVo.getCode().equals(selectLabelVo.getCode())) {
							mSelLabelVo = (LabelVo) contentGetFactory;
							// The presenter keeps the label id, and getAppraisalList then reloads
							// using it.
							mPresenter.setLabelId(((LabelVo) contentGetFactory).getCode());
							mPresenter.getAppraisalList(mConfig);
						}

					}
				}
			});
		}
	}

	/**
	 * Nested means no own scrolling, no refresh layout and a click-to-load footer.
	 */
	private boolean canScroll() {
		return !mConfig.isNested();
	}

	private void initEvent() {
		if (canScroll()) {
			mSrlList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					RefreshAll();
				}
			});

			mSrlList.setOnLoadMoreListener(new SwipeRefreshLayoutPlus.OnLoadMoreListener() {
				@Override
				public void onLoadingMore() {
					// Passes the number of rows already held, so with 20 rows loaded the request
					// is for what follows those 20.
					mPresenter.onLoadMore(mConfig, mIntermediary.getItemCount());
				}
			});
		}
	}

	public void RefreshAll() {
		// Posts a sticky event instead of calling the presenter, so the refresh reaches whatever
		// listens on the bus.
		EventBus.postEventSticky("appraise_refresh_all");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with initData, which prefers this saved config over the arguments.
		outState.putSerializable(CONFIG, mConfig);
	}

	@Override
	public void clearAppraisalList() {
		mIntermediary.clearData();
	}

	@Override
	public void addAppraisalList(AppraisalList appraisalList) {
		if (canScroll()) {
			// Stops the pull-refresh spinner, since new data has arrived.
			mSrlList.setRefreshing(false);
		}
		mIntermediary.addAppraisalList(appraisalList);

		// The flag is cleared before scrolling, so one needScrollTop(true) affects only the next
		// list that arrives.
		if (mNeedScrollTop) {
			mNeedScrollTop = false;

			mRvList.scrollToPosition(0);
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void setLabels(List<LabelVo> labelList) {
		// The bar is hidden for no labels and also for one label; with one label the list is still
		// set and its first item selected.
		if (labelList == null || labelList.isEmpty()) {
			mViewInclude.setVisibility(View.GONE);
		} else {
			// 当筛选标签的个数少于 2 时，不显示筛选栏
			mViewInclude.setVisibility(labelList.size() >= 2 ? View.VISIBLE : View.GONE);
			mAutoChangeLinearLayout.setContentList(labelList);
			mAutoChangeLinearLayout.setSelPos(0);
		}
	}

	@Override
	public Context getContext() {
		// Returns the activity, so it is null once the fragment is detached.
		return getActivity();
	}

	@Override
	public void setPraiseBtn(String appraisalId, boolean active) {
		// Expects the entry put in by onPraise or onUnPraise; removing it allows the next request
		// for this appraisal, and the tracking call records agree or disagree.
		AppraisalContentView appraisalContentView = (AppraisalContentView) mPraiseBtnMap
				.get(appraisalId);
		appraisalContentView.updatePraiseState(active);

		mPraiseBtnMap.remove(appraisalId);

		CloudAltasManager.vieweValAgreeClick(active ? "agree" : "disagree", appraisalId);
	}

	@Override
	public void showToast(String msg) {
		Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void setLoadingMoreIndicator(boolean active) {
		if (canScroll()) {
			// Pull-to-refresh is turned off while a page loads and turned back on when loading
			// ends.
			mSrlList.setLoadingMore(active);

			mSrlList.setEnabled(!active);

			mViewLoadingMore.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
		}
	}

	@Override
	public void setLoadingIndicator(final boolean active) {
		// Hiding the indicator also stops any pull-refresh or load-more state before the content
		// is shown.
		if (active) {
			mStateViewManager.showLoading();
		} else {
			if (canScroll()) {
				if (mSrlList.isRefreshing()) {
					mSrlList.setRefreshing(false);
				}
				if (mSrlList.isLoadingMore()) {
					setLoadingMoreIndicator(false);
				}
			}
			mStateViewManager.showContent();
		}
	}

	@Override
	public void showErrorIndicator(String msg) {
		if (canScroll()) {
			mSrlList.setRefreshing(false);
		}
		// Shows the fail state with the message and a retry button wired to the retry listener
		// from initView.
		mStateViewManager.showLoadFail(null, getString(R.string.apc_load_fail_text),
				msg, getString(R.string.apc_load_fail_retry));
	}

	@Override
	public void showEmpty() {
		mStateViewManager.showEmpty();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// Refreshes when the fragment becomes visible, but only if it already holds rows; an empty
		// list is left to the initial load.
		if (isVisibleToUser && mPresenter != null && mIntermediary.getItemCount() > 0) {
			// 可见的时候
			mPresenter.refresh(mConfig);
		}
	}

	/**
	 * 更新评价区域
	 */
	public void refresh() {
		// mSrlList is null in nested mode, so the spinner is shown only for a scrolling list.
		if (mSrlList != null) {
			mSrlList.setRefreshing(true);
		}
		mPresenter.refresh(mConfig);
	}

	/**
	 * Read and cleared by addAppraisalList when the next list arrives.
	 */
	public void needScrollTop(boolean needScrollTop) {
		mNeedScrollTop = needScrollTop;
	}

	private void addAppraisal(String appraisalId, String additional) {
		// Redraws the matching row with the added text; an appraisal that is not loaded is
		// skipped.
		int addIndex = mIntermediary.getPositionByAppraisalId(appraisalId);
		if (addIndex >= 0) {
			mIntermediary.alterItem(mAdapter, addIndex, additional);
		}
	}

	/**
	 * 获取反馈的资源名称
	 *
	 * @param appraisalItem 评价对象
	 * @return 资源名称
	 */
	public String getFeedbackResourseName(AppraisalList.Item appraisalItem, AppraisalList.Tmp appraisalTmp) {
		// Joins the user name with the non-empty content of every teletext mode, each wrapped in
		// quotes and without separators: user name U with contents a and b gives U"a""b".
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(appraisalItem.getUserName());

		List<ModeItem> modeItems = appraisalTmp.getModes();
		if (modeItems != null) {
			for (int i = 0; i < modeItems.size(); i++) {
				ModeItem modeItem = modeItems.get(i);
				if (modeItem.getKind() == ModeItem.KIND_TELETEXT) {
					ContentTeletextVo contentTeletext = AppraisalDataUtils.findContent(appraisalItem
							.getData(), modeItem.getId(), ContentTeletextVo.class);
					if (contentTeletext != null && !TextUtils.isEmpty(contentTeletext.getContent())) {
						stringBuffer.append("\"").append(contentTeletext.getContent()).append("\"");
					}
				}
			}
		}
		return stringBuffer.toString();
	}

	/**
	 * 评价列表 Fragment 配置项类
	 */
	public static class Config implements Serializable {
		/**
		 * 业务 ID
		 */
		private String mBizId;
		/**
		 * 业务应用标识
		 */
		private String mBizCode;
		/**
		 * 评价对象标识
		 */
		private String mObjectId;
		/**
		 * 业务分组标识
		 */
		private String mBizContainer;
		/**
		 * 扩展参数一
		 */
		private String mBizField1;
		/**
		 * 扩展参数二
		 */
		private String mBizField2;
		/**
		 * 群组标示
		 */
		private String mGroupCode;
		/**
		 * 当前容器类型
		 */
		private int mContainerType;
		/**
		 * 用户角色
		 */
		private String mRole;

		/**
		 * 列表类型
		 */
		private String mListType;

		/**
		 * 操作类型
		 */
		private Operation mOperation;

		/**
		 * 是否是被嵌套在滚动布局中
		 */
		private boolean mIsNested;

		/**
		 * 评价模板ID
		 */
		private String mTemplateId;

		/**
		 * Fields are filled by Builder.build, which writes them directly; unset fields stay null,
		 * 0 or false.
		 */
		public Config() {
		}

		public String getBizId() {
			return mBizId;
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

		public int getContainerType() {
			return mContainerType;
		}

		public String getRole() {
			return mRole;
		}

		public String getListType() {
			return mListType;
		}

		public Operation getOperation() {
			return mOperation;
		}

		public boolean isNested() {
			return mIsNested;
		}

		public String getTemplateId() {
			return mTemplateId;
		}

		/**
		 * Each setter returns the builder for chaining, and build copies the current values into a
		 * new Config.
		 */
		public static class Builder {
			private String mBizId;
			private String mBizCode;
			private String mObjectId;
			private String mBizContainer;
			private String mBizField1;
			private String mBizField2;
			private String mGroupCode;
			private int mContainerType;
			private String mRole;
			private String mListType;
			private Operation mOperation;
			private boolean mIsNested;
			private String mTemplateId;

			public Builder() {
			}

			public Builder setBizId(String bizId) {
				mBizId = bizId;
				return this;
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

			public Builder setContainerType(int containerType) {
				mContainerType = containerType;
				return this;
			}

			public Builder setListType(String listType) {
				mListType = listType;
				return this;
			}

			public Builder setOperation(Operation operation) {
				mOperation = operation;
				return this;
			}

			public Builder setNested(boolean nested) {
				mIsNested = nested;
				return this;
			}

			public Builder setTemplateId(String templateId) {
				mTemplateId = templateId;
				return this;
			}

			public Config build() {
				Config config = new Config();
				config.mBizId = mBizId;
				config.mBizCode = mBizCode;
				config.mObjectId = mObjectId;
				config.mBizContainer = mBizContainer;
				config.mBizField1 = mBizField1;
				config.mBizField2 = mBizField2;
				config.mGroupCode = mGroupCode;
				config.mContainerType = mContainerType;
				config.mRole = mRole;
				config.mListType = mListType;
				config.mOperation = mOperation;
				config.mIsNested = mIsNested;
				config.mTemplateId = mTemplateId;
				return config;
			}
		}
	}

	/**
	 * Handles the actions of each row view built by the intermediary.
	 */
	private class AppraisalListClickActionListener implements AppraisalContentView
			.OnClickActionListener {
		@Override
		public void onContent(AppraisalList.Item appraisalItem, AppraisalList.Tmp appraisalTmp) {
			// The detail dialog gets the shared listener, so deletes, praises and comments made
			// there reach this list.
			AppraisalDetailDialog dialog = AppraisalDetailDialog.showDialog
					(getChildFragmentManager(), mConfig);
			dialog.setOperateListener(mOperateListener);
			dialog.updateDate(appraisalItem, appraisalTmp);
		}

		@Override
		public void onPraise(String appraisalId, AppraisalContentView appraisalContentView) {

			// A second tap while the first request for this appraisal is still pending sends
			// nothing.
			if (!mPraiseBtnMap.containsKey(appraisalId)) {
				mPraiseBtnMap.put(appraisalId, appraisalContentView);

				mPresenter.onPraise(appraisalId);
			}

		}

		@Override
		public void onUnPraise(String appraisalId, AppraisalContentView appraisalContentView) {
			if (!mPraiseBtnMap.containsKey(appraisalId)) {
				mPraiseBtnMap.put(appraisalId, appraisalContentView);

				mPresenter.onUnPraise(appraisalId);
			}
		}

		@Override
		public void onComment(AppraisalList.Item appraisalItem, AppraisalList.Tmp appraisalTmp) {
			AppraisalDetailDialog dialog = AppraisalDetailDialog.showDialog
					(getChildFragmentManager(), mConfig);
			dialog.setOperateListener(mOperateListener);
			dialog.updateDate(appraisalItem, appraisalTmp);

			// Same detail dialog as onContent, with the add-comment dialog opened on top of it.
			dialog.showAddCommentDialog();
		}

		@Override
		public void onMoreClick(final AppraisalList.Item appraisalItem, AppraisalList.Tmp appraisalTmp) {
			// The author's own appraisals get the dialog for the author's own operations,
			// configured from this fragment's config; those of others get the other-user dialog
			// with the feedback name.
			if (UCManagerUtil.getUserId().equals(appraisalItem.getUserId())) {
				MineAppraisalOperateDialog dialog = MineAppraisalOperateDialog.showDialog
						(getChildFragmentManager(), new MineAppraisalOperateDialog.Config.Builder()
								.setItem(appraisalItem)
								.setTmp(appraisalTmp)
								.setOperation(mConfig.getOperation())
								.setTemplateId(mConfig.getTemplateId())
								.setBizCode(mConfig.getBizCode())
								.setBizContainer(mConfig.getBizContainer())
								.setBizField1(mConfig.getBizField1())
								.setBizField2(mConfig.getBizField2())
								.setRole(mConfig.getRole())
								.build());

				dialog.setOperateListener(new MineAppraisalOperateDialog.OperateListener() {
					@Override
					public void deleteAppraisalSuccess(String appraisalId) {
						// Same delete handling as the shared listener: app event with the object
						// id, then the sticky container update.
						if (mConfig != null) {
							MapScriptable param = new MapScriptable<>();
							param.put(OBJECT_ID_TAG, mConfig.getObjectId());
							AppFactory.instance().getIApfEvent().
									triggerEvent(AppContextUtil.getContext(),
											"APPRAISE_PRO_EVENT_DELETE_SUCCESS", param);
						}
						EventBus.postEventSticky("update_appraisal_container");
					}

					@Override
					public void startEditAppraisal() {

					}

					@Override
					public void startAddAppraisal() {
						// Opens the add dialog for this item's id, and on success redraws its row
						// with the added text through addAppraisal.
						AddAppraisalDialog dialog = AddAppraisalDialog.showDialog
								(getChildFragmentManager(), new AddAppraisalDialog.Config
										.Builder()
										.setAppraisalId(appraisalItem.getId())
										.build());

						dialog.setAddAppraisalListener(new AddAppraisalDialog
								.AddAppraisalListener() {
							@Override
							public void addAppraisalSuccess(AppraisalInfo appraisalInfo) {
								addAppraisal(appraisalInfo.getAppraisalId(), appraisalInfo
										.getAdditional());
							}
						});
					}
				});
			} else {
				// The resource name for feedback is built by getFeedbackResourseName from the user
				// name and text contents.
				OthersAppraisalOperateDialog.showDialog(getChildFragmentManager(),
						appraisalItem.getId(), getFeedbackResourseName(appraisalItem, appraisalTmp));
			}
		}
	}
}
