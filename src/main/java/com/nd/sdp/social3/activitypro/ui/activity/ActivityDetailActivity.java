/*
 * Shows one activity's detail page. onCreate works out the activity id and the business context
 * from the intent, builds a comments tab and an atlas tab that both get that context, then asks
 * the detail view model to load the activity. The loaded entity arrives through mActivityEntity,
 * and bindActivity fills in the header and the poster. The toolbar menu reads the same live value,
 * so share and exhibits do nothing until the load has delivered an entity. Load failures and
 * share-address failures come back as responses and are shown as toasts.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.arch.lifecycle.ViewModelProvider;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.social3.activitypro.ActInstance;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.ShareHelper;
import com.nd.sdp.social3.activitypro.helper.ShareReportManager;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.ui.fragment.ActAtlasFragment;
import com.nd.sdp.social3.activitypro.ui.fragment.CommentFragment;
import com.nd.sdp.social3.activitypro.viewmodel.ActivityDetailViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.SharedViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.social3.cshelper.CSHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The detail page of an activity ("activityId", or "actId" of the older addresses), in a business
 * context ("bizContextId", or one made for "sdp-biz-type"): the activity, its comments and its
 * atlases, and the ways to share it and to its exhibits.
 */
public class ActivityDetailActivity extends AppCompatActivity {

    private ActivityDetailViewModel mDetailVm;
    private SharedViewModel mSharedVm;
    /**
     * Set once in onCreate and then passed to both tabs, to sharing and to the exhibits list; it
     * stays null when neither intent key gives one.
     */
    private String mBizContextId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_detail);
        String activityId = getIntent().getStringExtra("activityId");
        if (TextUtils.isEmpty(activityId)) {
            activityId = getIntent().getStringExtra("actId");
        }
        // Without an id nothing can load, so the page tells the user and closes. The return stops
        // the rest of onCreate from running on a finishing activity.
        if (TextUtils.isEmpty(activityId)) {
            ToastUtil.show(this, R.string.act_detail_no_activity);
            finish();
            return;
        }
        mBizContextId = getIntent().getStringExtra("bizContextId");
        // An explicit "bizContextId" wins. The biz type is looked up only when that key is empty,
        // and the null check keeps getId from being called when no context matches the type.
        if (TextUtils.isEmpty(mBizContextId) && CommonHelper.getBizContextByBizType(getIntent().getStringExtra("sdp-biz-type")) != null) {
            mBizContextId = CommonHelper.getBizContextByBizType(getIntent().getStringExtra("sdp-biz-type")).getId();
        }
        // Both view models are scoped to this activity, so they live through a rotation and keep
        // the loaded entity.
        ViewModelProvider provider = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()));
        mDetailVm = provider.get(ActivityDetailViewModel.class);
        mSharedVm = provider.get(SharedViewModel.class);
        // The toolbar menu must be inflated before the entity observer is attached, because
        // bindActivity looks up a menu item in it.
        initToolbar();
        initPager();
        mDetailVm.mActivityEntity.observe(this, this::bindActivity);
        mDetailVm.mLoadResponse.observe(this, response -> {
            if (!response.isSuccess()) {
                ToastUtil.show(this, response.getMessage());
            }
        });
        mSharedVm.mGetWebUrlResponse.observe(this, response -> CommonHelper.serviceErrorToast(this, response));
        mDetailVm.loadActivity(mBizContextId, activityId);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.act_detail_title);
        toolbar.setNavigationIcon(R.drawable.act_ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        toolbar.inflateMenu(R.menu.act_detail_menu);
        // Only the share item is decided here; the exhibits item's visibility is set each time an
        // entity is bound.
        toolbar.getMenu().findItem(R.id.act_menu_share).setVisible(ShareHelper.isShareMenuShow());
        toolbar.setOnMenuItemClickListener(item -> {
            ActivityEntity entity = mDetailVm.mActivityEntity.getValue();
            // Before the load delivers an entity, the value is null and the click is refused, so
            // neither share nor exhibits can run without an entity.
            if (entity == null) {
                return false;
            }
            if (item.getItemId() == R.id.act_menu_share) {
                mSharedVm.doShare(this, mBizContextId, entity);
            } else if (item.getItemId() == R.id.act_menu_exhibits) {
                ActExhibitsListActivity.start(this, mBizContextId, entity);
            }
            return true;
        });
    }

    private void initPager() {
        // Array order is tab order: position 0 is comments and 1 is the atlas. titles must stay
        // parallel to pages, because getPageTitle indexes it by the same position.
        final Fragment[] pages = {CommentFragment.newInstance(mBizContextId), ActAtlasFragment.newInstance(mBizContextId)};
        final int[] titles = {R.string.act_detail_tab_comment, R.string.act_detail_tab_atlas};
        ViewPager pager = (ViewPager) findViewById(R.id.vp_act_detail);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        ((TabLayout) findViewById(R.id.tl_act_detail)).setupWithViewPager(pager);
    }

    /**
     * Runs for every entity the view model delivers. It shows the exhibits menu item only when the
     * entity has a production, and shows the poster only when its URL is not empty.
     */
    private void bindActivity(ActivityEntity entity) {
        // Stores the scope in the process-wide ActInstance, so code that reads it afterwards sees
        // the scope of the activity bound most recently.
        ActInstance.instance().scopeType = entity.getScopeType();
        ActInstance.instance().scopeId = entity.getScopeId();
        ((TextView) findViewById(R.id.tv_act_name)).setText(entity.getName());
        // Begin and end times share this pattern and are shown in the device's time zone and
        // locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        ((TextView) findViewById(R.id.tv_act_time)).setText(getString(R.string.act_detail_time,
                format.format(new Date(entity.getBeginTime())), format.format(new Date(entity.getEndTime()))));
        ((TextView) findViewById(R.id.tv_act_details)).setText(entity.getDetails());
        ImageView poster = (ImageView) findViewById(R.id.iv_act_poster);
        // With an empty poster the view is hidden, yet the display call below still runs with that
        // empty value.
        poster.setVisibility(TextUtils.isEmpty(entity.getPoster()) ? View.GONE : View.VISIBLE);
        ImageUtil.displayImageByUrl(entity.getPoster(), poster, CSHelper.CS_IMAGE_SIZE.SIZE_320);
        ((Toolbar) findViewById(R.id.toolbar)).getMenu().findItem(R.id.act_menu_exhibits)
                .setVisible(entity.getProduction() != null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // a share menu that was opened for this page has closed: the service hears of the share
        ShareReportManager.get().report();
    }
}
