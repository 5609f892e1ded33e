/*
 * Shows a horizontally scrolling row of tab views, one per page of a ViewPager's adapter, and
 * keeps it in step with the pager. setViewPager keeps a copy of the tab data, moves the inner
 * PageChangeListener from any earlier pager to the new one, and inflates a view per page into the
 * SlidingTabStrip. A tab click moves the pager. Pager events then move the strip's indicator,
 * scroll the row so the active tab stays visible, set each view's selected state and pass the
 * event on to the caller's listeners. selectedPosition is written in onPageSelected, and it lets a
 * click on the active tab be reported as a reselect.
 */
package com.nd.social.component.news.views.tab;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.news.R;
import com.nd.social.newssdk.bean.CategoryInfo;
import com.nd.social.newssdk.bean.ClassificationInfo;
import com.nd.social.nnv.library.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 与 ViewPager 联动的横向分类 tab 栏
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Sole child of this scroll view; it holds the tab views and is told the indicator position
     * and colors.
     */
    private final SlidingTabStrip tabStrip;
    // tab 项的 padding 值
    private int tabPadding;
    // tabs 的标题项是否均分
    private boolean distributeEvenly;

    // 数据源
    private List<?> tabItems;
    // 上次所选的 tab 下标索引
    private int selectedPosition;

    private ViewPager viewPager;
    private SparseArray<String> contentDescriptions = new SparseArray<>();
    private ViewPager.OnPageChangeListener onPageChangeListener;
    // 当前注册在 viewPager 上的内部页面监听
    private PageChangeListener pageChangeListener;
    // 是否还需要首次回调 tab 选中
    private boolean pendingTabSelect = true;
    // 具体 Tab 项的选择回调
    private TabSelectedListener onTabSelectedListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Disable the Scroll Bar
        setHorizontalScrollBarEnabled(false);
        // Make sure that the Tab Strips fills this View
        setFillViewport(true);

        // 16 dp in pixels, truncated by the cast; at density 2.0 this is 32 px. scrollToTab
        // subtracts it so that a tab scrolled to the left edge keeps a gap before it.
        tabPadding = (int) (16.0F * getResources().getDisplayMetrics().density);

        tabStrip = new SlidingTabStrip(context);
        // Full width together with setFillViewport(true) makes the strip at least as wide as this
        // view, so weighted tabs can share that width.
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * 设置 tabs Indicator 的颜色
     * @param colorizer TabColorizer
     */
    public void setCustomTabColorizer(TabColorizer colorizer) {
        tabStrip.setCustomTabColorizer(colorizer);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setSelectedIndicatorColors(colors);
    }

    // 具体 tab 项目被选择的回调
    public void setOnTabSelectedListener(TabSelectedListener listener) {
        onTabSelectedListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    /**
     * A null tabTitles keeps the previous tab data. A null vp clears the strip and leaves no pager
     * listener registered. A non-null vp must already have an adapter, because populateTabStrip
     * reads its page count.
     */
    public void setViewPager(ViewPager vp, List<?> tabTitles) {
        tabStrip.removeAllViews();

        if (tabTitles != null) {
            // Copied, so later changes to the caller's list do not change the tab text.
            tabItems = new ArrayList<>(tabTitles);
        }
        if (viewPager != null && pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = vp;
        if (vp != null) {
            // The page listener from an earlier call is removed above, so each page event is
            // delivered once.
            pageChangeListener = new PageChangeListener();
            vp.addOnPageChangeListener(pageChangeListener);
            populateTabStrip();
        }
    }

    /**
     * 创建 tab 项目的视图，
     * 该方法可以被子类重写实现 自定义 tab 项的布局
     *
     * @param context 使用的 Context
     * @param index tab 的位置
     * @return tab 项视图
     */
    protected View createTabView(Context context, int index) {
        // 设置 tab View
        View tabView = LayoutInflater.from(context).inflate(R.layout.news_classification_tab_item, null);
        TextView textView = (TextView) tabView.findViewById(R.id.tv_classification_tab_item_name);
        ImageView imageView = (ImageView) tabView.findViewById(R.id.iv_classification_tab_item_arrow);
        ImageView separate = (ImageView) tabView.findViewById(R.id.iv_classification_tab_item_separate);
        // 默认选中第一项，设置文字的颜色值
        if (index == 0) {
            // Index 0 gets the highlight colour and arrow image when it is built; populateTabStrip
            // separately marks the pager's current item as selected.
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.navigation_title_second_pressed_color));
            imageView.setImageResource(R.drawable.social_mall_icon_classify_chose);
        }

        if (tabItems != null && !tabItems.isEmpty()) {
            // 最后一项不显示分隔符
            if (index == tabItems.size() - 1) {
                separate.setVisibility(View.GONE);
            }
            // The index comes from the adapter's page count, so tabItems needs at least as many
            // entries as the adapter has pages, or get throws.
            Object item = tabItems.get(index);
            // Items of any other type leave the layout's default text; a CategoryInfo without
            // child categories also hides the arrow.
            if (item instanceof ClassificationInfo) {
                textView.setText(((ClassificationInfo) item).getTitle());
            } else if (item instanceof CategoryInfo) {
                textView.setText(((CategoryInfo) item).getName());
                if (!((CategoryInfo) item).hasChildCategory()) {
                    imageView.setVisibility(GONE);
                }
            }
        }

        tabView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tabView;
    }

    /**
     * 填充 SlidingTabStrip 视图
     */
    private void populateTabStrip() {
        final PagerAdapter adapter = viewPager.getAdapter();
        final OnClickListener tabClickListener = new TabClickListener();
        // allocate View for each tab
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = createTabView(getContext(), i);
            if (distributeEvenly) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }
            tabView.setOnClickListener(tabClickListener);
            // Every tab ends with zero width and weight 1, so the strip's width is divided
            // equally; a 1080 px strip with 4 tabs gives each 270 px.
            tabView.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));
            String desc = contentDescriptions.get(i, null);
            if (desc != null) {
                tabView.setContentDescription(desc);
            }
            tabStrip.addView(tabView);
            if (i == viewPager.getCurrentItem()) {
                tabView.setSelected(true);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Scrolls the current tab into view once attached, when screen positions are available;
        // this can also fire the one-time initial onTabSelected.
        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    /**
     * 滚动使指定位置的 tab 可见
     *
     * @param index tab 的位置
     * @param offset 额外的横向偏移量
     */
    private void scrollToTab(int index, int offset) {
        final int tabViewCount = tabStrip.getChildCount();
        // Calls on an empty strip or with an out-of-range index return before the one-time
        // selection callback, so pendingTabSelect stays set for a later valid call.
        if (tabViewCount == 0 || index < 0 || index >= tabViewCount) {
            return;
        }

        View tabView = getTabView(index);
        if (tabView != null) {
            // 获取当前高亮 view 相对于屏幕的 X 位置
            int[] tabLocation = new int[2];
            tabView.getLocationOnScreen(tabLocation);
            // 获取屏幕的宽度
            int screenWidth = DisplayUtil.getScreenWidth(getContext());

            // 选中项的宽度
            int selectedTabWidth = tabView.getWidth();
            // X 方向的滚动偏移量
            int offsetX = getScrollX();
            int left = tabView.getLeft();
            // Target for the jump branch: the tab's left edge plus the drag offset, minus
            // tabPadding except for the first tab at rest. For left 300, offset 50 and padding 32
            // the target is 318.
            int tabViewLeftMargin = left + offset;
            if (index > 0 || offset > 0) {
                // 非第一项时减去 tab 的 padding
                tabViewLeftMargin -= tabPadding;
            }
            // The first case is when the row has scrolled past the tab's left edge, so it jumps
            // back. The second is when the tab runs off the right of the screen: with screen width
            // 1080, tab screen X 1000 and width 200, only 80 px show. If this view starts at the
            // screen's left, the row then scrolls a further 130 px, the hidden 120 plus 10.
            if (offsetX > left) {
                // 如果所选 Tab 的左侧已滚出可见区域，就直接跳到所选项
                scrollTo(tabViewLeftMargin, 0);
            } else if (screenWidth - tabLocation[0] < selectedTabWidth) {
                // 如果所选项只有部分可见，就使该项完全可见
                scrollTo(left - tabLocation[0] + (selectedTabWidth - (screenWidth - tabLocation[0])) + 10, 0);
            }
        }

        // Fires onTabSelected only on the first call that gets here with a listener set, so the
        // initially shown tab is reported once even without a page change.
        if (pendingTabSelect && onTabSelectedListener != null) {
            onTabSelectedListener.onTabSelected(getTabView(index), index);
            pendingTabSelect = false;
        }
    }

    public View getTabView(int index) {
        return tabStrip.getChildAt(index);
    }

    public void setCurrentTab(int position){
        // Jumps without animation; setViewPager must have been called with a pager first, since
        // viewPager is used directly.
        viewPager.setCurrentItem(position, false);
    }

    /**
     * 实现 设置 tab Indicator 颜色效果
     */
    public interface TabColorizer {
        /**
         * @return 返回给定位置的 tab Indicator 的颜色值
         */
        int getIndicatorColor(int position);
    }

    /**
     * Tab 项目的选择回调
     */
    public interface TabSelectedListener {
        /**
         * tab 被选中的回调
         */
        void onTabSelected(View v, int position);
        /**
         * tab 再次被选中的回调
         */
        void onTabReselected(View v, int position);
    }

    /**
     *  Tab 选中项目的的触发
     */
    private class TabClickListener implements OnClickListener {
        private TabClickListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            // Finds the clicked view's index by identity among the strip's children.
            for (int i = 0 ; i < tabStrip.getChildCount(); i++) {
                View child = getTabView(i);
                if (v == child) {
                    // selectedPosition starts at 0, so tapping the first tab before any page
                    // change counts as a reselect. Otherwise the pager jump leads to
                    // onPageSelected, which updates the selection and notifies the listener.
                    if (selectedPosition == i) {
                        // 再次选择该 tab 项目
                        if (onTabSelectedListener != null) {
                            onTabSelectedListener.onTabReselected(child, i);
                        }
                    } else {
                        viewPager.setCurrentItem(i, false);
                    }
                    return;
                }
            }
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Last state reported by the pager; onPageSelected reads it to tell a change at rest from
         * a drag or settle.
         */
        private int scrollState;

        private PageChangeListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = tabStrip.getChildCount();
            if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
                return;
            }

            tabStrip.setIndicatorPosition(position, positionOffset);

            View selectedTitle = getTabView(position);
            // Pixel offset scaled from the page fraction: halfway (0.5) across a 200 px tab adds
            // 100 px.
            int extraOffset = (selectedTitle != null)
                    ? (int) (positionOffset * selectedTitle.getWidth())
                    : 0;
            scrollToTab(position, extraOffset);

            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;

            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // When the pager is idle, the indicator is set straight to the new tab and the row is
            // scrolled to it; during a drag or settle, onPageScrolled does this.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.setIndicatorPosition(position, 0f);
                scrollToTab(position, 0);
            }
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                getTabView(i).setSelected(position == i);
            }
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(position);
            }
            selectedPosition = position;
            if (onTabSelectedListener != null) {
                onTabSelectedListener.onTabSelected(getTabView(position), position);
            }
        }
    }
}
