/*
 * Shows the details of one activity record that arrives through the launching Intent. onCreate
 * sets the layout, reads the "activity" Parcelable and the "uid" extra, and then puts an
 * ActActivityDetailFragment into act_detail_container. A fragment the FragmentManager already
 * holds there is reused instead of being added again. Up navigation closes the screen.
 */
package com.nd.sdf.activityui.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import com.nd.sdf.activity.module.activity.ActivityModule;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.ui.fragment.ActActivityDetailFragment;

/**
 * 我参与的，详情
 *
 */
public class ActPartakeActivity extends ActBaseActivity
{

    /**
     * Read from the "activity" extra; stays null when the Intent carries no extras at all.
     */
    private ActivityModule mIActModule;
    /**
     * Read from the "uid" extra, giving -1 if that key is missing; it stays 0 when the Intent has
     * no extras.
     */
    private long mUid;

    private ActActivityDetailFragment mFragment;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mFragment != null) {
            mFragment.onDestroy();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_detail);
        // This must run before initView, because newInstance receives mIActModule and mUid.
        getIntentData();
        initView();

    }

    /**
     * 初始化界面
     */
    public void initView()
    {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.act_activity_detail);

        FragmentManager fm = getSupportFragmentManager();
        if(mFragment==null)
        {
            // After the activity is recreated, the FragmentManager restores the fragment into the
            // container, so looking it up first keeps a second copy from being added.
            mFragment = (ActActivityDetailFragment) fm.findFragmentById(R.id.act_detail_container);
        }
        if(mFragment==null)
        {
            FragmentTransaction ft = fm.beginTransaction();

            mFragment = ActActivityDetailFragment.newInstance(mIActModule, mUid);
            ft.add(R.id.act_detail_container, mFragment);
            ft.commit();

        }
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // Closes this screen directly rather than starting a parent activity.
        finish();
        return true;
    }

    /**
     * 获取传递过来的活动详细数据
     */
    private void getIntentData()
    {
        Intent intent = getIntent();
        if (intent.getExtras() != null)
        {
            mIActModule = intent.getParcelableExtra("activity");
            mUid = intent.getLongExtra("uid",-1);
        }
    }
}
