/*
 * Runs a selector screen made of tabs, a search view and one shared content list. onCreate builds
 * the shared content RecyclerViewModel and the created-data, tab and search wrappers. It then runs
 * a preload chain, and tabs are initialised only after that chain completes. Choosing a tab
 * creates that tab's ListDataWrapper the first time and reloads it on later visits. All three tab
 * wrappers push their items through one reply command into the same content list. Subclasses
 * supply the preload observable, the checked-state listener and the selected model, and may
 * override the conversion, history, search and load-more hooks, which return null here.
 */
package com.nd.sdp.nduc.selector.viewmodel;

import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.nduc.base.adapter.recycleview.decoration.NoLastLineDecoration;
import com.nd.sdp.nduc.base.binding.IDataBindingAdapterItem;
import com.nd.sdp.nduc.base.binding.IViewStubDataBindingAdapterItem;
import com.nd.sdp.nduc.base.binding.ItemTip;
import com.nd.sdp.nduc.base.command.ReplyCommand;
import com.nd.sdp.nduc.base.frame.BaseViewModel;
import com.nd.sdp.nduc.base.frame.RecyclerViewModel;
import com.nd.sdp.nduc.base.util.ResourceUtil;
import com.nd.sdp.nduc.selector.SelectorConst;
import com.nd.sdp.nduc.selector.binding.ItemTree;
import com.nd.sdp.nduc.selector.binding.interfaces.ISelected;
import com.nd.sdp.nduc.selector.binding.root.ItemTreeNodeRoot;
import com.nd.sdp.nduc.selector.binding.root.ItemTreeNodeSearchRoot;
import com.nd.sdp.nduc.selector.helper.LoadDataHelper;
import com.nd.sdp.nduc.selector.helper.RemoteDataHelper;
import com.nd.sdp.nduc.selector.viewmodel.data.CreatedDataWrapper;
import com.nd.sdp.nduc.selector.viewmodel.data.ListDataWrapper;
import com.nd.sdp.nduc.selector.viewmodel.data.SearchDataWrapper;
import com.nd.sdp.nduc.selector.viewmodel.data.TabDataWrapper;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.uc.account.bean.CurrentUserInfo;
import com.nd.uc.account.bean.Org;
import com.nd.uc.account.bean.OrgRelation;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * mSelectorConfig must be non-null by onCreate, because the preload reads it synchronously while
 * the chain is being built.
 */
public abstract class SelectorViewModel extends BaseViewModel {

    private static final String TAG = SelectorViewModel.class.getSimpleName();

    /**
     * Shared by every tab and the search wrapper; the preload can rewrite its root org id before
     * any tab exists.
     */
    protected SelectorConfig mSelectorConfig;
    /**
     * These three tab wrappers stay null until their tab is first selected in switchTab.
     */
    private ListDataWrapper mMyOrgDataWrapper;
    private ListDataWrapper mHistoryDataWrapper;
    private ListDataWrapper mInstitutionTreeDataWrapper;

    protected CreatedDataWrapper mCreatedDataWrapper;
    private SearchDataWrapper mSearchDataWrapper;
    private TabDataWrapper mTabDataWrapper;

    /**
     * Built on the first preload failure and reused by later failures, so the retry item is
     * created only once.
     */
    private List<IDataBindingAdapterItem> mErrorItemTipList;

    /**
     * The single content list that every tab, and the error tip, replaces through
     * notifyDataSetChanged.
     */
    private RecyclerViewModel mListDataRecyclerViewModel;

    /**
     * Handed to each tab's ListDataWrapper; whichever wrapper invokes it last decides what the
     * shared content list shows.
     */
    private ReplyCommand<List<? extends IDataBindingAdapterItem>> mDataChangedReplyCommand =
            new ReplyCommand<>(new Action1<List<? extends IDataBindingAdapterItem>>() {
                @Override
                public void call(List<? extends IDataBindingAdapterItem> itemTreeList) {
                    mListDataRecyclerViewModel.notifyDataSetChanged(itemTreeList);
                }
            });

