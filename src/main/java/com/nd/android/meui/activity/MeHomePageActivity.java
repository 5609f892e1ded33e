/*
 * Shows a user's home page as a pull-to-refresh list with a profile header. The page is either the
 * signed-in user's own or another user's, chosen by the "uid" extra. Each refresh runs two loads
 * side by side, the header refresh and a page command whose listener fills the adapter. A small
 * flag map joins the two, so the refresh spinner stops only after both have reported. Item clicks
 * go through an internal handler that leads to login prompts, jumps or the avatar action. Local
 * broadcasts for login, avatar change, profile edits and new versions reload or repaint the page,
 * the last three only on the own page.
 */
package com.nd.android.meui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.meui.R;
import com.nd.android.meui.adapter.MeListAdapter;
import com.nd.android.meui.business.ListRequestState;
import com.nd.android.meui.business.command.MeGetHomePageCmd;
import com.nd.android.meui.util.ErrMsgHelper;
import com.nd.android.meui.util.JumpHelper;
import com.nd.android.meui.util.MeUtils;
import com.nd.android.meui.view.MeHomePageHeaderView;
import com.nd.android.pagesdk.bean.ItemMsg;
import com.nd.android.pagesdk.bean.PageCategoryItem;
import com.nd.android.pagesdk.bean.PageInfo;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.network.ClientResource;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.view.PageDelegate;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的主页
 */
