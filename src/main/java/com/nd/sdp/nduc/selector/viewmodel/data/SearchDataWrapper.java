/*
 * Runs the selector's text search and result paging for a separate result list shown in a
 * RecyclerViewModel. On each text change the SearchView listener cancels any running request and
 * waits 500 ms. It then asks OnSearchingDataListener for results under the search root and
 * replaces the list. The model's load-more command fetches the next page from mOffset and appends
 * it. mNewText and mOffset carry the current query and item count from the first search to later
 * pages. setOnSearchingDataListener must be called before typing or paging, since both request
 * paths call that listener; startSearching creates the root they pass along.
 */
package com.nd.sdp.nduc.selector.viewmodel.data;

import android.support.v7.widget.SearchView;
import android.view.View;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.nduc.base.adapter.recycleview.decoration.NoLastLineDecoration;
import com.nd.sdp.nduc.base.binding.IDataBindingAdapterItem;
import com.nd.sdp.nduc.base.binding.ItemTip;
import com.nd.sdp.nduc.base.command.ReplyCommand;
import com.nd.sdp.nduc.base.frame.RecyclerViewModel;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.base.util.ResourceUtil;
import com.nd.sdp.nduc.selector.SelectorConst;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.binding.interfaces.INode;
import com.nd.sdp.nduc.selector.binding.interfaces.ISelected;
import com.nd.sdp.nduc.selector.binding.root.ItemTreeNodeSearchRoot;
import com.nd.sdp.nduc.selector.viewmodel.SelectorConfig;
import com.nd.smartcan.commons.util.language.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SearchDataWrapper {
    /**
     * Supplies result pages. Both Observables are subscribed on the io scheduler and observed on
     * the main thread.
     */
    public interface OnSearchingDataListener {

        Observable<List<ItemTree>> onSearingDataByNewText(ItemTreeNodeSearchRoot searchRootNode, String newText);

        Observable<List<ItemTree>> onLoadMore(ItemTreeNodeSearchRoot searchRootNode, String mNewText, int mOffset);
    }

    /**
     * Backing list handed to the model at build time. It is cleared and refilled in place, so the
     * model keeps seeing the same list object.
     */
    private List<IDataBindingAdapterItem> mSearchData;
    private RecyclerViewModel mSearchModel;
    private ItemTreeNodeSearchRoot mSearchRootNode;
    private OnSearchingDataListener mOnSearchingDataListener;
    private SearchView.OnQueryTextListener mOnQueryTextListener;
    private ILdEventSender mSender;
    private Subscription mSearchSubscribe;
    private Subscription mLoadMoreSubscribe;
    /**
     * Count of results received for the current query, used as the start of the next page. Each
     * new search resets it, and each loaded page adds to it.
     */
    private int mOffset;
    private String mNewText;
    private ItemTip mItemTip;
    /**
     * Id path kept until the search root exists; startSearching applies it when it creates the
     * root.
     */
    private String mRootIdPath;

    public SearchDataWrapper(ILdEventSender sender) {
        mSearchData = new ArrayList<>();
        mSender = sender;
        mSearchModel = RecyclerViewModel.Builder.create().withItemDecoration(new NoLastLineDecoration(ResourceUtil.getColor(R.color
                .nduc_base_divider_line))).withType(1).setLoadMoreCommand(new ReplyCommand<Integer>(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                // Paging is skipped while a new-text search is still pending or running, so a page
                // is never appended to results that are about to be replaced.
                if (mSearchSubscribe == null || mSearchSubscribe.isUnsubscribed()) {
                    // State 2 is set before the request. An error then sets 1, and a successful
                    // page sets 1 or 3 depending on its size.
                    mSearchModel.setBottomLoadingState(2);
                    mLoadMoreSubscribe = mOnSearchingDataListener.onLoadMore(mSearchRootNode, mNewText, mOffset)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<List<ItemTree>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    mSender.toast(R.string.nduc_selector_loading_failed);
                                    mSearchModel.setBottomLoadingState(1);
                                }

                                @Override
                                public void onNext(List<ItemTree> itemTreeList) {
                                    int size = itemTreeList.size();
                                    // A page of 20 or more leaves state 1, and a shorter page sets
                                    // 3. For example, with mOffset 20 and a page of 7 items,
                                    // mOffset becomes 27 and the state becomes 3.
                                    if (size >= 20) {
                                        mSearchModel.setBottomLoadingState(1);
                                    } else {
                                        mSearchModel.setBottomLoadingState(3);
                                    }

                                    mOffset += size;
                                    mSearchData.addAll(itemTreeList);
                                    mSearchModel.notifyDataSetChanged();
                                }
                            });
                }
            }
        })).build(mSender, mSearchData);

        // The result list stays hidden until the first search result arrives.
        mSearchModel.setVisibility(View.GONE);
    }

    public void startSearching(SelectorConfig config, ISelected.OnCheckedStateListener listener, INode.OnConvertDataListener onConvertDataListener) {
        // The root is built only once, so later calls keep the first config and listeners.
        if (mSearchRootNode == null) {
            mSearchRootNode = new ItemTreeNodeSearchRoot();
            mSearchRootNode.setItemTag(SelectorConst.ListType.SEARCH);
            mSearchRootNode.setOnCheckedStateListener(listener);
            mSearchRootNode.setOnConvertDataListener(onConvertDataListener);
            mSearchRootNode.setIdPath(mRootIdPath);
            mSearchRootNode.setConfig(config);
        }
    }

    /**
     * Only the text search is cancelled here; a running page request is left to finish.
     */
    public void stopSearching() {
        if (mSearchSubscribe != null && !mSearchSubscribe.isUnsubscribed()) {
            mSearchSubscribe.unsubscribe();
        }
        mSearchModel.setVisibility(View.GONE);
    }

    public SearchView.OnQueryTextListener getOnQueryTextListener() {
        if (mOnQueryTextListener == null) {
            mOnQueryTextListener = new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submit to the SearchView's default handling.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Both requests are cancelled first, so results for stale text or an old page
                    // cannot arrive after the new search starts.
                    if (mLoadMoreSubscribe != null && !mLoadMoreSubscribe.isUnsubscribed()) {
                        mLoadMoreSubscribe.unsubscribe();
                    }

                    if (mSearchSubscribe != null && !mSearchSubscribe.isUnsubscribed()) {
                        mSearchSubscribe.unsubscribe();
                    }
                    mNewText = newText;
                    // The 500 ms delay debounces typing. Each keystroke unsubscribes the previous
                    // chain before its delay ends, so only text left unchanged for 500 ms reaches
                    // the listener.
                    mSearchSubscribe = Observable.just(newText)
                            .delay(500, TimeUnit.MILLISECONDS)
                            .flatMap(new Func1<String, Observable<List<ItemTree>>>() {
                                @Override
                                public Observable<List<ItemTree>> call(String newText) {
                                    // The search root is read when the delay ends, not when the
                                    // key was typed.
                                    return mOnSearchingDataListener.onSearingDataByNewText(mSearchRootNode, newText);
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<List<ItemTree>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    mSender.toast(R.string.nduc_selector_loading_failed);
                                    // A failed search keeps the old rows on screen and sets state
                                    // 3.
                                    mSearchModel.setBottomLoadingState(3);
                                }

                                @Override
                                public void onNext(List<ItemTree> itemTrees) {
                                    if (mSearchModel.getVisibility().get() != View.VISIBLE) {
                                        mSearchModel.setVisibility(View.VISIBLE);
                                    }

                                    // An empty result replaces the rows with the no-result tip and
                                    // turns scrolling off.
                                    if (CollectionUtils.isEmpty(itemTrees)) {
                                        showNotResultTip();
                                    } else {
                                        mSearchData.clear();
                                        mSearchData.addAll(itemTrees);
                                        int size = mSearchData.size();
                                        if (size >= 20) {
                                            mSearchModel.setBottomLoadingState(1);
                                        } else {
                                            mSearchModel.setBottomLoadingState(3);
                                        }
                                        // The first page's size becomes the offset for load-more.
                                        // For example, 20 results give offset 20 and state 1,
                                        // while 8 results give offset 8 and state 3.
                                        mOffset = size;
                                        mSearchModel.setCanScroll(true);
                                        mSearchModel.notifyDataSetChanged();
                                    }
                                }
                            });
                    // Returning false leaves the SearchView's own default handling in place.
                    return false;
                }
            };
        }
        return mOnQueryTextListener;
    }

    private void showNotResultTip() {
        // The tip becomes the only row, and the same ItemTip object is reused on later empty
        // results.
        mSearchData.clear();
        if (mItemTip == null) {
            mItemTip = new ItemTip(R.drawable.general_not_icon_seach, ResourceUtil.getString(R.string.nduc_selector_not_search_result_tip));
        }

        mSearchData.add(mItemTip);
        mSearchModel.setBottomLoadingState(3);
        mSearchModel.setCanScroll(false);
        mSearchModel.notifyDataSetChanged();
    }

    public void setOnSearchingDataListener(OnSearchingDataListener onSearchingDataListener) {
        mOnSearchingDataListener = onSearchingDataListener;
    }

    public RecyclerViewModel getSearchViewUnit() {
        return mSearchModel;
    }

    public void setRootIdPath(String rootIdPath) {
        // Before startSearching the path is stored for later; after it, the path goes straight to
        // the root.
        if (mSearchRootNode == null) {
            mRootIdPath = rootIdPath;
        } else {
            mSearchRootNode.setIdPath(rootIdPath);
        }
    }
}
