/*
 * The base screen for the net disk. It inflates the list layout, reads the folder id and title
 * from the intent, and loads that folder on the app executor, handing the entries to the adapter
 * on the UI thread. Subclasses decide what a tap does through onDentryClick, and may change
 * mParentId and call load again. The screen registers itself with StackManager on create and
 * removes itself on destroy.
 */
package com.nd.android.sdp.netdisk.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.sdp.netdisk.sdk.NetDiskSdk;
import com.nd.android.sdp.netdisk.sdk.bean.NetDiskDentry;
import com.nd.android.sdp.netdisk.sdk.root.NetDiskRoot;
import com.nd.android.sdp.netdisk.ui.adapter.DentryAdapter;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import utils.StackManager;

/**
 * A net disk screen that lists one folder of the signed-in user's net disk.
 */
public abstract class NetdiskListActivity extends Activity implements AdapterView.OnItemClickListener {

    public static final String KEY_DENTRY_ID = "dentry_id";
    public static final String KEY_TITLE = "title";

    /**
     * The folder being shown. Subclasses may change it before calling load.
     */
    protected String mParentId;
    protected TextView mTitle;
    protected Button mAction;
    private TextView mEmpty;
    private DentryAdapter mAdapter;
    /**
     * Counts load calls. A reply is applied only if no later load has started, so a slow earlier
     * reply cannot fill the list of a newer folder.
     */
    private int mLoadSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.netdisk_activity_list);
        StackManager.push(this);
        mTitle = (TextView) findViewById(R.id.netdisk_title);
        mAction = (Button) findViewById(R.id.netdisk_action);
        mEmpty = (TextView) findViewById(R.id.netdisk_empty);
        ListView list = (ListView) findViewById(R.id.netdisk_list);
        mAdapter = new DentryAdapter(this);
        list.setAdapter(mAdapter);
        list.setEmptyView(mEmpty);
        list.setOnItemClickListener(this);
        String id = getIntent().getStringExtra(KEY_DENTRY_ID);
        // An intent with no id means the top folder, ROOT_ID.
        mParentId = TextUtils.isEmpty(id) ? NetDiskRoot.ROOT_ID : id;
        String title = getIntent().getStringExtra(KEY_TITLE);
        mTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.netdisk_title) : title);
        load();
    }

    /** Lists the folder mParentId, from the server. */
    protected void load() {
        final NetDiskRoot root = NetDiskSdk.INSTANCE.getCurrentRoot();
        // The list is cleared first so old entries never show under a new folder's title.
        mAdapter.clear();
        if (root == null) {
            // Without a signed-in user nothing is requested, and the empty view says why.
            mEmpty.setText(R.string.netdisk_not_login);
            return;
        }
        mEmpty.setText(R.string.netdisk_loading);
        // parentId is copied so a later change to mParentId does not alter this request.
        final String parentId = mParentId;
        // Example: loads of folders A and B in quick succession get seq 1 and 2. When A's reply
        // arrives, mLoadSeq is 2, so A's reply is dropped.
        final int seq = ++mLoadSeq;
        AppFactory.instance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                List<NetDiskDentry> entries = null;
                try {
                    // refresh true means the server is always asked, bypassing NetDiskRoot's
                    // cache.
                    entries = root.list(parentId, true);
                } catch (DaoException e) {
                    entries = null;
                }
                final List<NetDiskDentry> result = entries;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (seq != mLoadSeq) {
                            return;
                        }
                        // null marks a failure, which is shown differently from an empty folder.
                        if (result == null) {
                            mEmpty.setText(R.string.netdisk_load_fail);
                        } else {
                            mEmpty.setText(R.string.netdisk_empty);
                            mAdapter.addAll(result);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is an index into the adapter, which holds exactly the entries of the last
        // applied load.
        onDentryClick(mAdapter.getItem(position));
    }

    protected abstract void onDentryClick(NetDiskDentry dentry);

    @Override
    protected void onDestroy() {
        // This undoes the StackManager.push from onCreate.
        StackManager.remove(this);
        super.onDestroy();
    }
}