public class MeHomePageActivity extends SocialBaseCompatActivity implements AdapterView.OnItemClickListener,
    PullToRefreshBase.OnRefreshListener<ListView>, MeHomePageHeaderView.Callback {
    private static final String TAG = "MeHomePageActivity";

    /**
     * Local broadcast actions; the receivers for these, and for CHANGE_AVATAR_BROADCAST, are
     * registered only when the page is the signed-in user's own.
     */
    public static final String ACTION_UPDATE_UC_INFO = "com.nd.android.me.update_uc_info";
    public static final String CHANGE_AVATAR_BROADCAST = "changeAvatar";
    public static final String ACTION_NEW_VERSION = "com.nd.android.me.new_version";

    /**
     * Value of need_login in an item's addition JSON that makes a guest log in; any other value,
     * including a missing key (read by optInt as 0), lets the guest open the item.
     */
    private static final int NEED_LOGIN = 1;
    /**
     * Intent extra; when it equals PAGE_TYPE_TAB the page is hosted as a tab and the up arrow is
     * hidden.
     */
    public static final String PARAM_PAGE_TYPE = "page_type";
    public static final String PAGE_TYPE_TAB = "page_type_tab";
    private PullToRefreshListView mLvContent;//主界面列表控件
    private MeListAdapter mAdapter;
    private MeHomePageHeaderView mHeaderView;
    /**
     * User whose page is shown; set to the current uid when the extra is 0 or matches it, and set
     * again after a login broadcast on the own page.
     */
    private long mUid;
    /**
     * Receives item-click messages and is also handed to the data listener as its callback
     * handler; onDestroy sets it to null.
     */
    private ActivityHandler mInternalHandler = new ActivityHandler(this);
    private boolean mIsMyHomePage = false;

    /**
     * Guards against overlapping refreshes: onRefresh ignores calls while the state is
     * PULL_DOWN_REFRESH, and onAllAsyncTaskFinish or the offline path sets it back to NORMAL.
     */
    private ListRequestState mState = ListRequestState.NORMAL;
    //get list data
    private MeGetHomePageCmd listDataCmd = null;
    private enum AsyncTaskName {HEADER, LIST_DATA}
    /**
     * Completion flags for the two loads of one refresh; setAsyncTaskState(false) must fill both
     * entries before either load finishes, because checkIsOtherAsyncTaskFinish unboxes them.
     */
    private HashMap<AsyncTaskName, Boolean> mAsyncTaskState = new HashMap<>();
    private boolean mIsGuestMode = false;
    /**
     * Becomes true on the first refresh that posts the command; until then an offline refresh
     * still goes on to post it instead of stopping.
     */
    private boolean mHasInitData = false;

    @Override
    public void onLoadHeadFinish() {
        onLoadAsyncTaskFinish(AsyncTaskName.HEADER);
    }
    /**
     * Join point: the second task to finish ends the refresh, and the first only records its flag.
     * Example: LIST_DATA finishes while HEADER is false, so LIST_DATA is stored as true; when
     * HEADER finishes, the check sees LIST_DATA true and calls onAllAsyncTaskFinish.
     */
    private synchronized void onLoadAsyncTaskFinish(AsyncTaskName taskName) {
        if(checkIsOtherAsyncTaskFinish(taskName)) {
            onAllAsyncTaskFinish();
        } else {
            mAsyncTaskState.put(taskName, true);
        }

    }

    /**
     * Repaints the list without reloading it when a new-version broadcast arrives.
     */
    private BroadcastReceiver mNewVersionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(!isFinishing()) {
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Reloads after login; updateView ignores the call unless this is the own page.
     */
    private BroadcastReceiver mLoginInReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(!isFinishing()) {
                updateView(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_activity_homepage);

        //initial actionbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        //get extras data
        Intent intent = getIntent();
        mUid = intent.getLongExtra("uid", 0);
        long curUid = MeUtils.getUid();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // A uid of 0, or the current user's uid, means the own page, and mUid is then set to the
        // current uid.
        if(mUid != curUid && mUid != 0) {
            mIsMyHomePage = false;
        } else {
            mIsMyHomePage = true;
            mUid = curUid;
            localBroadcastManager.registerReceiver(mChangeAvatarReceiver, new IntentFilter(CHANGE_AVATAR_BROADCAST));
            localBroadcastManager.registerReceiver(mNewVersionReceiver, new IntentFilter(ACTION_NEW_VERSION));
            localBroadcastManager.registerReceiver(mUpdateUcInfoReceiver, new IntentFilter(ACTION_UPDATE_UC_INFO));
        }
        // The login receiver is registered for both kinds of page, unlike the three above.
        localBroadcastManager.registerReceiver(mLoginInReceiver, new IntentFilter("me_action_login_in"));

        // Checking hasExtra first keeps equals from being called on the null that getStringExtra
        // returns for a missing extra.
        if(intent.hasExtra(PARAM_PAGE_TYPE) && intent.getStringExtra(PARAM_PAGE_TYPE).equals(PAGE_TYPE_TAB)) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        //initial list view
        mLvContent = (PullToRefreshListView) findViewById(R.id.lvContent);
        mHeaderView = new MeHomePageHeaderView(this);
        mLvContent.getRefreshableView().addHeaderView(mHeaderView);
        mAdapter = new MeListAdapter(this);
        // Built once with the own-page flag and reused for every refresh.
        listDataCmd = new MeGetHomePageCmd(mIsMyHomePage);
        mLvContent.setAdapter(mAdapter);

        mLvContent.setOnItemClickListener(this);
        mLvContent.setOnRefreshListener(this);

        // Starts the first load through the same refreshing path that a login broadcast uses.
        updateView(false);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Login notifications matter only for the own page, where the uid and guest state may have
     * changed; the first call from onCreate always proceeds. A guest on the own page gets the
     * guest header, and every other case configures the normal header with the uid and handler.
     */
    private void updateView(boolean isLoginNotify) {
        if(!isLoginNotify || mIsMyHomePage) {
            mIsGuestMode = UCManager.getInstance().isGuest();
            if(isLoginNotify) {
                mUid = MeUtils.getUid();
            }
            if(isNormalHeaderView()) {
                mHeaderView.setConfig(mUid, mIsMyHomePage, this, mInternalHandler);
            } else {
                mHeaderView.setGuestMode();
            }
            //trigger get data
            mLvContent.showRefreshView();
            mLvContent.setRefreshing(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        if(mIsMyHomePage) {
            localBroadcastManager.unregisterReceiver(mChangeAvatarReceiver);
            localBroadcastManager.unregisterReceiver(mNewVersionReceiver);
            localBroadcastManager.unregisterReceiver(mUpdateUcInfoReceiver);
            mChangeAvatarReceiver = null;
            mNewVersionReceiver = null;
            mUpdateUcInfoReceiver = null;
        }
        localBroadcastManager.unregisterReceiver(mLoginInReceiver);
        mLoginInReceiver = null;
        mInternalHandler = null;
    }

    /**
     * Set by a profile-info broadcast and cleared in onRestart, so the reload happens when the
     * user comes back rather than while the page is hidden.
     */
    private boolean mNeedRefresh = false;
    private BroadcastReceiver mUpdateUcInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {
                mNeedRefresh = true;
            }
        }
    };
    //refresh header when user information has been modified
    @Override
    protected void onRestart() {
        super.onRestart();
        // Clearing the flag first means one broadcast causes at most one reload.
        if(mNeedRefresh) {
            mNeedRefresh = false;
            mLvContent.showRefreshView();
            mLvContent.setRefreshing(false);
        }
    }

    /**
     * The guest header is used only when a guest views the own page; another user's page always
     * uses the normal header, even for a guest.
     */
    private boolean isNormalHeaderView() {
        return (!mIsGuestMode || !mIsMyHomePage);
    }

    /**
     * Updates only the avatar in the header; the list is not reloaded.
     */
    private BroadcastReceiver mChangeAvatarReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mHeaderView != null) {
                mHeaderView.updateAvatar();
            }
        }
    };
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // parent.getAdapter() is the header-aware wrapper, so positions line up with list rows; a
        // null item, as for a header row, is ignored.
        PageCategoryItem itemInfo = (PageCategoryItem) parent.getAdapter().getItem(position);
        if(itemInfo != null) {
            Message msg = Message.obtain();
            msg.obj = itemInfo;
            msg.what = itemInfo.getWhat();
            MeUtils.sendMessageDelayClearOld(msg, mInternalHandler);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // The check and set of mState share a lock, so two triggers cannot both start a load.
        synchronized (this) {
            if (mState == ListRequestState.PULL_DOWN_REFRESH) {
                return;
            }
            mState = ListRequestState.PULL_DOWN_REFRESH;
        }
        // Offline with data already loaded: show a toast, end the spinner after 300 ms, reset the
        // state and skip the load. Offline before any load: the toast is shown, but execution
        // falls through and the command is still posted.
        if (!MeUtils.isNetWorkAvailable(this)) {
            MeUtils.showToast(this, R.string.me_network_not_available);
            if(!mHasInitData) {
                //do nothing
            } else {
                mInternalHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mLvContent != null) {

                            mLvContent.onRefreshComplete();
                        }
                        mState = ListRequestState.NORMAL;
                    }
                }, 300);
                return;
            }

        }
        mHasInitData = true;
        // Both flags are reset before either task starts, so a true left from the last refresh
        // cannot end this one early.
        setAsyncTaskState(false);
        // One delegate carries both the list command and the header refresh.
        PageDelegate pageDelegate = new PageDelegate(this);
        pageDelegate.postCommand(listDataCmd, listener, null, true);
        if(isNormalHeaderView()) {
            mHeaderView.refresh(pageDelegate);
        } else {
            // The guest header has no load of its own, so HEADER is reported finished at once and
            // only LIST_DATA decides when the refresh ends.
            onLoadAsyncTaskFinish(AsyncTaskName.HEADER);
        }
    }

    /**
     * Cache and server results take the same path onto the UI thread; only server data starts
     * MessageLoadTask, so message counts are fetched for fresh items and not for the cached list.
     */
    private IDataRetrieveListener<PageInfo> listener = new IDataRetrieveListener<PageInfo>() {
        @Override
        public void onCacheDataRetrieve(PageInfo model, boolean expire) {
            Log.d(TAG, "onCacheData result " + model);
            applyPageInfo(model, true);
        }

        @Override
        public void onServerDataRetrieve(PageInfo model) {
            Log.d(TAG, "onServerDataRetrieve result " + model);
            applyPageInfo(model, false);
        }

        private void applyPageInfo(final PageInfo model, final boolean isCache) {
            if(model != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty page title keeps the current one; done later applies a default
                        // if the title is still empty.
                        if (!TextUtils.isEmpty(model.getPageTitle())) {
                            getSupportActionBar().setTitle(model.getPageTitle());
                        }
                        // A null item list leaves the adapter's current items as they are.
                        List<PageCategoryItem> meItemInfos = MeUtils.getItemInfoList(model);
                        if (meItemInfos != null) {
                            mAdapter.setItemList(meItemInfos);
                            mAdapter.notifyDataSetChanged();
                            if(!isCache)
                                new MessageLoadTask(meItemInfos).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }
                });
            }
        }

        @Override
        public void done() {
            Log.d(TAG, "done");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mIsMyHomePage && mAdapter.getData() == null) {
                        mAdapter.setItemList(MeUtils.getMyDefaultItemInfoList(MeHomePageActivity.this));
                        mAdapter.notifyDataSetChanged();
                    }
                    if(TextUtils.isEmpty(getSupportActionBar().getTitle())) {
                        setDefaultTitle();
                    }
                    onLoadAsyncTaskFinish(AsyncTaskName.LIST_DATA);
                }
            });
        }

        @Override
        public void onException(Exception exception) {
            Log.d(TAG, " onException ");
            if (exception != null) {
                exception.printStackTrace();
                final Exception e = exception;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (e instanceof DaoException) {
                            MeUtils.showToast(MeHomePageActivity.this, ErrMsgHelper.getDaoExceptionErrMsg(MeHomePageActivity.this, (DaoException) e));
                        }
                    }
                });
            }
        }

        @Override
        public Handler getCallBackLooperHandler() {
            // Callbacks come through the activity's handler, which is null once onDestroy has
            // cleared it.
            return mInternalHandler;
        }

    };

    private void setAsyncTaskState(boolean flag) {
        for(AsyncTaskName taskName : AsyncTaskName.values()) {
            mAsyncTaskState.put(taskName, flag);
        }
    }


    /**
     * Separator and group rows do nothing. For a guest, an item needs login unless its addition
     * JSON says otherwise: empty addition, {"need_login":1} or JSON that fails to parse asks for
     * login, while {"need_login":0} or an object without the key opens the item. A non-empty
     * target uri is opened with mUid as toUid and the item's tip dismissed; an empty uri shows the
     * not-yet-available toast.
     */
    private void performItemClick(PageCategoryItem itemInfo) {
        if(itemInfo == null || itemInfo.getItemLevel() == PageCategoryItem.ItemLevel.SEPARATOR
            || itemInfo.getItemLevel() == PageCategoryItem.ItemLevel.GROUP)
            return;
        if(mIsGuestMode) {
            boolean needLogin = true;
            String addition = itemInfo.getAddition();
            if(!TextUtils.isEmpty(addition)) {
                try {
                    JSONObject jsonObject = new JSONObject(addition);
                    int intNeedlogin = jsonObject.optInt("need_login");
                    if(intNeedlogin == NEED_LOGIN) {
                        needLogin = true;
                    } else {
                        needLogin = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            if(needLogin) {
                JumpHelper.handleGuestClick(this);
                return;
            }
        }
        String uri = itemInfo.getTargetUri();
        if (!TextUtils.isEmpty(uri)) {
            Log.d(TAG, "onItemClick uri : " + uri);
            JumpHelper.UrlParamValue urlParamValue = new JumpHelper.UrlParamValue();
            urlParamValue.toUid = mUid;
            JumpHelper.performJump(MeHomePageActivity.this, uri, itemInfo.getTargetType(), urlParamValue);
            mAdapter.dismissTip(itemInfo);
        } else {
            MeUtils.showToast(this, R.string.me_future_function);
        }
    }

    /**
     * Returns true when every task other than the given one is marked finished; with two tasks
     * this checks only the other one.
     */
    private boolean checkIsOtherAsyncTaskFinish(AsyncTaskName asyncTaskName) {
        for(AsyncTaskName taskName : AsyncTaskName.values()) {
            if(asyncTaskName !=  taskName) {
                if(!mAsyncTaskState.get(taskName)) {
                    return false;
                }
            }
        }
        return true;
    }

    private void setDefaultTitle() {
        if(mIsMyHomePage) {
            getSupportActionBar().setTitle(R.string.me_my_homepage_title);
        } else {
            getSupportActionBar().setTitle(R.string.me_other_homepage_title);
        }
    }

    /**
     * Setting both flags to true leaves the join finished and idle until the next onRefresh clears
     * them.
     */
    private synchronized void onAllAsyncTaskFinish() {
        setAsyncTaskState(true);
        mLvContent.onRefreshComplete();
        mState = ListRequestState.NORMAL;
    }

    public void performBack(View view) {
        finish();
    }

    //load message url when has finished loading list data
    private class MessageLoadTask extends AsyncTask<Void, PageCategoryItem, Void> {
        /**
         * The list that applyPageInfo also gave to the adapter, so counts and tips set here show
         * up after notifyDataSetChanged.
         */
        private List<PageCategoryItem> items;
        public MessageLoadTask(List<PageCategoryItem> meItemInfos) {
            this.items = meItemInfos;
        }
        @Override
        protected Void doInBackground(Void... params) {
            if(items == null || items.size() == 0) {
                return null;
            }
            for(PageCategoryItem item : items) {
                String addition = item.getAddition();
                if(TextUtils.isEmpty(addition))
                    continue;
                try {
                    JSONObject jsonObject = new JSONObject(addition);
                    String msgUrl = jsonObject.optString("msg_url");
                    if(!JumpHelper.isValidUrl(msgUrl))
                        continue;
                    try {
                        ClientResource cr = new ClientResource(msgUrl);
                        ItemMsg itemMsg = cr.get(ItemMsg.class);
                        item.setMsgCount(itemMsg.getMsgCount());
                        item.setShowTip(itemMsg.getHasTip());
                        //update view
                        publishProgress(item);
                    } catch (ResourceException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            return null;
        }
        @Override
        protected void onProgressUpdate(PageCategoryItem... values) {
            super.onProgressUpdate(values);
            if(values == null || values.length == 0) {
                return;
            }
            if(!isFinishing())
                mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Static, with a weak reference, so queued click messages do not keep a destroyed activity
     * alive; messages that arrive after it is collected are dropped.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<MeHomePageActivity> activityRef;
        public ActivityHandler(MeHomePageActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MeHomePageActivity activity = activityRef.get();
            if(activity != null) {
                // A what of 512 goes to the header's avatar click; any other message carrying a
                // PageCategoryItem goes to performItemClick.
                if(msg.what == 512) {
                    if (activity.mHeaderView != null) {
                        activity.mHeaderView.triggerClickAvatar();
                    }
                } else {
                    if(msg.obj != null && msg.obj instanceof PageCategoryItem) {
                        activity.performItemClick((PageCategoryItem)msg.obj);
                    }
                }
            }
        }
    }
}
