/*
 * Keeps the list of chosen items for a multi-select picker and shows it either flat or grouped
 * under path headers. Each accepted check adds a selected leaf, its source tree item and its id at
 * the same index of three parallel lists, and also places the leaf into a separate path-grouped
 * list. Unchecks, row deletes, group deletes and "clear all" remove entries again. Switching to
 * grouped mode first fetches missing paths through RxJava lookups and then inserts the results
 * under headers. While search mode is on, typed text filters the flat list by name after a 500 ms
 * delay, and the results replace the shown list until the search stops.
 */
package com.nd.sdp.nduc.selector.binding.viewstub;

import android.content.DialogInterface;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableLong;
import android.text.TextUtils;
import android.view.View;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.nduc.base.adapter.recycleview.decoration.NoLastLineDecoration;
import com.nd.sdp.nduc.base.adapter.viewstub.ItemViewStubImp;
import com.nd.sdp.nduc.base.binding.IDataBindingAdapterItem;
import com.nd.sdp.nduc.base.binding.ItemTip;
import com.nd.sdp.nduc.base.command.ReplyCommand;
import com.nd.sdp.nduc.base.command.ResponseCommand;
import com.nd.sdp.nduc.base.frame.RecyclerViewModel;
import com.nd.sdp.nduc.base.ld.ILdEventSender;
import com.nd.sdp.nduc.base.ld.event.DialogLdEvent;
import com.nd.sdp.nduc.base.util.ResourceUtil;
import com.nd.sdp.nduc.selector.SelectorConst;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.binding.interfaces.INode;
import com.nd.sdp.nduc.selector.binding.interfaces.ISelected;
import com.nd.sdp.nduc.selector.binding.root.ItemTreeNodeRoot;
import com.nd.sdp.nduc.selector.binding.selected.ItemTreeLeafSelected;
import com.nd.sdp.nduc.selector.binding.selected.ItemTreeNodeSelectedWithPath;
import com.nd.sdp.nduc.selector.helper.RemoteDataHelper;
import com.nd.sdp.nduc.selector.viewmodel.SelectorConfig;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.uc.account.bean.Node;
import com.nd.uc.account.bean.Org;
import com.nd.uc.account.bean.User;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 多选情况下的已选列表
 */
public class ItemVsSelectedMul extends ItemViewStubImp implements ISelected<List<ItemTree>> {

    /**
     * Picks which list the recycler shows: true for the path-grouped list, false for the flat
     * list. startSearching reads it to remember which list to bring back after a search.
     */
    private boolean mShowWithPath;
    /**
     * Bound visibility flag for the selected-list panel. showSelectedList sets it and
     * hideSelectedList clears it.
     */
    private ObservableBoolean mIsShowingSelectedList = new ObservableBoolean(false);
    private ILdEventSender mSender;
    private RecyclerViewModel mRecyclerViewModel;
    /**
     * Flat list of selected leaves, and the list the recycler view model is built on. Index i here
     * matches index i of mTreeItems.
     */
    private List<ItemTreeLeafSelected> mSelectedRecycleViewData = new ArrayList<>();
    /**
     * Path-grouped display list. Leaves with no path sit at the head, and each header is followed
     * by its leaves while it is unfolded.
     */
    private List<ItemTree> mSelectedDataSortedByPath = new ArrayList<>();
    /**
     * Ids of selected items, used only by contains() to stop the same tree item from being added
     * twice.
     */
    private List<Long> mIdIndexList = new ArrayList<>();
    /**
     * Shown while searching. It holds either the matching leaves or the single "no result" tip
     * item.
     */
    private List<IDataBindingAdapterItem> mSearchResult = new ArrayList<>();
    /**
     * Reference to the list shown when the search started, so stopSearching can restore it. It is
     * null whenever no search is active.
     */
    private List<? extends ItemTree> mSelectedDateBeforeSearching;
    /**
     * Source tree items, kept parallel to mSelectedRecycleViewData so either side can be found
     * from the other by index.
     */
    private List<ItemTree> mTreeItems = new ArrayList<>();
    private ObservableBoolean mIsSearching = new ObservableBoolean(false);
    /**
     * Set when hiding the panel ends an active search, so the bound view can close its search box.
     * startSearching resets it.
     */
    private ObservableBoolean mCloseSearing = new ObservableBoolean(false);
    /**
     * Built lazily on the first empty search result and reused for later ones.
     */
    private ItemTip mItemTip;
    private static final String TAG = ItemVsSelectedMul.class.getSimpleName();
    /**
     * Receives mTreeItems from onComplete, so it must be set before onComplete is called.
     */
    private Action1<List<ItemTree>> mOnCompleteAction;
    /**
     * Pending delayed search. A new query unsubscribes it so that only the latest text produces a
     * result.
     */
    private Subscription mOnQueryTextChangeSubscription;

