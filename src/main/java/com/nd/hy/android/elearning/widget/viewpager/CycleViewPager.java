/*
 * Runs a banner ViewPager of remotely loaded images with a dot indicator, optional endless looping
 * and optional timed auto-advance. initView must run first, because it wires the pager, adapter
 * and handler. setUriData builds one SimpleDraweeView per URL. In cycle mode it pads the list with
 * a copy of the last image in front and a copy of the first at the end. onPageSelected maps those
 * padded pages to the real ones, and onPageScrollStateChanged jumps there once scrolling stops.
 * The runnable checks how long ago the last manual swipe ended and sends CycleViewPagerHandler
 * either WHEEL or WHEEL_WAIT.
 */
package com.nd.hy.android.elearning.widget.viewpager;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.elearning.R;
import com.nd.smartcan.commons.util.language.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CycleViewPager<T> implements ViewPager.OnPageChangeListener {

    /*UI*/
    private RelativeLayout viewPagerFragmentLayout;
    private BaseViewPager mViewPager;
    private LinearLayout mIndicatorLayout;
    private RelativeLayout mLoadingView;
    private TextView mLoadingHint;
    private List<ImageView> mImageViews = new ArrayList<>();
    private List<SimpleDraweeView> mUriImageViews = new ArrayList<>();
    private Context mContext;
    /**
     * Holds one dot per real image; the padded copies in cycle mode get no dot.
     */
    private ImageView[] mIndicators;
    private CycleViewPagerHandler mHandler;
    private CyclePagerAdapter mAdapter;
    private BaseViewPager mParentViewPager;

    private List<T> infos;

    /*TIME 间隔时间*/
    private int time = 5000;

    /**
     * This is a pager index, so in cycle mode it counts the padded front page and the real item is
     * currentPosition - 1.
     */
    private int currentPosition = 0;

    public static final int WHEEL = 100;
    public static final int WHEEL_WAIT = 101;
    public static final String EVENT_VIEWPAGER_SCROLLING = "viewpager_scrolling";
    private boolean isCycle = false;
    private boolean isWheel = false;
    /**
     * Set when the pager goes idle after a scroll; the runnable compares the current time with it.
     */
    private long releaseTime = 0;

    private int defaultPicId = R.drawable.ele_default_3;

    public CycleViewPager(Context context) {
        mContext = context;
    }

    public void initView(View view) {
        mViewPager = (BaseViewPager) view.findViewById(R.id.vp_job_list_base);
        mIndicatorLayout = (LinearLayout) view.findViewById(R.id.ll_job_list_indicator);
        viewPagerFragmentLayout = (RelativeLayout) view.findViewById(R.id.fl_job_list_vp_container);

        mAdapter = new CyclePagerAdapter();
        // Keeps up to three pages on each side of the current page attached.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setAdapter(mAdapter);

        initHandler();
    }

    public void setViewPageScale(View view, int width, int hight) {
        Log.e("tag-----------", " " + width + hight);
        view.setLayoutParams(new RelativeLayout.LayoutParams(width, hight));
    }

    public void initHandler() {
        // The handler receives the same runnable that setWheel posts and removes, so initView must
        // run before setWheel.
        mHandler = new CycleViewPagerHandler(mContext, this, runnable);
    }

    /**
     * @param urls                   图片URL
     * @param list                   数据源list
     * @param listener               图片点击的监听器
     */
    public void setUriData(@NonNull List<String> urls, @NonNull List<T> list, final ImageCycleViewListener<T> listener) {
        setUriData(urls, list, listener, 0);
    }


    /**
     * @param urls                   图片URL
     * @param list                   数据源list
     * @param listener               图片点击的监听器
     * @param showPosition 默认显示页的位置
     */
    public void setUriData(@NonNull List<String> urls, @NonNull List<T> list, final ImageCycleViewListener<T> listener, int showPosition) {
        // With zero or one URL, cycle and wheel are turned off, and they stay off for later calls
        // until setCycle or setWheel turns them on again. A runnable already posted still runs,
        // but it does nothing while isWheel is false.
        if(urls.size() <= 1) {
            isCycle = false;
            isWheel = false;
        }
        mImageCycleViewListener = listener;
        infos = list;
        mUriImageViews.clear();
        int ivSize = urls.size();

        // For example, with URLs A, B and C in cycle mode the views are C, A, B, C, A: five pages,
        // with A on page 1.
        if (isCycle) {
            SimpleDraweeView first = getUrlImageView(urls.get(0));

            SimpleDraweeView last = getUrlImageView(urls.get(urls.size() - 1));
            mUriImageViews.add(last);
            for (String url : urls) {
                SimpleDraweeView v = getUrlImageView(url);
                mUriImageViews.add(v);
            }
            mUriImageViews.add(first);

        } else {
            // With no URLs, one view showing only defaultPicId keeps the pager from being empty.
            if(urls.size() == 0) {
                SimpleDraweeView v = getUrlImageView("");
                mUriImageViews.add(v);
            } else {
                for (String url : urls) {
                    SimpleDraweeView v = getUrlImageView(url);
                    mUriImageViews.add(v);
                }
            }
        }

        // With no URLs, mIndicators and the dot layout are left as they were and setIndicator is
        // not called.
        if (urls.size() != 0) {
            mIndicators = new ImageView[ivSize];
            mIndicatorLayout.removeAllViews();
            for (int i = 0; i < mIndicators.length; i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.ele_view_cycle_viewpager_indicator, null);
                mIndicators[i] = (ImageView) view.findViewById(R.id.iv_vp_indicator);
                mIndicatorLayout.addView(view);
            }
            setIndicator(0);
        }
        // An out-of-range position falls back to 0. In cycle mode it then moves one page right to
        // skip the front copy, so showPosition 2 with three URLs becomes page 3, which shows C.
        if (showPosition < 0 || showPosition >= urls.size())
            showPosition = 0;
        if (isCycle) {
            showPosition = showPosition + 1;
        }
        // Views are detached and the adapter notified before the jump, so setCurrentItem works
        // against the new page count.
        refreshData();
        mViewPager.setCurrentItem(showPosition, false);
    }

    /**
     * 当无图片时的默认图片
     */
    public void setDefaultPicId(int resId) {
        defaultPicId = resId;
    }

    private SimpleDraweeView getUrlImageView(String url) {
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(mContext);
        // The default picture is set as the background, so an empty URL shows only that picture.
        simpleDraweeView.setBackgroundResource(defaultPicId);
        if (!StringUtils.isEmpty(url)) {
            simpleDraweeView.setImageURI(Uri.parse(url));
        }
        return simpleDraweeView;
    }


    /**
     * 设置数据
     *
     * @param views
     * @param list
     * @param listener
     */
    @Deprecated
    public void setData(List<ImageView> views, List<T> list, ImageCycleViewListener listener) {
        setData(views, list, listener, 0);
    }

    /**
     * 设置数据
     *
     * @param views
     * @param list
     * @param listener
     * @param showPosition 默认显示页的位置
     */
    @Deprecated
    public void setData(List<ImageView> views, List<T> list, final ImageCycleViewListener listener, int showPosition) {
        // In cycle mode the caller passes views that are already padded, so two fewer dots than
        // views are made. Unlike setUriData, this overload scrolls to the start page with
        // animation.
        mImageCycleViewListener = listener;
        infos = list;
        mImageViews.clear();

        for (ImageView item : views) {
            mImageViews.add(item);
        }
        int ivSize = views.size();
        mIndicators = new ImageView[ivSize];
        if (isCycle) {
            mIndicators = new ImageView[ivSize - 2];
        }
        mIndicatorLayout.removeAllViews();
        for (int i = 0; i < mIndicators.length; i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ele_view_cycle_viewpager_indicator, null);
            mIndicators[i] = (ImageView) view.findViewById(R.id.iv_vp_indicator);
            mIndicatorLayout.addView(view);
        }
        setIndicator(0);
        if (showPosition < 0 || showPosition >= views.size())
            showPosition = 0;
        if (isCycle) {
            showPosition = showPosition + 1;
        }
        refreshData();
        mViewPager.setCurrentItem(showPosition);
    }

    /**
     * 设置指示器居中显示
     */
    public void setIndicatorCenter() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mIndicatorLayout.setLayoutParams(params);
    }

    /**
     * 设置是否循环
     *
     * @param isCycle
     */
    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    public boolean isCycle() {
        return isCycle;
    }

    /**
     * 设置是否轮播
     *
     * @param isWheel
     */
    public void setWheel(boolean isWheel) {
        this.isWheel = isWheel;
        if (isWheel) { //开始轮播
            // mHandler must exist, so initView must have run. Each call with true posts the
            // runnable again without removing an earlier post.
            mHandler.postDelayed(runnable, time);
        } else { // 停止轮播
            mHandler.removeCallbacks(runnable);
        }
    }

    public boolean isWheel() {
        return isWheel;
    }

    /**
     * 设置轮播周期
     *
     * @param time
     */
    public void setTime(int time) {
        this.time = time;
    }

    /**
     * 刷新数据，当图片或者点击事件发生变化时，需要调用此方法来更新界面
     */
    public void refreshData() {
        // Views are detached first because POSITION_NONE makes the pager add every view again, and
        // addView throws for a view that still has a parent.
        removeParent();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 移除View的parentView,以防VIewPager在切换图片时崩溃
     */
    public void removeParent() {
        if (mUriImageViews.size()>0) {
            for (SimpleDraweeView v : mUriImageViews) {
                if (v.getParent() != null) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
            }
        }
    }

    /**
     * 隐藏轮播控件
     */
    public void hide() {
        viewPagerFragmentLayout.setVisibility(View.GONE);
    }

    /**
     * 显示轮播控件
     */
    public void show() {
        viewPagerFragmentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 切换图片
     */
    final Runnable runnable = new Runnable() {

        @Override
        public void run() {

            // The cast requires an Activity context. Once the activity is finishing or wheel is
            // off, no message is sent.
            if ((mContext != null) && (!((Activity) mContext).isFinishing()) && isWheel) {
                long now = System.currentTimeMillis();
                /** 距上次手动滑动超过一个轮播周期（减去500毫秒）才自动轮播 */
                if (now - releaseTime > time - 500) {
                    mHandler.sendEmptyMessage(WHEEL);
                } else {
                    mHandler.sendEmptyMessage(WHEEL_WAIT);
                }

            }
        }
    };

    /**
     * 获取ViewPager
     *
     * @return ViewPager
     */
    public BaseViewPager getViewPager() {
        return mViewPager;
    }

    public List<SimpleDraweeView> getUriImageViews() {
        return mUriImageViews;
    }

    private ImageCycleViewListener<T> mImageCycleViewListener;

    /**
     * 轮播控件的监听事件
     */
    public interface ImageCycleViewListener<T> {
        void onImageClick(T info, int postion, View imageView);
    }

    private class CyclePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUriImageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            /**
             * 此处进行图片的点击事件绑定，根据图片的位置进行绑定
             */
            final SimpleDraweeView v = mUriImageViews.get(position);
            // The listener reads currentPosition at click time rather than this page's position.
            // In cycle mode it subtracts one to find the data item, while the position it passes
            // on is still the pager index.
            if (mImageCycleViewListener != null) {
                v.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (infos==null || infos.size()==0) {
                            return;
                        }
                        if (isCycle) {
                            mImageCycleViewListener.onImageClick(infos.get(currentPosition - 1), currentPosition, v);
                        } else {
                            mImageCycleViewListener.onImageClick(infos.get(currentPosition), currentPosition, v);
                        }
                    }
                });
            }

            // If addView throws, the exception is printed and the view is still returned as the
            // page object.
            try {
                container.addView(v);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return v;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so new
            // views replace the old ones.
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * 设置指示器
     *
     * @param selectedPosition
     */
    private void setIndicator(int selectedPosition) {
        // A selected position past the last dot leaves every dot unselected instead of throwing.
        for (int i = 0; i < mIndicators.length; i++) {
            mIndicators[i].setBackgroundResource(R.drawable.ele_ic_indicator_unselected_ball);
        }
        if (mIndicators.length > selectedPosition)
            mIndicators[selectedPosition].setBackgroundResource(R.drawable.ele_ic_indicator_selected_ball);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // With three images padded to five pages (max 4), selecting page 0 sets currentPosition to
        // 3 (real C), and page 4 sets it to 1 (real A). The dot shown is currentPosition - 1. The
        // pager itself moves to the mapped page only when scrolling goes idle.
        int max = mUriImageViews.size() - 1;
        int position = arg0;
        this.currentPosition = arg0;
        if (isCycle) {
            if (arg0 == 0) {
                currentPosition = max - 1;
            } else if (arg0 == max) {
                currentPosition = 1;
            }
            position = currentPosition - 1;
        }
        setIndicator(position);
    }


    /**
     * ViewPager是否正在滑动
     */
    public boolean isScrolling = false;

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // Dragging posts EVENT_VIEWPAGER_SCROLLING as true through EventBus, and settling or idle
        // posts it as false. On idle, the parent pager can scroll again, releaseTime restarts the
        // wheel wait, and a jump without animation moves from a padded copy to its real page.
        if (arg0 == ViewPager.SCROLL_STATE_DRAGGING) {
            isScrolling = true;
            EventBus.postEvent(EVENT_VIEWPAGER_SCROLLING, true);
        } else {
            if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
                if (mParentViewPager != null) {
                    mParentViewPager.setScrollable(true);
                }
                releaseTime = System.currentTimeMillis();
                mViewPager.setCurrentItem(currentPosition, false);
            }
            isScrolling = false;
            EventBus.postEvent(EVENT_VIEWPAGER_SCROLLING, false);
        }
    }

    public void setScrollable(boolean enable) {
        mViewPager.setScrollable(enable);
    }

    public int getCurrentPostion() {
        return currentPosition;
    }

    /**
     * Stops the outer pager from scrolling until this pager next goes idle, when
     * onPageScrollStateChanged turns its scrolling back on.
     */
    public void disableParentViewPagerTouchEvent(BaseViewPager parentViewPager) {
        mParentViewPager = parentViewPager;
        if (parentViewPager != null) {
            parentViewPager.setScrollable(false);
        }
    }

}
