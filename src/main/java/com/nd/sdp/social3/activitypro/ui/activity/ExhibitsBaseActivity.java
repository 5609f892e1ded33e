/*
 * Builds the shared screen for paging through an activity's exhibits. onCreate reads the activity
 * entity and business context id from the intent, gets the ExhibitsListViewModel and gives it the
 * selection id before anything loads. Subclasses choose the adapter item type and the toolbar, and
 * decide which loads run. Whichever of the view model's two list LiveData fires, bindList merges
 * the page into the adapter and switches between the list and the empty view. Paging turns on the
 * adapter's load state: bindList treats state 1 as an appended page and sets it to 2 or 3 from the
 * page size.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.arch.lifecycle.ViewModelProvider;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.listener.NestScrollViewScrollListener;
import com.nd.sdp.social3.activitypro.ui.adapter.ExhibitsAdapter;
import com.nd.sdp.social3.activitypro.viewmodel.ExhibitsListViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.exhibits.ApplyExhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Exhibits;
import com.nd.sdp.social3.activitypro.helper.RBACHelper;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

import java.util.List;

/**
 * A list of exhibits of an activity's selection ("activity_entity", "bizContextId"), 20 a page:
 * the subclass says which exhibits, and what its toolbar and its taps do.
 */
public abstract class ExhibitsBaseActivity extends AppCompatActivity implements ExhibitsAdapter.OnExhibitsClickListener {