    /**
     * Given to every selected leaf and every path header, so deletes from either kind of row come
     * back here.
     */
    private OnDeleteSelectedItemListener mOnDeleteSelectedItemListener = new OnDeleteSelectedItemListener() {

        @Override
        public void onDelete(ItemTree item) {
            // Returns the source tree item rather than the leaf, or null when the leaf is no
            // longer in the flat list.
            ItemTree removeItem = removeBySelectedItem(item);
            if (removeItem != null) {
                // 2: 从已选列表中移除
                removeItem.setCheckedStateByExternal(SelectorConst.CheckBoxState.UNCHECKED, true);
                notifyDataSetChanged();
            }
        }

        @Override
        public void onDeleteList(List<ItemTreeLeafSelected> items) {
            // Group delete: each deletable leaf goes through the same path as a single delete, and
            // leaves marked non-deletable stay.
            clearData(items);
        }
    };

    /**
     * Keeps mSelectedDataSortedByPath in step when a header in it folds or unfolds.
     */
    private INode.OnFoldingChangeListener mOnFoldingChangeListener = new INode.OnFoldingChangeListener() {
        @Override
        public void onUnfoldNewItems(ItemTree node, List<ItemTree> newItems) {
            if (!CollectionUtils.isEmpty(newItems)) {
                // Unfolded children go right after their header. For example, a header at index 3
                // unfolding two leaves puts them at 4 and 5.
                int index = mSelectedDataSortedByPath.indexOf(node);
                int tagIndex;
                if (index >= 0) {
                    tagIndex = index + 1;
                } else {
                    // A root node is not itself in the list, so its children are inserted at the
                    // head.
                    if (node instanceof ItemTreeNodeRoot) {
                        tagIndex = 0;
                    } else {
                        Logger.w(TAG, "数据异常！");
                        return;
                    }
                }
                mSelectedDataSortedByPath.addAll(tagIndex, newItems);
                notifyDataSetChanged();
            }
        }

        @Override
        public void onFoldItems(ItemTree node, int count) {
            if (count != 0) {
                // Folded children are the count entries right after the header, so the header's
                // index must be found first.
                int index = mSelectedDataSortedByPath.indexOf(node);
                if (index < 0) {
                    Logger.w(TAG, "数据列表中找不到指定节点！");
                    return;
                } else if (index + count >= mSelectedDataSortedByPath.size()) {
                    Logger.w(TAG, "要收起的数量不正确！");
                    return;
                } else {
                    // Removal starts just after the header. Each remove shifts the next child into
                    // the same index, so index stays fixed inside the loop.
                    index++;
                    for (int i = 0; i < count; i++) {
                        mSelectedDataSortedByPath.remove(index);
                    }
                }
                notifyDataSetChanged();
            }
        }
    };

    private ObservableLong mSelectedCount = new ObservableLong(0);
    private SelectorConfig mSelectorConfig;

    public ItemVsSelectedMul(ILdEventSender sender, SelectorConfig selectorConfig) {
        super(0);
        // init reads mSender, so the sender must be stored before init runs.
        mSelectorConfig = selectorConfig;
        this.mSender = sender;
        init();
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.nduc_item_vs_selected_mul;
    }

    /**
     * Tapping the shadow behind the panel closes it, and also ends any search.
     */
    public void onBgShadowClick() {
        hideSelectedList();
    }

