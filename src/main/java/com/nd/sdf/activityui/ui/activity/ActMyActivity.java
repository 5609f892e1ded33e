/*
 * Screen that lists activities for one user. onCreate reads the intent first, so the uid and the
 * item view exist before initComponent finds the list view and initData uses it. The uid comes
 * from the intent when present, and otherwise defaults to the current user, which also picks the
 * title. The scope filters default to "0" and feed a cached list load. The screen registers for
 * login broadcasts under one key, reloads for the current user on login, and unregisters with the
 * same key in onDestroy.
 */
package com.nd.sdf.activityui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.ui.view.ActMyActivityListView;
import com.nd.sdf.activityui.ui.view.impl.NormalActivityItemViewImp;
import com.nd.sdf.activityui.ui.view.interf.ICreateActivityItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;

import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;

public class ActMyActivity extends BaseActivity implements ISocialLoginListener {

    private ActMyActivityListView mListView;
    private long mUid;
    private ICreateActivityItemView mItemView;
    /**
     * The same map is reused on every load; putting the keys again overwrites them.
     */
    private HashMap<String, String> mSearchFilters = new HashMap<String, String>();

    public ActMyActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before initComponent, because findViewById needs the inflated layout.
        setContentView(R.layout.act_my_activity);

        getIntentData();

        initComponent();

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mListView.onDestroy();
        // Uses the same key as in initComponent, so this listener is removed when the screen is
        // destroyed.
        SocialLoginListenerUtils.getInstance().unregister("act_login_logout_broadcast", this);
    }

    private void getIntentData() {
        Intent data = getIntent();
        if (data != null) {
            if (data.hasExtra("ACTIVITY_ITEM")) {
                // The item-view strategy can be passed as a Parcelable; otherwise the normal
                // implementation below is used.
                mItemView = (ICreateActivityItemView) data.getParcelableExtra("ACTIVITY_ITEM");
            }
            if (data.hasExtra("uid")) {
                // The current user serves as the default for a missing or bad value, as well as
                // when there is no extra.
                mUid = data.getLongExtra("uid", ActUICfg.getUid());
            } else {
                mUid = ActUICfg.getUid();
            }
        } else {
            mUid = ActUICfg.getUid();
        }

        if (mItemView == null) {
            mItemView = new NormalActivityItemViewImp();
        }
    }

    private void initComponent() {

        SocialLoginListenerUtils.getInstance().register("act_login_logout_broadcast", this);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        mListView = (ActMyActivityListView) findViewById(R.id.act_view_activity_list);
    }

    private void initData() {

        // Compares against the current user to choose between the two title resources.
        if (mUid == ActUICfg.getUid()) {
            getSupportActionBar().setTitle(R.string.act_my_activity_title);
        } else {
            getSupportActionBar().setTitle(R.string.act_ta_activity_title);
        }

        // The item view is handed over before the uid and before any load starts.
        mListView.setData(this, mItemView);
        mListView.setUid(mUid);

        String scopeId = getIntent().getStringExtra("scopeId");
        // Both null and empty extras become "0", so the filter map always holds both keys.
        scopeId = TextUtils.isEmpty(scopeId) ? "0" : scopeId;
        String scopeType = getIntent().getStringExtra("scopeType");
        scopeType = TextUtils.isEmpty(scopeType) ? "0" : scopeType;
        mSearchFilters.put("scopeId", scopeId);
        mSearchFilters.put("scopeType", scopeType);

        loadData();
    }

    private void loadData() {
        mListView.doGetCacheActivityListTask(mSearchFilters);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onLoginCancel() {

    }

    @Override
    public void onLogin() {
        // After a login the list switches to the logged-in user, even if the screen was opened for
        // another uid. It then rebuilds the same filters and reloads.
        mUid = ActUICfg.getUid();
        mListView.setUid(mUid);

        String scopeId = getIntent().getStringExtra("scopeId");
        scopeId = TextUtils.isEmpty(scopeId) ? "0" : scopeId;
        String scopeType = getIntent().getStringExtra("scopeType");
        scopeType = TextUtils.isEmpty(scopeType) ? "0" : scopeType;
        mSearchFilters.put("scopeId", scopeId);
        mSearchFilters.put("scopeType", scopeType);

        loadData();
    }
}