    protected ExhibitsAdapter mAdapter;
    protected ExhibitsListViewModel mViewModel;
    protected ActivityEntity mActEntity;
    protected String mBizContextId;
    protected MenuItem mMenuItem;
    private View mEmptyView;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_exhibits_list);
        mActEntity = (ActivityEntity) getIntent().getSerializableExtra("activity_entity");
        mBizContextId = getIntent().getStringExtra("bizContextId");
        // The view model is scoped to this activity, so the same instance and its LiveData values
        // are returned after a configuration change.
        mViewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(ExhibitsListViewModel.class);
        // The selection id is set only when both the entity and its production exist; otherwise
        // selectionIdLD keeps its current value, which is null on a fresh view model.
        if (mActEntity != null && mActEntity.getProduction() != null) {
            mViewModel.selectionIdLD.setValue(mActEntity.getProduction().getSelectionId());
        }
        // This activity is the listener for votes and submission taps. setAdapterItemType must
        // come after this line, because subclasses call mAdapter.setItemType.
        mAdapter = new ExhibitsAdapter(this);
        setAdapterItemType();
        mEmptyView = findViewById(R.id.tv_exhibits_empty);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_exhibits_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        ((NestedScrollView) findViewById(R.id.nsv_exhibits_list)).setOnScrollChangeListener(
                new NestScrollViewScrollListener(mRecyclerView) {
                    @Override
                    public void loadMore() {
                        // The scroll listener calls this hook, possibly many times; the subclass
                        // uses the adapter's load state to decide whether a request is due.
                        loadMoreExhibitsList();
                    }
                });
        findViewById(R.id.tv_exhibits_add).setOnClickListener(v -> addExhibits());
        // The toolbar and observers are set up before the first load, so the first page's result
        // reaches bindList.
        initToolbar();
        observe();
        loadExhibitsList();
    }

    private void observe() {
        // The full list and the user's own list feed the same bindList; which one fires depends on
        // the load the subclass starts.
        mViewModel.exhibitsListLD.observe(this, list -> bindList(list));
        mViewModel.myExhibitsListLD.observe(this, list -> bindList(list));
        // Group names only trigger a full rebind; the items themselves are not changed.
        mViewModel.groupNameLD.observe(this, exhibits -> mAdapter.notifyDataSetChanged());
        mViewModel.myGroupNameLD.observe(this, exhibits -> mAdapter.notifyDataSetChanged());
        mViewModel.listResponseLD.observe(this, response -> {
            if (!response.isSuccess()) {
                ToastUtil.show(this, response.getMessage());
                // A failed next-page load (state 1) goes back to 2, so scrolling to the end can
                // request the same page again. A failed first load leaves the state as it was.
                if (mAdapter.getLoadState() == 1) {
                    mAdapter.setLoadState(2);
                    mAdapter.notifyDataSetChanged();
                }
                // An empty adapter after a failure, for example a failed first page, shows the
                // empty view instead of a blank list.
                if (mAdapter.getItemCount() == 0) {
                    showEmpty();
                }
            }
        });
        mViewModel.voteResponseLD.observe(this, response -> ToastUtil.show(this,
                response.isSuccess() ? getString(R.string.act_exhibits_vote_success) : response.getMessage()));
        mViewModel.deleteApplyExhibitsId.observe(this, id -> {
            // Finds the submission whose deleted id the view model reports and removes only that
            // row, with notifyItemRemoved for its animation. The break stops at the first match,
            // so a duplicate id leaves later copies in place.
            for (int i = 0; i < mAdapter.getItems().size(); i++) {
                Object item = mAdapter.getItems().get(i);
                if (item instanceof ApplyExhibits && id.equals(((ApplyExhibits) item).getId())) {
                    mAdapter.getItems().remove(i);
                    mAdapter.notifyItemRemoved(i);
                    break;
                }
            }
            // Deleting the last row switches to the empty view.
            if (mAdapter.getItemCount() == 0) {
                showEmpty();
            }
        });
        mViewModel.deleteResponseLD.observe(this, response -> {
            // Success needs no handling here; the row is removed through deleteApplyExhibitsId.
            if (!response.isSuccess()) {
                ToastUtil.show(this, response.getMessage());
            }
        });
    }

    /** A page arrived: the first replaces the list, a next one (load state 1) is added to it. */
    private void bindList(List<?> list) {
        // Any state other than 1 (0 for initial or refresh, 2 or 3) means a fresh first page, so
        // old rows are dropped. Example: state 1 with 40 rows and a page of 20 gives 60 rows and
        // state 2; a page of 7 gives 47 rows and state 3.
        if (mAdapter.getLoadState() != 1) {
            mAdapter.getItems().clear();
        }
        if (list != null) {
            mAdapter.getItems().addAll(list);
        }
        // A null page or one shorter than 20 means there is no more, so state 3 stops later
        // load-more requests. A full page of 20 sets state 2, which allows the next request.
        mAdapter.setLoadState(list == null || list.size() < 20 ? 3 : 2);
        mAdapter.notifyDataSetChanged();
        if (mAdapter.getItemCount() == 0) {
            showEmpty();
        } else {
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    protected void showEmpty() {
        mEmptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    /** Shows the skin's drawable on the menu item (the drawable itself where the skin has none). */
    protected void setMenuIconFromSkin(MenuItem item, @DrawableRes int resId) {
        // Null means the current skin has no drawable for resId, so the plain resource is used.
        if (CommonSkinUtils.getDrawable(resId) != null) {
            item.setIcon(CommonSkinUtils.getDrawable(resId));
        } else {
            item.setIcon(resId);
        }
    }

    @Override
    public void onVote(Exhibits exhibits) {
        // The checks run in order: permission to vote, then the vote quota, then a non-empty
        // exhibit id. A vote is sent only when all three pass.
        if (!RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.voteProduction")) {
            ToastUtil.show(this, R.string.act_rbac_no_auth);
        } else if (mViewModel.voteMatchesLD.getValue() != null && mViewModel.voteMatchesLD.getValue().getVotedMatches()
                >= mViewModel.voteMatchesLD.getValue().getVoteMatches()) {
            // When no quota has loaded (null), the quota check is skipped. Example: votedMatches 3
            // and voteMatches 3 means no votes are left, so this toast shows.
            ToastUtil.show(this, R.string.act_exhibits_no_votes);
        } else if (!StringUtil.isEmpty(exhibits.getId())) {
            mViewModel.voteExhibits(mBizContextId, exhibits.getId());
        }
    }

    @Override
    public void onApplyExhibitsClick(ApplyExhibits applyExhibits) {
        // The submission's own id is passed as the resource id that the subclass edits or deletes.
        editOrDelete(applyExhibits.getId(), applyExhibits);
    }

    protected abstract void initToolbar();

    protected abstract void setAdapterItemType();

    /**
     * This class never calls it; a subclass runs it from its own load path.
     */
    protected abstract void bindActivityEntity();

    public abstract void editOrDelete(String resourceId, ApplyExhibits applyExhibits);

    /**
     * Called once at the end of onCreate; subclasses may call it again to reload from the start.
     */
    public abstract void loadExhibitsList();

    /**
     * Can fire on every scroll near the end, so implementations must use the adapter's load state
     * to avoid repeated requests.
     */
    public abstract void loadMoreExhibitsList();

    protected abstract void addExhibits();
}