    private void stopSearching() {
        mIsSearching.set(false);
        // Scrolling is turned back on because an empty search result turns it off.
        mRecyclerViewModel.setCanScroll(true);
        // Only restores when a search actually started, so a close command without a prior start
        // does not replace the shown list.
        if (mSelectedDateBeforeSearching != null) {
            notifyDataSetChanged(mSelectedDateBeforeSearching);
            mSelectedDateBeforeSearching = null;
        }
    }

    private void startSearching() {
        // Stores a reference, not a copy, so changes made to that list during the search show up
        // when it is restored.
        mSelectedDateBeforeSearching = mShowWithPath ? mSelectedDataSortedByPath : mSelectedRecycleViewData;
        mIsSearching.set(true);
        // Clears the close flag left over from a previous hide.
        this.mCloseSearing.set(false);
    }

    private void init() {
        // The recycler starts out bound to the flat list and hidden.
        mRecyclerViewModel = RecyclerViewModel.Builder.create()
                .withItemDecoration(new NoLastLineDecoration(ResourceUtil.getColor(R.color.nduc_base_divider_line)))
                .build(mSender, mSelectedRecycleViewData);
        mRecyclerViewModel.setVisibility(View.GONE);
    }

    private void add(ItemTreeLeafSelected selectedItem, ItemTree itemTree) {
        // addSelectedInfo must run first because addToPathData groups the leaf by the path it
        // sets.
        addSelectedInfo(selectedItem, itemTree);
        // All three lists get one entry each, at the same position, so their indices stay aligned.
        mSelectedRecycleViewData.add(selectedItem);
        mTreeItems.add(itemTree);
        mIdIndexList.add(itemTree.getId());
        addToPathData(selectedItem);
    }

    /**
     * Groups a leaf by its full path string. An empty path goes to the head; otherwise the first
     * header whose name equals the path is used, or a new header is created.
     */
    private void addToPathData(ItemTreeLeafSelected selectedItem) {
        String path = selectedItem.getPath();
        if (TextUtils.isEmpty(path)) {
            // 没有路径信息则直接添加到列表头部
            mSelectedDataSortedByPath.add(0, selectedItem);
        } else {
            boolean exist = false;
            if (mSelectedDataSortedByPath.size() > 0) {
                for (int i = 0; i < mSelectedDataSortedByPath.size(); i++) {
                    ItemTree item = mSelectedDataSortedByPath.get(i);
                    if (item instanceof ItemTreeNodeSelectedWithPath) {
                        ItemTreeNodeSelectedWithPath itemTreeNodeSelectedWithPath = (ItemTreeNodeSelectedWithPath) item;
                        // A header's name is the whole path string, so "A/B" and "A" are separate
                        // groups.
                        if (TextUtils.equals(path, itemTreeNodeSelectedWithPath.getName())) {
                            selectedItem.setParent(itemTreeNodeSelectedWithPath);
                            // Size is read before addChild, so it counts only earlier children.
                            // For example, a header at 2 with 3 shown children places the new leaf
                            // at 6.
                            int size = itemTreeNodeSelectedWithPath.getChildren().size();
                            // For a folded header the leaf is only added as a child; it reaches
                            // the list when the header unfolds.
                            if (!itemTreeNodeSelectedWithPath.isFolding().get()) {
                                mSelectedDataSortedByPath.add(i + 1 + size, selectedItem);
                            }
                            itemTreeNodeSelectedWithPath.addChild(selectedItem);
                            exist = true;
                            break;
                        }
                    }
                }
            }
            if (!exist) {
                // A new group is appended at the end, so groups appear in the order their first
                // leaf was added.
                ItemTreeNodeSelectedWithPath itemTreeNodeSelectedWithPath = new ItemTreeNodeSelectedWithPath(path, mSender);
                itemTreeNodeSelectedWithPath.addChild(selectedItem);
                itemTreeNodeSelectedWithPath.setOnFoldNewItemsListener(mOnFoldingChangeListener);
                itemTreeNodeSelectedWithPath.setOnDeleteSelectedItemListener(mOnDeleteSelectedItemListener);
                selectedItem.setParent(itemTreeNodeSelectedWithPath);
                mSelectedDataSortedByPath.add(itemTreeNodeSelectedWithPath);
                mSelectedDataSortedByPath.add(selectedItem);
            }
        }
    }

