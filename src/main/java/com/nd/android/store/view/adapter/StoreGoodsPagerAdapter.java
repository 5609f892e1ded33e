/*
 * Feeds a tabbed pager with one goods-list fragment per goods tag, built from that tag's id.
 * Fragments made by getItem, or handed back by the fragment manager in instantiateItem, both get
 * the shared refresh listener and are cached by page position for getGoodsListFragment.
 * destroyItem does nothing, so pages are never detached, and the cache and tag list only grow.
 * getTabView supplies the styled tab label views.
 */
package com.nd.android.store.view.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.store.R;
import com.nd.android.store.view.fragment.GoodsListFragment;
import com.nd.android.storesdk.bean.goods.GoodsTagInfo;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 店铺首页商品分类适配器
 */
public class StoreGoodsPagerAdapter extends FragmentPagerAdapter {

    private Map<Integer, GoodsListFragment> mMapFragment = new HashMap<Integer, GoodsListFragment>();
    private List<String> mtags = new ArrayList<>();
    private List<GoodsTagInfo> mTagInfos;
    private GoodsListFragment.OnRefreshListener mOnRefreshListener;

    public StoreGoodsPagerAdapter(FragmentManager fm, List<GoodsTagInfo> infos, GoodsListFragment.OnRefreshListener onRefreshListener) {
        super(fm);
        mTagInfos = infos;
        mOnRefreshListener = onRefreshListener;
    }

    @Override
    public Fragment getItem(int position) {
        GoodsListFragment goodsListFragment = GoodsListFragment.getInstance(mTagInfos.get(position).getId());
        goodsListFragment.setOnRefreshListener(mOnRefreshListener);
        // Caches the fragment by page position so callers can reach it later through
        // getGoodsListFragment.
        mMapFragment.put(position, goodsListFragment);
        return goodsListFragment;
    }

    /**
     * Leaving this empty keeps every created fragment attached after its page scrolls out of
     * range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may return a fragment the fragment manager already holds, without calling
        // getItem, so the listener and the cache entry are set again here.
        Object obj = super.instantiateItem(container, position);
        String tag = makeFragmentName(container.getId(), getItemId(position));
        // Every call appends, so the same tag can be added more than once.
        mtags.add(tag);
        if (obj instanceof GoodsListFragment) {
            GoodsListFragment goodsListFragment = ((GoodsListFragment) obj);
            goodsListFragment.setOnRefreshListener(mOnRefreshListener);
            mMapFragment.put(position, goodsListFragment);
        }
        return obj;
    }

    private String makeFragmentName(int viewId, long id) {
        // Follows the tag format FragmentPagerAdapter gives its fragments, so these strings can be
        // used to look the fragments up in the fragment manager.
        return "android:switcher:" + viewId + ":" + id;
    }

    public GoodsListFragment getGoodsListFragment(int position) {
        if (mMapFragment.containsKey(position)) {
            return mMapFragment.get(position);
        }
        // Null for positions that have never been instantiated.
        return null;
    }

    public List<String> getStringFragmentMap() {
        return mtags;
    }

    @Override
    public int getCount() {
        return mTagInfos != null ? mTagInfos.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    public View getTabView(Context context) {
        // Builds an unlabeled single-line label, capped at four ems and ellipsized at the end; the
        // text is left for the caller to set.
        TextView tabTextView = new TextView(context);
        tabTextView.setMaxEms(4);
        tabTextView.setEllipsize(TextUtils.TruncateAt.END);
        tabTextView.setSingleLine(true);
        tabTextView.setGravity(Gravity.CENTER);
        final int secondColor = CommonSkinUtils.getColor(context, R.color.navigation_title_second_color);
        tabTextView.setTextColor(secondColor);
        // getDimensionPixelSize already returns pixels, so the size is applied in PX units to
        // avoid scaling it a second time.
        float textSize = context.getResources().getDimensionPixelSize(R.dimen.store_fontsize14);
        tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        return tabTextView;
    }
}
