/*
 * Shows the current user's created clock-ins as a paged, pull-to-refresh list, in either a normal
 * mode that loads at once or a search mode that waits for a keyword. onCreateView builds the view
 * and its observers once, and later calls reuse them. Page requests go to
 * ClockInCreateListViewModel, and every response flows into onBindList, which rebuilds or extends
 * the adapter list and keeps a trailing loading-more row while more pages may exist. Item menu
 * actions (edit, delete, share, save QR code) route through the two view models and the edit
 * activity, and the results update single rows in place.
 */
package com.nd.social3.clockin.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.android.common.ui.emptyview.NDEmptyView;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.social3.framework.utils.StringUtil;
import com.nd.social3.clockin.BasicFragment;
import com.nd.social3.clockin.helper.ClockInHelper;
import com.nd.social3.clockin.helper.DialogHelper;
import com.nd.social3.clockin.helper.ToastUtil;
import com.nd.social3.clockin.model.LoadingMoreModel;
import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.sdp.social3.activitypro.listener.NestScrollViewScrollListener;
import com.nd.social3.clockin.ui.activity.ClockInCreateActivity;
import com.nd.social3.clockin.ui.adapter.ClockInViewBinder;
import com.nd.social3.clockin.ui.adapter.LoadingMoreViewBinder;
import com.nd.social3.clockin.view.dialog.ProgressDialog;
import com.nd.social3.clockin.viewmodel.ClockInCreateListViewModel;
import com.nd.social3.clockin.viewmodel.ClockInDetailViewModel;
import com.nd.social3.clockin.viewmodel.PagingResult;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我创建的
 */

public class ClockInCreateListFragment extends BasicFragment {

    /**
     * Bundle key read back in setArguments to pick MODE_NORMAL or MODE_SEARCH.
     */
    private static final String KEY_MODE = "mode";
    /**
     * Request code for the edit screen, matched in onActivityResult to swap in the edited
     * clock-in.
     */
    public static final int REQUEST_CODE_CLOCK_IN_EDIT = 1;
    public static final int MODE_NORMAL = 0;
    public static final int MODE_SEARCH = 1;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private NDEmptyView mEmptyView;
    private MultiTypeAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private View mRootView;
    private ProgressDialog mLoadingProgress;
    private ClockInCreateListViewModel mVm;
    private ClockInDetailViewModel mDetailVm;
    /**
     * One shared footer object is appended to the list after a full page; ClockIn rows are drawn
     * by a different binder registered in onCreateView.
     */
    private LoadingMoreModel mLoadingMore;
    // 1 = loading, 2 = loaded without next page, 3 = loaded
    private int mRecycleViewStatus;
    /**
     * Starts at 0, so onLoadMore does nothing until onBindList has bound a first page and set it
     * to 3.
     */
    private int mMode = MODE_NORMAL;

    public ClockInCreateListFragment() {
    }