    private void addSelectedInfo(ItemTreeLeafSelected selectedItem, ItemTree itemTree) {
        selectedItem.setPath(generatePath(itemTree));
        selectedItem.setOnDeleteSelectedItemListener(mOnDeleteSelectedItemListener);

        // Copies the lock from the tree item's state: either non-cancelable state makes the leaf
        // non-deletable.
        int state = itemTree.getState();
        // 3: 不可操作的状态，已选项不允许删除
        if (state == SelectorConst.CheckBoxState.CHECKED_NON_CANCELABLE ||
                state == SelectorConst.NodeCheckedState.CHECKED_NON_CANCELABLE) {
            selectedItem.getCanDelete().set(false);
        }
    }

    /**
     * Walks up the ancestors and prepends each name with a slash. It stops at the first ancestor
     * that is at level 0 and has an empty name. Example: C (level 2) under B (level 1) under an
     * unnamed level-0 root gives "B/C/", and the trailing slash is then dropped to give "B/C". An
     * item with no parent gets "".
     */
    private String generatePath(ItemTree itemTree) {
        ItemTree parent = itemTree.getParent();
        StringBuilder path = new StringBuilder();
        while (parent != null) {
            if (parent.getLevel() > 0 || !TextUtils.isEmpty(parent.getName())) {
                path.insert(0, parent.getName() + "/");
            } else {
                break;
            }
            parent = parent.<ItemTree>getParent();
        }
        if (path.length() > 0) {
            path.deleteCharAt(path.length() - 1);
        }
        return path.toString();
    }

    private ItemTree removeByTreeItem(ItemTree itemTree) {
        // Used when the tree reports an uncheck. The index in mTreeItems finds the matching leaf,
        // and the return value is that leaf.
        int index = mTreeItems.indexOf(itemTree);
        ItemTree removeItem = null;
        if (index >= 0) {
            mTreeItems.remove(index);
            removeItem = mSelectedRecycleViewData.remove(index);
            mIdIndexList.remove(removeItem.getId());
            removeItemFromPathSelectedData(removeItem);
        }
        return removeItem;
    }

    /**
     * 若当前在搜索，则也将数据从搜索结果中去除
     *
     * @param treeItem
     */
    private void removeItemFromSearchResultIfSearching(ItemTree treeItem) {
        if (mIsSearching.get()) {
            mSearchResult.remove(treeItem);
        }
    }

    /**
     * The cast assumes the leaf's parent is a path header or null. A header left with no children
     * is removed from the display list too.
     */
    private void removeItemFromPathSelectedData(ItemTree removeItem) {
        mSelectedDataSortedByPath.remove(removeItem);
        ItemTreeNodeSelectedWithPath parent = (ItemTreeNodeSelectedWithPath) removeItem.getParent();
        if (parent != null) {
            parent.removeChild(removeItem);
            if (parent.getChildren().size() == 0) {
                mSelectedDataSortedByPath.remove(parent);
            }
        }
    }

    private ItemTree removeBySelectedItem(ItemTree SelectedItem) {
        // Used for deletes that start from a selected row. It returns the source tree item so the
        // caller can uncheck it in the tree.
        int index = mSelectedRecycleViewData.indexOf(SelectedItem);
        ItemTree removeItem = null;
        if (index >= 0) {
            removeItem = mTreeItems.remove(index);
            mSelectedRecycleViewData.remove(index);
            mIdIndexList.remove(removeItem.getId());
            removeItemFromPathSelectedData(SelectedItem);
            // A deleted leaf must also leave the search results that may be on screen.
            removeItemFromSearchResultIfSearching(SelectedItem);
        }

        // This check runs even when nothing was found, so an empty selection always closes the
        // panel.
        if (getSelectedCount() == 0) {
            hideSelectedList();
        }
        return removeItem;
    }

    public void showSelectedList() {
        // An empty selection never opens the panel.
        if (getSelectedCount() == 0) {
            return;
        }
        this.mIsShowingSelectedList.set(true);
        mRecyclerViewModel.setVisibility(View.VISIBLE);
        // The panel always opens in flat mode.
        mShowWithPath = false;
        notifyDataSetChanged(mSelectedRecycleViewData);
    }