    @Override
    public String getTitleStr() {
        return mSelectorConfig.getTitle();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Built first because the error handler and the reply command both write into it.
        mListDataRecyclerViewModel = RecyclerViewModel.Builder.create()
                .withItemDecoration(new NoLastLineDecoration(
                        ResourceUtil.getColor(R.color.nduc_base_divider_line)))
                .build(getLdEventSender(), new ArrayList<IDataBindingAdapterItem>());

        mCreatedDataWrapper = new CreatedDataWrapper();
        mTabDataWrapper = new TabDataWrapper(getLdEventSender());
        // Must run before onCreateOptionsMenu, which dereferences mSearchDataWrapper.
        initSearchDataWrapper();

        // Asynchronous; onCreate returns before any tab is set up.
        loadDataBeforeInitTab();

    }

    private void loadDataBeforeInitTab() {
        // concat subscribes to the second observable only after the first completes, so a root org
        // id set by the lookup is visible to the subclass preload. Work runs on the io scheduler
        // and callbacks run on the main thread. An error from either observable ends the chain and
        // skips onCompleted.
        Observable.concat(getMyOrgIdAdRootOrgIdIfNeeded(),
                getLoadDataBeforeInitTabObservable())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // Reached only when both observables complete; on failure the tabs are
                        // never initialised until a retry succeeds.
                        initTabDataWrapper();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (CollectionUtils.isEmpty(mErrorItemTipList)) {
                            mErrorItemTipList = new ArrayList<>();
                            // The retry action reruns the whole chain, including the root org
                            // lookup when it still applies.
                            mErrorItemTipList.add(new ItemTip(
                                    R.drawable.general_not_icon_404
                                    , ResourceUtil.getString(R.string.nduc_selector_not_error_tip)
                                    , ""
                                    , ResourceUtil.getString(R.string.nduc_selector_not_error_button_text_retry)
                                    , new Action0() {
                                @Override
                                public void call() {
                                    loadDataBeforeInitTab();
                                }
                            }));
                        }
                        // Replaces whatever the content list held with the single error tip.
                        mListDataRecyclerViewModel.notifyDataSetChanged(mErrorItemTipList);
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }

    /**
     * When only the user's own org is shown and no positive root id is configured, the current
     * user's org id becomes the root org id. For example, isOnlyShowMyOrg true with root id 0
     * triggers the lookup. Root id 7 instead emits one null and completes, so concat moves on at
     * once.
     */
    private Observable<Object> getMyOrgIdAdRootOrgIdIfNeeded() {
        if (mSelectorConfig.isOnlyShowMyOrg() && mSelectorConfig.getRootOrgId() <= 0) {
            return RemoteDataHelper.getOrgCurrentUserInfoObservable()
                    .map(new Func1<CurrentUserInfo, Object>() {
                        @Override
                        public Object call(CurrentUserInfo currentUserInfo) {
                            mSelectorConfig.setRootOrgId(currentUserInfo.getOrgId());
                            return null;
                        }
                    });
        } else {
            return Observable.just(null);
        }
    }

    /**
     * Both search callbacks delegate to the overridable searchingData and loadMore, which yield
     * null unless a subclass overrides them.
     */
    private void initSearchDataWrapper() {
        mSearchDataWrapper = new SearchDataWrapper(getLdEventSender());
        mSearchDataWrapper.setOnSearchingDataListener(new SearchDataWrapper.OnSearchingDataListener() {
            @Override
            public Observable<List<ItemTree>> onSearingDataByNewText(ItemTreeNodeSearchRoot parent, String newText) {
                return searchingData(parent, newText);
            }

            @Override
            public Observable<List<ItemTree>> onLoadMore(ItemTreeNodeSearchRoot parent, String newText, int offset) {
                return SelectorViewModel.this.loadMore(parent, newText, offset);
            }
        });
    }

    private void initTabDataWrapper() {
        // switchTab is the callback the tab wrapper is given along with a tag.
        mTabDataWrapper.init(mSelectorConfig, new Action1<Integer>() {
            @Override
            public void call(Integer tag) {
                switchTab(tag);
            }
        });
    }

    // Tab tags: 1 = institution tree, 3 = history, 2 = my organization
    private void switchTab(int tag) {
        // A tag matching none of the three constants does nothing.
        if (tag == SelectorConst.TabTag.INSTITUTION) {
            if (mInstitutionTreeDataWrapper == null) {
                initInstitutionData();
            } else {
                mInstitutionTreeDataWrapper.loadData();
            }
        } else if (tag == SelectorConst.TabTag.HISTORY) {
            if (mHistoryDataWrapper == null) {
                initHistoryData();
            } else {
                mHistoryDataWrapper.loadData();
            }
        } else if (tag == SelectorConst.TabTag.MY_ORG) {
            if (mMyOrgDataWrapper == null) {
                initMyOrgData();
            } else {
                mMyOrgDataWrapper.loadData();
            }

        }
    }