    /**
     * Stores bizContextId under its own key; the mode is only set through KEY_MODE, so this path
     * keeps the default MODE_NORMAL.
     */
    public static ClockInCreateListFragment newInstance(String bizContextId) {
        Bundle arguments = new Bundle();
        arguments.putString("bizContextId", bizContextId);
        ClockInCreateListFragment fragment = new ClockInCreateListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            mMode = args.getInt(KEY_MODE);
        }
    }

    public static ClockInCreateListFragment newFragment(int mode){
        ClockInCreateListFragment createFragment = new ClockInCreateListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_MODE,mode);
        createFragment.setArguments(bundle);
        return createFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and wired only on the first call; later calls return the kept view,
        // so observers and binders are not registered a second time.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.clockin_fragment_clockin_create_list, container, false);

            mVm = getViewModel(ClockInCreateListViewModel.class);
            mDetailVm = getViewModel(ClockInDetailViewModel.class);

            mEmptyView = mRootView.findViewById(R.id.empty_view);
            // In search mode an empty result shows a different empty-list text.
            if (mMode == MODE_SEARCH) {
                mEmptyView.setEmptyPrimaryText(R.string.clickin_common_list_empty);
            }
            mSwipeRefreshLayout = mRootView.findViewById(R.id.swipe_refresh_layout);
            mSwipeRefreshLayout.setOnRefreshListener(() -> refresh());

            mRecyclerView = mRootView.findViewById(R.id.recycler_view);
            NestedScrollView mNestedScrollView = mRootView.findViewById(R.id.nested_scroll_view);
            // The list sits inside a NestedScrollView, so load-more is triggered by the outer
            // scroll listener, not by the RecyclerView itself.
            mNestedScrollView.setOnScrollChangeListener(new NestScrollViewScrollListener(mRecyclerView) {
                @Override
                public void loadMore() {
                    onLoadMore();
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(layoutManager);
            mAdapter = new MultiTypeAdapter();
            ClockInViewBinder clockInBinder=new ClockInViewBinder();
            clockInBinder.setBizContextId(mBizContextId);
            clockInBinder.setOnItemMenuSelectListener(mItemMenuClickListener);
            mAdapter.register(ClockIn.class,clockInBinder );
            mAdapter.register(LoadingMoreModel.class, new LoadingMoreViewBinder());
            mLoadingMore = new LoadingMoreModel(getString(R.string.clockin_common_loading));
            mRecyclerView.setAdapter(mAdapter);

            mDetailVm.mDoShareResponse.observe(getActivity(), response -> {
                ToastUtil.show(getActivity(), response.getMessage());
            });

            // Observed with the fragment as lifecycle owner; the dialog is dismissed before the
            // result is checked, so it closes on both success and failure.
            mDetailVm.mGetQRCodeBitmapResponse.observe(this, response -> {
                dismissLoading();
                if (response.isSuccess()) {
                    onSaveQRCode();
                } else {
                    // Falls back to a generic system-error text when the response message is
                    // empty.
                    String message = getResources().getString(R.string.clockin_common_error_system);
                    if (!StringUtil.isEmpty(response.getMessage())) {
                        message = response.getMessage();
                    }
                    ToastUtil.show(mContext, message);
                }
            });

            // Every page response, whether from the first page or a later one, arrives here;
            // refreshing is stopped before the result is checked so the spinner always ends.
            mVm.mLoadClockInResponse.observe(getActivity(), response -> {
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.isSuccess()) {
                    Object object = response.getData();
                    onBindList((PagingResult<ClockIn>) object);
                } else {
                    String message = getResources().getString(R.string.clockin_common_error_system);
                    if (!StringUtil.isEmpty(response.getMessage())) {
                        message = response.getMessage();
                    }
                    ToastUtil.show(getActivity(), message);
                }
            });
            // Search mode does not load on creation and waits for search() to give it a keyword.
            if (mMode == MODE_NORMAL) {
                refresh();
            }
        }
        return mRootView;
    }

    private void onLoadMore(){
        // Only a state of 3 (loaded, more may follow) starts a request, and setting it to 1 right
        // away blocks repeated scroll callbacks until onBindList runs again.
        if (mRecycleViewStatus == 3) {
            mRecycleViewStatus = 1;

            int offset = mAdapter.getItemCount();
            // leave out the trailing loading-more item
            if (offset / 10 != 0) {
                offset -= 1;
            }
            mVm.loadData(mBizContextId, offset);
        }
    }

    /**
     * Offset 0 makes onBindList replace the whole list, not append to it.
     */
    private void refresh(){
        mVm.loadData(mBizContextId, 0);
    }

    public void search(String keyword){
        // The keyword is stored on the view model before the reload, so the request at offset 0
        // uses it.
        mVm.mKeyword = keyword;
        refresh();
    }

    public void clear() {
        // mVm is set only in onCreateView, so this skips clearing when the view has not been built
        // yet.
        if(mVm != null){
            mAdapter.setItems(new ArrayList<>());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Merges one page into the adapter. The offset tells a fresh list from an appended page, and
     * size compared with limit decides whether a footer row stays.
     */
    private void onBindList(PagingResult<ClockIn> result) {
        mRecycleViewStatus = 3;
        if (result != null) {
            int size = 0;
            List<ClockIn> items = result.items;
            if (items != null) {
                size = items.size();
            }
            int offset = result.offset;
            int limit = result.limit;

            // A short page means no more data, so the status becomes 2 and onLoadMore stops
            // asking.
            if (size < limit) {
                mRecycleViewStatus = 2;
            }

            List<Object> newList = new ArrayList<>();
            if (offset == 0) {
                if (size == 0) {
                    mEmptyView.showEmpty();
                } else {
                    mRecyclerView.scrollToPosition(0);
                    mEmptyView.showContent();
                    newList.addAll(items);
                    // The footer is added only after a full page, so a first page of 4 with limit
                    // 10 shows 4 rows and no footer.
                    if (size >= limit) {
                        newList.add(mLoadingMore);
                    }
                    mAdapter.setItems(newList);
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                mEmptyView.showContent();
                List<?> oldList = mAdapter.getItems();
                if (oldList != null) {
                    newList.addAll(oldList);
                }
                int oldSize = newList.size();
                if (size == 0) {
                    // An empty later page drops the last row, which is the footer that was added
                    // after the previous full page.
                    newList.remove(oldSize - 1);
                    mAdapter.setItems(newList);
                    mAdapter.notifyItemRemoved(oldSize - 1);
                } else if (size < limit) {
                    int positionStart = oldSize;
                    // With 10 clock-ins plus footer (oldSize 11) and 4 new items, the footer at
                    // index 10 is removed and the 4 rows are inserted from index 10.
                    if (oldSize > 1) {
                        newList.remove(oldSize - 1);
                        positionStart -= 1;
                    }
                    newList.addAll(items);
                    mAdapter.setItems(newList);
                    if (positionStart < oldSize) {
                        mAdapter.notifyItemRemoved(positionStart);
                    }
                    mAdapter.notifyItemRangeInserted(positionStart, size);
                } else {
                    // A full page goes in before the footer: with oldSize 11 and 10 new items,
                    // they fill indexes 10 to 19 and the footer moves to 20.
                    int positionStart = oldSize - 1;
                    newList.addAll(positionStart, items);
                    mAdapter.setItems(newList);
                    mAdapter.notifyItemRangeInserted(positionStart, size);
                }
            }
        }
    }

    /**
     * Adds a clock-in at the top through a copied list and hides the empty view, since the list
     * now has at least one row.
     */
    public void insertItemTop(ClockIn item) {
        if (item != null) {
            List<?> list = mAdapter.getItems();
            if (list == null) {
                list = Collections.emptyList();
            }
            List<Object> newList = new ArrayList<>(list);
            newList.add(0, item);
            mAdapter.setItems(newList);
            mAdapter.notifyItemInserted(0);
            mEmptyView.showContent();
        }
    }

    /**
     * Unlike the other updates, this removes from the list returned by getItems without copying it
     * first, then shows the empty view once that list has no rows left.
     */
    private void removeItem(ClockIn item) {
        if (item != null) {
            List<?> list = mAdapter.getItems();
            if (list != null) {
                int index = list.indexOf(item);
                if (index >= 0) {
                    list.remove(index);
                    mAdapter.notifyItemRemoved(index);
                }
                if (list.size() == 0) {
                    mEmptyView.showEmpty();
                }
            }
        }
    }

    /**
     * Finds the current row with ClockInHelper.findClockInById, then writes data into its position
     * in a copied list so only that row is redrawn.
     */
    private void refreshItem(ClockIn data) {
        if (data != null) {
            List<?> list = mAdapter.getItems();
            ClockIn clock = ClockInHelper.findClockInById(list, data);
            if (clock != null) {
                int index = list.indexOf(clock);
                if (index >= 0) {
                    List<Object> newList = new ArrayList<>(list);
                    newList.set(index, data);
                    mAdapter.setItems(newList);
                    mAdapter.notifyItemChanged(index);
                }
            }
        }
    }

    /**
     * Handles the menu of each ClockIn row; the binder gets it in onCreateView before the adapter
     * is attached.
     */
    private ClockInViewBinder.OnItemMenuSelectListener mItemMenuClickListener = new ClockInViewBinder.OnItemMenuSelectListener() {
        @Override
        public void onSaveQRCode(ClockIn item) {
            getQRCodeBitmap(item);
        }

        @Override
        public void onEdit(ClockIn item) {
            // The edit screen is started from this fragment so that its result comes back to
            // onActivityResult under REQUEST_CODE_CLOCK_IN_EDIT.
            ClockInCreateActivity.startEditClockIn(mBizContextId, ClockInCreateListFragment.this,item.getClockId(), REQUEST_CODE_CLOCK_IN_EDIT);
        }

        @Override
        public void onDelete(ClockIn item) {
            // Deletion runs only after the user confirms in the dialog.
            DialogHelper.showDeleteClockInDialog(getActivity(), () -> doDelete(item));
        }

        @Override
        public void onShare(ClockIn item) {
            mDetailVm.doShare(getActivity(), item, mBizContextId);
        }
    };

    private void doDelete(ClockIn item) {
        // The observer is registered before the request so the reply is not missed, and it removes
        // the activity's observers on the first value, which makes it fire once per delete.
        mVm.mDeleteClockInResponse.observe(getActivity(), o -> {
            removeItem(item);
            mVm.mDeleteClockInResponse.removeObservers(getActivity());
        });
        mVm.doDelete(mBizContextId, item);
    }

    private void getQRCodeBitmap(ClockIn item) {
        // The response is handled by the observer registered once in onCreateView.
        mDetailVm.getQRCodeBitmap(mBizContextId, item.getClockId());
    }

    /**
     * Reads the bitmap the view model holds after a successful QR request; if the save returns no
     * file or the file does not exist, no message is shown.
     */
    private void onSaveQRCode() {
        Bitmap bitmap = mDetailVm.mQrcodeBitmapLiveData.getValue();
        if (bitmap != null) {
            File result = ClockInHelper.saveQRCode(mContext, bitmap);
            if (result != null && result.exists()) {
                String tip = getResources().getString(R.string.clockin_detail_qrcode_save_success, result.getAbsolutePath());
                ToastUtil.show(mContext, tip);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; the edited ClockIn comes back as a Serializable
        // extra under "clock_in".
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CLOCK_IN_EDIT:
                    if (data != null) {
                        Serializable serializable = data.getSerializableExtra("clock_in");
                        if (serializable != null) {
                            refreshItem((ClockIn) serializable);
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showLoading(@StringRes int resId) {
        // Any dialog still open is closed first, so only one progress dialog is referenced at a
        // time.
        dismissLoading();
        mLoadingProgress = new ProgressDialog.Builder()
                .setMessage(resId).build(mContext);
        mLoadingProgress.show();
    }

    private void dismissLoading() {
        // The isShowing check makes repeated calls harmless after the dialog has already closed.
        if (mLoadingProgress != null && mLoadingProgress.isShowing()) {
            mLoadingProgress.dismiss();
        }
    }
}