    private void hideSelectedList() {
        mIsShowingSelectedList.set(false);
        // The close flag is set before the search stops, so the bound view learns the search ended
        // because the panel was hidden.
        if (mIsSearching.get()) {
            mCloseSearing.set(true);
            stopSearching();
        }
        mRecyclerViewModel.setVisibility(View.GONE);
    }

    public RecyclerViewModel getRecycleViewModel() {
        return mRecyclerViewModel;
    }

    /**
     * Flips the display mode. Entering grouped mode first resolves paths for the path-less leaves
     * at the head of the grouped list.
     */
    public void onSwitchSelectedListType() {
        mShowWithPath = !mShowWithPath;
        if (mShowWithPath) {
            final List<ItemTree> needToGetPathItems = new ArrayList<>();
            final List<ItemTree> restoredItems = new ArrayList<>();
            // Path-less leaves always sit before the first header, so the scan can stop there.
            // Leaves whose path was already loaded stay where they are, and the rest are taken out
            // to be fetched.
            for (Iterator<ItemTree> iterator = mSelectedDataSortedByPath.iterator(); iterator.hasNext(); ) {
                ItemTree headItems = iterator.next();
                if (headItems instanceof ItemTreeNodeSelectedWithPath) {
                    break;
                }
                if (headItems instanceof ItemTreeLeafSelected && ((ItemTreeLeafSelected) headItems).isLoadPath()) {
                    continue;
                }
                needToGetPathItems.add(headItems);
                iterator.remove();
            }
            // When nothing needs fetching, the grouped list is shown at once without a loading
            // dialog.
            if (needToGetPathItems.size() == 0) {
                notifyDataSetChanged(mSelectedDataSortedByPath);
                return;
            }

            mSender.showLoadingDialog();
            // flatMap merges the lookups, so results can arrive in any order. Each one is inserted
            // in onNext as it comes in.
            Observable.from(needToGetPathItems)
                    .flatMap(new Func1<ItemTree, Observable<ItemTree>>() {
                        @Override
                        public Observable<ItemTree> call(final ItemTree itemTree) {
                            Object data = itemTree.getData();
                            Observable<ItemTree> observable = null;
                            if (data instanceof User) {
                                final User user = (User) data;
                                // A user with node id 0 hangs directly under an org. Its path is
                                // the org path plus the org name, for example "X" and "Y" give
                                // "X/Y", and an empty org path gives just "Y".
                                boolean isOrg = user.getNodeId() == 0;
                                observable = isOrg ?
                                        RemoteDataHelper.getOrgPathObservable(user.getOrgId())
                                                .map(new Func1<String, String>() {
                                                    @Override
                                                    public String call(String path) {
                                                        return TextUtils.isEmpty(path) ? user.getOrgName() : (path + "/" + user.getOrgName());
                                                    }
                                                })
                                                .map(getSetPathFunc1(itemTree)) :
                                        getItemTreeByNodePathObservable(itemTree, user.getOrgId(), user.getNodeName(), user.getNodePath(), true);
                            } else if (data instanceof Org) {
                                Org org = (Org) data;
                                observable = RemoteDataHelper.getOrgPathObservable(org.getOrgId())
                                        .map(getSetPathFunc1(itemTree));
                            } else if (data instanceof Node) {
                                Node node = (Node) data;
                                // For a node the last name is not appended, unless the resolved
                                // node path is empty, in which case the node's name is used alone.
                                observable = getItemTreeByNodePathObservable(itemTree, node.getOrgId(), node.getNodeName(), node.getNodePath(), false);
                            }
                            return observable;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ItemTree>() {
                        @Override
                        public void onCompleted() {
                            mSender.dismissLoadingDialog();
                            // By this point every fetched leaf has been reinserted under its
                            // header.
                            notifyDataSetChanged(mSelectedDataSortedByPath);
                        }

                        @Override
                        public void onError(Throwable e) {
                            mSender.dismissLoadingDialog();
                            mSender.toast(R.string.nduc_selector_loading_failed);
                            // Items that were taken out but not added again are put back.
                            for (int i = needToGetPathItems.size() - 1; i >= 0; i--) {
                                // Re-added items have empty paths, so each one goes to index 0.
                                // Walking backwards keeps their earlier relative order at the
                                // head.
                                ItemTree item = needToGetPathItems.get(i);
                                if (!restoredItems.contains(item)) {
                                    addToPathData((ItemTreeLeafSelected) item);
                                }
                            }
                            // The flag returns to flat mode, so the next switch tries grouped mode
                            // again.
                            mShowWithPath = false;
                        }

                        @Override
                        public void onNext(ItemTree itemTree) {
                            // Recorded before insertion so that onError does not insert the same
                            // item a second time.
                            restoredItems.add(itemTree);
                            addToPathData((ItemTreeLeafSelected) itemTree);
                        }
                    });
        } else {
            notifyDataSetChanged(mSelectedRecycleViewData);
        }
    }

    private Observable<ItemTree> getItemTreeByNodePathObservable(final ItemTree itemTree, final long orgId, final String nodeName, final String nodePath, final boolean
            appendCurrentNodeName) {
        // nodePath is a comma-separated id chain, for example "10,20" gives ids [10, 20]. A
        // non-numeric part makes Long.valueOf throw right here.
        String[] pathIdsSplit = nodePath.split(",");
        List<Long> ids = new ArrayList<>();
        for (String idStr : pathIdsSplit) {
            ids.add(Long.valueOf(idStr));
        }

        int length = pathIdsSplit.length;
        // The error branch is taken only when split yields no parts, such as a string made only of
        // commas. Otherwise the org path and the node names are zipped into one string.
        return length == 0 ? Observable.<ItemTree>error(new IllegalAccessError("路径信息错误！")) :
                Observable.zip(
                        RemoteDataHelper.getOrgPathObservable(orgId),
                        getNodePathObservable(orgId, ids)
                                .map(new Func1<String, String>() {
                                    @Override
                                    public String call(String path) {
                                        // With appendCurrentNodeName true, node path "B/C" and
                                        // name "D" give "B/C/D". An empty node path falls back to
                                        // the name alone.
                                        if (TextUtils.isEmpty(path)) {
                                            path = nodeName;
                                        } else if (appendCurrentNodeName) {
                                            path += "/" + nodeName;
                                        }
                                        return path;
                                    }
                                }), new Func2<String, String, String>() {
                            @Override
                            public String call(String orgPath, String nodePath) {
                                // The org path is joined with a slash only when it is non-empty.
                                // For example "A" and "B/C/D" give "A/B/C/D".
                                StringBuilder path = new StringBuilder(orgPath);
                                if (path.length() != 0) {
                                    path.append("/");
                                }
                                path.append(nodePath);
                                return path.toString();
                            }
                        }
                ).map(getSetPathFunc1(itemTree));
    }

    /**
     * Stores the path and marks it loaded so later switches skip this leaf. It casts to
     * ItemTreeLeafSelected, so only selected leaves may be passed in.
     */
    private Func1<String, ItemTree> getSetPathFunc1(final ItemTree itemTree) {
        return new Func1<String, ItemTree>() {
            @Override
            public ItemTree call(String path) {
                ItemTreeLeafSelected itemTreeLeafSelected = (ItemTreeLeafSelected) itemTree;
                itemTreeLeafSelected.setPath(path);
                itemTreeLeafSelected.setLoadPath(true);
                return itemTreeLeafSelected;
            }
        };
    }

    private Observable<String> getNodePathObservable(final long orgId, List<Long> pathIds) {
        return Observable.from(pathIds)
                .flatMap(new Func1<Long, Observable<String>>() {
                    @Override
                    public Observable<String> call(final Long nodeId) {
                        // An id equal to the org id is resolved as the org's name, and any other
                        // id as a node name. A null result becomes "".
                        return nodeId == orgId ?
                                RemoteDataHelper.getOrgInfo(orgId)
                                        .map(new Func1<Org, String>() {
                                            @Override
                                            public String call(Org org) {
                                                return org == null ? "" : org.getOrgName();
                                            }
                                        }) :
                                RemoteDataHelper.getNodeInfo(orgId, nodeId)
                                        .map(new Func1<Node, String>() {
                                            @Override
                                            public String call(Node node) {
                                                return node == null ? "" : node.getNodeName();
                                            }
                                        });
                    }
                })
                .collect(new Func0<StringBuilder>() {
                    @Override
                    public StringBuilder call() {
                        return new StringBuilder();
                    }
                }, new Action2<StringBuilder, String>() {
                    @Override
                    public void call(StringBuilder sb, String nodeName) {
                        // collect appends names in the order flatMap emits them, each followed by
                        // a slash.
                        sb.append(nodeName).append("/");
                    }
                }).map(new Func1<StringBuilder, String>() {
                    @Override
                    public String call(StringBuilder stringBuilder) {
                        // Drops the trailing slash. With no ids the builder is empty and "" is
                        // returned.
                        if (stringBuilder.length() > 0) {
                            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                        }
                        return stringBuilder.toString();
                    }
                });
    }

    private void notifyDataSetChanged() {
        // Refreshes whatever list is currently bound. The list-argument overload below swaps which
        // list is shown.
        mRecyclerViewModel.notifyDataSetChanged();
    }

    private void notifyDataSetChanged(List<? extends IDataBindingAdapterItem> data) {
        mRecyclerViewModel.notifyDataSetChanged(data);
    }

    public ObservableBoolean isShowingSelectedList() {
        return mIsShowingSelectedList;
    }

    public ObservableBoolean isSearching() {
        return mIsSearching;
    }

    public ObservableBoolean isCloseSearching() {
        return mCloseSearing;
    }

    private void clearAllData() {
        clearData(mSelectedRecycleViewData);
    }

    private void clearData(List<ItemTreeLeafSelected> itemTrees) {
        // Iterates over a copy because clearAllData passes mSelectedRecycleViewData itself, which
        // removeBySelectedItem shrinks.
        List<ItemTreeLeafSelected> removeList = new ArrayList<>(itemTrees);
        for (ItemTreeLeafSelected selectedItem : removeList) {
            // Locked leaves are skipped, so "clear all" can leave some items selected.
            if (selectedItem.getCanDelete().get()) {
                ItemTree item = removeBySelectedItem(selectedItem);
                if (item != null) {
                    item.setCheckedStateByExternal(SelectorConst.CheckBoxState.UNCHECKED, true);
                }
            }
        }
        notifyDataSetChanged();
    }

    private boolean contains(long id) {
        return mIdIndexList.contains(id);
    }

    public int getMaxSelected() {
        return mSelectorConfig.getLimit();
    }

    public void onClickSelectedData() {
        if (isShowingSelectedList().get()) {
            hideSelectedList();
        } else {
            showSelectedList();
        }
    }

    @Override
    public void onComplete() {
        // Passes the live mTreeItems list, not a copy.
        mOnCompleteAction.call(mTreeItems);
    }

    public void onClearAllData() {
        // Only the confirm button clears. Cancel has no listener and just closes the dialog.
        mSender.showDialog(DialogLdEvent.Builder.create()
                .withTitle(R.string.nduc_base_tip)
                .withMsg(R.string.nduc_selector_clear_all_data_dialog_msg)
                .withNegativeButton(R.string.nduc_base_cancel, null)
                .withPositiveButton(R.string.nduc_base_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearAllData();
                    }
                }).build());
    }

