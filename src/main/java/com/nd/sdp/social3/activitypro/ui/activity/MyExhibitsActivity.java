/*
 * Shows the signed-in user's own exhibits on the base list screen with item type 2. Loading hands
 * the activity's scope to the view model and requests pages of the user's list by offset. Edits
 * and new exhibits open AddExhibitsActivity for a result. A successful result resets paging and
 * reloads from the start.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.exhibits.ApplyExhibits;

/**
 * The exhibits that the user sent in to the activity's selection; those not yet accepted can be
 * changed or taken back.
 */
public class MyExhibitsActivity extends ExhibitsBaseActivity {

    /**
     * One request code serves both adding and editing, since both end in the same full reload.
     */
    private static final int REQUEST_CODE_EDIT = 1;

    public static void start(FragmentActivity activity, String bizContextId, ActivityEntity activityEntity) {
        Intent intent = new Intent(activity, MyExhibitsActivity.class);
        intent.putExtra("activity_entity", activityEntity);
        intent.putExtra("bizContextId", bizContextId);
        activity.startActivity(intent);
    }

    @Override
    protected void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.act_exhibits_menu_my);
        toolbar.setNavigationIcon(R.drawable.act_ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    protected void setAdapterItemType() {
        // Type 2 hides the vote button; submitted exhibits stay tappable.
        mAdapter.setItemType(2);
    }

    @Override
    protected void bindActivityEntity() {
        // Without the entity there is no scope to query, so the screen closes.
        if (mActEntity == null) {
            finish();
            return;
        }
        // The scope is given to the view model just before the first-page request, which uses
        // offset 0.
        mViewModel.mScopeId = mActEntity.getScopeId();
        mViewModel.mScopeType = mActEntity.getScopeType();
        mViewModel.loadMyExhibitsList(mBizContextId, 0);
    }

    @Override
    public void editOrDelete(String resourceId, ApplyExhibits applyExhibits) {
        new AlertDialog.Builder(this).setItems(new String[]{getString(R.string.act_exhibits_edit),
                getString(R.string.act_exhibits_delete)}, (dialog, which) -> {
            // Index 0 is the edit entry and any other index is delete, matching the order of the
            // array.
            if (which == 0) {
                AddExhibitsActivity.start(this, mBizContextId, mActEntity, applyExhibits, REQUEST_CODE_EDIT);
            } else {
                mViewModel.deleteApplyExhibits(mBizContextId, resourceId);
            }
        }).show();
    }

    @Override
    public void loadExhibitsList() {
        bindActivityEntity();
    }

    @Override
    public void loadMoreExhibitsList() {
        // Only state 2 (more to load) starts a request. Setting 1 first blocks further scroll
        // events until bindList or a failure changes the state. The offset is the row count, so 20
        // rows request from offset 20.
        if (mAdapter.getLoadState() == 2) {
            mAdapter.setLoadState(1);
            mViewModel.loadMyExhibitsList(mBizContextId, mAdapter.getItemCount());
        }
    }

    @Override
    protected void addExhibits() {
        AddExhibitsActivity.start(this, mBizContextId, mActEntity, null, REQUEST_CODE_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_EDIT && resultCode == RESULT_OK) {
            // State 0 makes bindList replace the list instead of appending to it.
            mAdapter.setLoadState(0);
            loadExhibitsList();
        }
    }
}