    /**
     * Roots the list at the current user's org, looked up again on every root load. It passes
     * false so the search root path is left alone.
     */
    private void initMyOrgData() {
        mMyOrgDataWrapper = new ListDataWrapper(mDataChangedReplyCommand);
        mMyOrgDataWrapper.init(getLdEventSender(), mSelectorConfig,
                new ItemTreeNodeRoot.OnLoadRootListener() {
                    @Override
                    public Observable<List<ItemTree>> loadRoot(ItemTreeNodeRoot root) {
                        return getItemTreeListObservableByCurrentUser(root, false);
                    }
                }, getOnCheckedStateListener(),
                mCreatedDataWrapper.getOnConvertDataListener(),
                SelectorConst.ListType.MY_ORG);
    }

    /**
     * The history root comes entirely from loadRootHistoryData.
     */
    private void initHistoryData() {
        mHistoryDataWrapper = new ListDataWrapper(mDataChangedReplyCommand);
        mHistoryDataWrapper.init(getLdEventSender(), mSelectorConfig
                , new ItemTreeNodeRoot.OnLoadRootListener() {
                    @Override
                    public Observable<List<ItemTree>> loadRoot(final ItemTreeNodeRoot root) {
                        return loadRootHistoryData(root);
                    }
                }, getOnCheckedStateListener(),
                mCreatedDataWrapper.getOnConvertDataListener(),
                SelectorConst.ListType.HISTORY);
    }

    private void initInstitutionData() {
        mInstitutionTreeDataWrapper = new ListDataWrapper(mDataChangedReplyCommand);

        // Read once, when the tab is first created. Later changes to the config's root org id do
        // not affect this tab.
        final long rootOrgId = mSelectorConfig.getRootOrgId();
        mInstitutionTreeDataWrapper.init(getLdEventSender(),
                mSelectorConfig, new ItemTreeNodeRoot.OnLoadRootListener() {
                    @Override
                    public Observable<List<ItemTree>> loadRoot(final ItemTreeNodeRoot root) {
                        // A positive id makes that single org the root and also sets the search
                        // root path. Otherwise the config chooses between public orgs under id 0
                        // and the children under the root with institution, each converted by a
                        // subclass hook.
                        if (rootOrgId > 0) {
                            return getItemTreeListObservableByOrgId(root, rootOrgId, true);
                        }

                        if (mSelectorConfig.isPublic()) {
                            return LoadDataHelper.getChildrenPublicOrgOnly(0L, new Func1<List<Org>, List<ItemTree>>() {
                                @Override
                                public List<ItemTree> call(List<Org> orgs) {
                                    return convertPublicOrgsToItemTrees(root, orgs);
                                }
                            });
                        } else {
                            return LoadDataHelper.getChildrenUnderRootWithInst(
                                    new Func1<List<Org>, List<ItemTree>>() {
                                        @Override
                                        public List<ItemTree> call(List<Org> orgs) {
                                            return convertOrgsToItemTrees(root, orgs);
                                        }
                                    });
                        }
                    }
                }, getOnCheckedStateListener(),
                mCreatedDataWrapper.getOnConvertDataListener(),
                SelectorConst.ListType.INSTITUTION);
    }

    /**
     * Default hook returns null; subclasses showing public orgs override it.
     */
    protected List<ItemTree> convertPublicOrgsToItemTrees(ItemTreeNodeRoot root, List<Org> orgs) {
        return null;
    }

    /**
     * Fetches the current user's info and reloads the tree rooted at that user's org id,
     * forwarding setRootIdPath.
     */
    private Observable<List<ItemTree>> getItemTreeListObservableByCurrentUser(final ItemTreeNodeRoot root
            , final boolean setRootIdPath) {
        return RemoteDataHelper.getOrgCurrentUserInfoObservable()
                .flatMap(new Func1<CurrentUserInfo, Observable<List<ItemTree>>>() {
                    @Override
                    public Observable<List<ItemTree>> call(CurrentUserInfo currentUserInfo) {
                        return getItemTreeListObservableByOrgId(root, currentUserInfo.getOrgId(), setRootIdPath);
                    }
                });
    }