    private int getSelectedCount() {
        return mSelectedRecycleViewData.size();
    }

    @Override
    public void setOnCompleteAction(Action1<List<ItemTree>> onCompleteAction) {
        this.mOnCompleteAction = onCompleteAction;
    }

    private ResponseCommand<String, Boolean> mOnQueryTextChangedCommand = new ResponseCommand<>(new Func1<String, Boolean>() {
        @Override
        public Boolean call(String newText) {
            // Text changes outside search mode are ignored.
            if (!mIsSearching.get()) {
                return true;
            }

            // Cancels the previous pending search so a stale result cannot overwrite a newer one.
            if (mOnQueryTextChangeSubscription != null && !mOnQueryTextChangeSubscription.isUnsubscribed()) {
                mOnQueryTextChangeSubscription.unsubscribe();
            }
            // Filters after a 500 ms delay with a case-insensitive substring match, so "ab"
            // matches "Tab". Empty text or an empty selection yields no matches.
            mOnQueryTextChangeSubscription = Observable.just(newText)
                    .delay(500, TimeUnit.MILLISECONDS)
                    .map(new Func1<String, List<ItemTree>>() {
                        @Override
                        public List<ItemTree> call(String newText) {
                            List<ItemTree> mResult = new ArrayList<>();
                            if (!CollectionUtils.isEmpty(mSelectedRecycleViewData) && !TextUtils.isEmpty(newText)) {
                                for (ItemTree itemTree : mSelectedRecycleViewData) {
                                    String name = itemTree.getName();

                                    if (name.toUpperCase().contains(newText.toUpperCase())) {
                                        mResult.add(itemTree);
                                    }
                                }
                            }
                            return mResult;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<ItemTree>>() {
                        @Override
                        public void call(List<ItemTree> result) {
                            mSearchResult.clear();
                            boolean canScroll;
                            // No matches shows the tip item and turns scrolling off; stopSearching
                            // turns it back on.
                            if (CollectionUtils.isEmpty(result)) {
                                canScroll = false;
                                if (mItemTip == null) {
                                    mItemTip = new ItemTip(R.drawable.general_not_icon_seach, ResourceUtil.getString(R.string.nduc_selector_not_search_result_tip));
                                }
                                mSearchResult.add(mItemTip);
                            } else {
                                canScroll = true;
                                mSearchResult.addAll(result);
                            }
                            mRecyclerViewModel.setCanScroll(canScroll);
                            notifyDataSetChanged(mSearchResult);
                        }
                    }, new Action1<Throwable>() {
                        // Search errors are dropped and the shown list stays as it was.
                        @Override
                        public void call(Throwable throwable) {
                            // ignore
                        }
                    });
            return true;
        }
    });

    public ResponseCommand<String, Boolean> getOnQueryTextChangedCommand() {
        return mOnQueryTextChangedCommand;
    }

    /**
     * Bound to the search box's close action and restores the list shown before the search.
     */
    private ReplyCommand mOnCloseSearchCommand = new ReplyCommand<>(new Action0() {
        @Override
        public void call() {
            stopSearching();
        }
    });

    /**
     * Bound to the search box's open action and records which list to restore later.
     */
    private ReplyCommand mOnStartSearchCommand = new ReplyCommand<>(new Action0() {
        @Override
        public void call() {
            startSearching();
        }
    });

    public ReplyCommand getOnStartSearchCommand() {
        return mOnStartSearchCommand;
    }

    public ReplyCommand getOnCloseSearchCommand() {
        return mOnCloseSearchCommand;
    }

    public ObservableLong getSelectedCountObservable() {
        return mSelectedCount;
    }

    @Override
    public OnCheckedStateListener createOnCheckedStateListener(final Func1<ItemTree, ?> onConvertAction) {
        return new OnCheckedStateListener() {
            @Override
            public void onCheckedChanged(ItemTree itemTree, boolean isChecked) {
                if (isChecked) {
                    // Re-checking an item whose id is already present changes nothing.
                    if (!contains(itemTree.getId())) {
                        ItemTreeLeafSelected selectedItem = (ItemTreeLeafSelected) onConvertAction.call(itemTree);
                        // A null conversion result means the item is not added and the count is
                        // not changed.
                        if (selectedItem != null) {
                            add(selectedItem, itemTree);
                            mSelectedCount.set(getSelectedCount());
                        }
                    }
                } else {
                    // Unchecking an item that is not in the list changes nothing, but the count is
                    // still republished.
                    removeByTreeItem(itemTree);
                    mSelectedCount.set(getSelectedCount());
                }
            }

            @Override
            public boolean canChecked() {
                int limit = mSelectorConfig.getLimit();
                // The limit is checked before a check is accepted. For example, with limit 5 and 5
                // selected, 5 > 5 is false, so a toast is shown and the check is refused.
                boolean isCanCheck = limit > getSelectedCount();
                if (!isCanCheck) {
                    // 选择达到上限
                    mSender.toast(mSelectorConfig.getOverFlowTips());
                }
                return isCanCheck;
            }
        };
    }
}
