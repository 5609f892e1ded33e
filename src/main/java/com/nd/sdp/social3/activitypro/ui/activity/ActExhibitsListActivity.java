/*
 * Screen listing the works submitted to an activity, filling in the hooks of ExhibitsBaseActivity.
 * start passes the entity and the biz context id as intent extras. The toolbar's single menu item
 * opens the user's own works. bindActivityEntity loads the first page only when the activity
 * status is 2, and loadMoreExhibitsList pages on by item count. Adding a work first needs an RBAC
 * permission, and a successful add returns here and then jumps to the user's own works.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.social3.activitypro.helper.RBACHelper;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.exhibits.ApplyExhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Production;

/**
 * 活动作品列表
 */
public class ActExhibitsListActivity extends ExhibitsBaseActivity {

    /**
     * Sent with the add-work screen and checked again in onActivityResult.
     */
    public static final int REQUEST_CODE_ADD = 1;

    public static void start(FragmentActivity activity, String bizContextId, ActivityEntity activityEntity) {
        Intent intent = new Intent(activity, ActExhibitsListActivity.class);
        intent.putExtra("activity_entity", activityEntity);
        intent.putExtra("bizContextId", bizContextId);
        activity.startActivity(intent);
    }

    @Override
    protected void initToolbar() {

        ActToolBar mActToolbar = new ActToolBar(this).setTitle(R.string
                .act_exhibits_list_page_title).setNavigationOnClickListener(v -> finish());

        Toolbar toolbar = mActToolbar.getToolbar();

        // The listener ignores which item was tapped; only one item is added below, so every tap
        // opens the user's works.
        toolbar.setOnMenuItemClickListener(item -> {
            gotoMyProductionActivity();
            return false;
        });

        mMenuItem = toolbar.getMenu().add(Menu.NONE, R.id.act_exhibits_menu_mine, Menu.NONE, R.string.act_exhibits_menu_my);
        setMenuIconFromSkin(mMenuItem, R.drawable.general_top_icon_man);
        mMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    protected void setAdapterItemType() {
        mAdapter.setItemType(1);
    }

    @Override
    protected void bindActivityEntity() {
        // With no activity entity the screen closes instead of loading.
        if (null == mActEntity) {
            finish();
            return;
        } else {
            Production production = mActEntity.getProduction();
            // Scope id and type go into the view model before any load call below.
            mViewModel.mScopeId = mActEntity.getScopeId();
            mViewModel.mScopeType = mActEntity.getScopeType();
            // With no production, nothing loads and no empty page is shown.
            if(null!=production) {
                // 活动状态不为2时，显示空页面
                if (mActEntity.getActStatus() != 2) {
                    showEmpty();
                } else {
                    // Votes are fetched only strictly between the start and due times, compared
                    // with currentTimeMillis. The list itself loads from page 0 either way.
                    long curTime = System.currentTimeMillis();
                    // 判断是否在投票时间内
                    if (curTime > production.getStartDate() && curTime < production.getDueDate()) {
                        mViewModel.getVoteMatches(mBizContextId);
                    }
                    mViewModel.loadExhibitsList(mBizContextId, 0);
                }
            }
        }
    }


    @Override
    public void editOrDelete(String resourceId, ApplyExhibits applyExhibits) {
        //no edit and del this page
    }

    /**
     * 跳转到我提交的作品列表
     */
    private void gotoMyProductionActivity() {
        MyExhibitsActivity.start(this, mBizContextId, mActEntity);
    }

    /**
     * 加载作品列表
     */
    @Override
    public void loadExhibitsList() {
        // A reload reruns the full binding, so the status check and the vote window are checked
        // again.
        bindActivityEntity();
    }

    /**
     * 加载下一页作品
     */
    @Override
    public void loadMoreExhibitsList() {
        // The state leaves 2 before the request, so repeated calls do nothing until something sets
        // it back to 2.
        if (mAdapter.getLoadState() == 2) {
            mAdapter.setLoadState(1);
            // 每页20条
            int page = mAdapter.getItemCount() / 20;
            mViewModel.loadExhibitsList(mBizContextId, page);
        }
    }

    @Override
    protected void addExhibits() {
        if (RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.addProduction")) {
            // No existing work is passed, and the result comes back under REQUEST_CODE_ADD.
            AddExhibitsActivity.start(this, mBizContextId, mActEntity, null, REQUEST_CODE_ADD);
        } else {
            ToastUtil.show(ActExhibitsListActivity.this, R.string.act_rbac_no_auth);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the add screen whose data carries "apply_exhibits" moves on; a
        // cancel or missing data keeps this list open.
        if (requestCode == REQUEST_CODE_ADD && resultCode == RESULT_OK) {
            if (data != null) {
                if (data.getSerializableExtra("apply_exhibits") != null) {
                    gotoMyProductionActivity();
                }
            }
        }
    }

}