    /**
     * Loads one org and turns it into a one-element list via toListFunc1. A null org yields a null
     * item, which becomes a null list.
     */
    private Observable<List<ItemTree>> getItemTreeListObservableByOrgId(final ItemTreeNodeRoot root,
                                                                        long rootOrgId, final boolean setRootIdPath) {
        return LoadDataHelper.getRootOrgData(rootOrgId, new Func2<Org, String, ItemTree>() {
            @Override
            public ItemTree call(Org org, String path) {
                if (org == null) {
                    return null;
                }

                // Stores the path given with the org on the root node before conversion.
                root.setPath(path);

                if (mSelectorConfig.isShowOrgUnderOrg()) {
                    if (setRootIdPath) {
                        List<? extends OrgRelation> orgRelations = org.getOrgRelation();
                        if (!CollectionUtils.isEmpty(orgRelations)) {
                            // Builds the search root path by appending the org id to the first
                            // relation's node path; node path "1/5/" with org id 9 gives "1/5/9".
                            // It is set only when org-under-org display and setRootIdPath are both
                            // on, and the org has relations.
                            mSearchDataWrapper.setRootIdPath(orgRelations.get(0).getNodePath()
                                    + org.getOrgId());
                        }
                    }
                    return convertOrgToItemTree(root, org);
                } else {
                    return convertOrgToItemTreeNotOrg(root, org);
                }
            }
        }).map(toListFunc1());
    }

    /**
     * Wraps a single item in a one-element list and passes null through as null rather than an
     * empty list.
     */
    private Func1<ItemTree, List<ItemTree>> toListFunc1() {
        return new Func1<ItemTree, List<ItemTree>>() {
            @Override
            public List<ItemTree> call(ItemTree itemTree) {
                if (itemTree == null) {
                    return null;
                }

                List<ItemTree> result = new ArrayList<>();
                result.add(itemTree);

                return result;
            }
        };
    }

    /**
     * This and the hooks below return null by default; subclasses override the ones their tabs and
     * search use.
     */
    protected List<ItemTree> convertOrgsToItemTrees(ItemTreeNodeRoot root, List<Org> orgs) {
        return null;
    }

    /**
     * Subscribed after the optional root org lookup; an error here shows the retry tip instead of
     * the tabs.
     */
    protected abstract Observable<Object> getLoadDataBeforeInitTabObservable();

    protected ItemTree convertOrgToItemTree(ItemTreeNodeRoot root, Org org) {
        return null;
    }

    protected ItemTree convertOrgToItemTreeNotOrg(ItemTreeNodeRoot root, Org org) {
        return null;
    }

    protected Observable<List<ItemTree>> loadRootHistoryData(ItemTreeNodeRoot root) {
        return null;
    }

    protected Observable<List<ItemTree>> searchingData(ItemTreeNodeSearchRoot parent, String newText) {
        return null;
    }

    protected Observable<List<ItemTree>> loadMore(ItemTreeNodeSearchRoot parent, String newText, int offset) {
        return null;
    }

    /**
     * The same listener is given to every tab wrapper and to the search wrapper on each search
     * start.
     */
    protected abstract ISelected.OnCheckedStateListener getOnCheckedStateListener();

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.nduc_selector_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.selector_menu_action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        // Text changes go straight to the search wrapper's own query listener.
        searchView.setOnQueryTextListener(mSearchDataWrapper.getOnQueryTextListener());
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search restarts with the current config and listeners each time the search icon
                // is clicked.
                mSearchDataWrapper.startSearching(mSelectorConfig, getOnCheckedStateListener(),
                        mCreatedDataWrapper.getOnConvertDataListener());
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                mSearchDataWrapper.stopSearching();
                // Returning false lets SearchView run its default close handling after searching
                // stops.
                return false;
            }
        });
    }

    /**
     * Exposes the search wrapper's list; only valid after onCreate has created the wrapper.
     */
    public RecyclerViewModel getSearchRecycleViewViewUnit() {
        return mSearchDataWrapper.getSearchViewUnit();
    }

    public abstract IViewStubDataBindingAdapterItem getSelectedModel();

    /**
     * Exposes the tab strip's list, created in onCreate.
     */
    public RecyclerViewModel getTabRecycleViewModel() {
        return mTabDataWrapper.getRecycleViewModel();
    }

    /**
     * The shared content list that tab data and error tips are pushed into.
     */
    public RecyclerViewModel getContentRecycleViewModel() {
        return mListDataRecyclerViewModel;
    }
}
