/*
 * Builds an activity's detail page in code. It checks the id from the intent, sets up the toolbar
 * and its menu, then puts an ActivityDetailView in the container and asks it to load. The view
 * drives the menu through IMenuItemListener, and the menu's taps go back to the view. The view is
 * torn down together with the screen.
 */
package com.nd.sdf.activityui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.nd.ent.EntToastUtil;
import com.nd.sdf.activityui.ActUICfg;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.BaseActivity;
import com.nd.sdf.activityui.detailtab.ActNormalDetailTabActPager;
import com.nd.sdf.activityui.utils.ActMobClickAgentUtil;
import com.nd.sdf.activityui.view.ActivityDetailView;

import utils.CollectUtils;

/**
 * The detail page of an activity ("ACTIVITY_ID"): the detail view, under a toolbar whose menu
 * makes the activity a favourite (or no more one) and shares it.
 */
public class ActDetailActivity extends BaseActivity {

    private ActivityDetailView mDetailView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_detail_page);
        final String activityId = getIntent().getStringExtra("ACTIVITY_ID");
        // Without an id nothing can load, so the screen closes at once, and onDestroy then finds
        // no view to tear down.
        if (TextUtils.isEmpty(activityId)) {
            EntToastUtil.show(this, getString(R.string.act_detail_no_activity));
            finish();
            return;
        }
        // An optional pager from the caller only supplies the toolbar title; without it the
        // generic detail title is used.
        ActNormalDetailTabActPager pager = (ActNormalDetailTabActPager) getIntent().getSerializableExtra("IPagerAdapter");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(pager == null ? getString(R.string.act_activity_detail) : pager.getTitle(this));
        toolbar.setNavigationIcon(R.drawable.act_ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        toolbar.inflateMenu(R.menu.act_detail_page_menu);
        final MenuItem favorite = toolbar.getMenu().findItem(R.id.act_menu_favorite);
        // Stays hidden until the detail view calls setItemVisible.
        favorite.setVisible(false);
        // Any item other than favourite is taken as share. mDetailView is read only when an item
        // is tapped, and by then onCreate has assigned it.
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.act_menu_favorite) {
                mDetailView.doFavoriteOperate(activityId);
            } else {
                mDetailView.doShare();
            }
            return true;
        });
        mDetailView = new ActivityDetailView(this);
        mDetailView.setIMenuItemListener(new ActivityDetailView.IMenuItemListener() {
            @Override
            public void setItemIcon(CollectUtils.FavoriteInfo favoriteInfo) {
                // A null favourite info counts as not a favourite, so the item offers to add the
                // activity.
                favorite.setTitle(favoriteInfo != null && favoriteInfo.isFavorite()
                        ? R.string.act_menu_favorite_cancel : R.string.act_menu_favorite);
            }

            @Override
            public void setItemVisible() {
                favorite.setVisible(true);
            }
        });
        ((FrameLayout) findViewById(R.id.act_detail_container)).addView(mDetailView);
        // The view's arguments are set before the first load, which is marked with the initial
        // call style.
        mDetailView.setArguments(activityId, ActUICfg.getUid());
        mDetailView.doGetActivityDetail(ActCallStyle.CALL_STYLE_INIT, activityId);
        ActMobClickAgentUtil.seeActivity(activityId, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate closed early for a missing id.
        if (mDetailView != null) {
            mDetailView.onDestroy();
        }
    }
}
