/*
 * Shows a full-screen popup listing bill types, one row per BillNoDetailTypeItemBean with its
 * image, name and a checkbox, and passes the chosen row's name and code to an
 * OnItemSelectedListener. initView must run first: it inflates the layout, builds the rows in
 * ShowContents and wires their clicks in initClick, and one of the showPopWin methods then
 * displays the window. Row views in llViews and their holders in list share one index, and the
 * click and select code depends on that. Dismissing empties both and resets isFirstSetSelect, so
 * the rows must be rebuilt through initView before the window is shown again.
 */
package com.nd.sdp.star.wallet.module.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.module.entity.BillNoDetailTypeItemBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BillNoItemSelectPopWin extends PopupWindow {

    private View contentView = null;

    private Context mContext = null;

    private LinearLayout llViews = null;

    /**
     * Kept in the same order as the row views in llViews: holder i belongs to child i there and to
     * allItems[i].
     */
    private List<ViewHolder> list = new ArrayList<>();

    private OnItemSelectedListener listener = null;

    private BillNoDetailTypeItemBean[] allItems = null;

    /**
     * Images are cached in memory and on disk, and EXIF orientation is applied.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();

    /**
     * Stays true until setCurrentSelectedItem runs. While it is true, a direct tap on a checkbox
     * does not reach selectItem. Dismissing sets it back to true.
     */
    private boolean isFirstSetSelect = true;

    public interface OnItemSelectedListener {
        void onItemSelected(int position, String itemName, String itemValue);
    }

    public BillNoItemSelectPopWin(Context mContext, BillNoDetailTypeItemBean[] allItems) {
        super(mContext);
        this.mContext = mContext;
        this.allItems = allItems;
    }

    /**
     * Rows are appended, not replaced, so each call adds one view to llViews and one holder to
     * list per item; running it again without clearing would duplicate both.
     */
    private void ShowContents() {
        for (int i = 0; i < allItems.length; i++) {
            ViewHolder holder = new ViewHolder();
            LinearLayout item = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.module_wallet_billno_type_item, null);
            holder.itemContainer = (LinearLayout) item.findViewById(R.id.billno_detail_type_item_linear);
            holder.itemContainer.setBackgroundResource(R.drawable.module_wallet_billno_detail_item_selector);
            holder.itemImg = (ImageView) item.findViewById(R.id.billno_detail_type_item_img);
            ImageLoader.getInstance().displayImage(allItems[i].getPic(), holder.itemImg, options);
            holder.itemTv = (TextView) item.findViewById(R.id.billno_detail_type_item_tvtip);
            holder.itemTv.setText(allItems[i].getName());
            holder.itemEmptyArea = item.findViewById(R.id.billno_detail_type_item_whitearea);
            holder.itemCbox = (CheckBox) item.findViewById(R.id.billno_detail_type_item_checkbox);
            holder.itemLine = item.findViewById(R.id.billno_detail_type_item_line);
            list.add(holder);
            llViews.addView(item);
        }

        // initClick walks llViews' children, so it has to run after every row has been added.
        initClick();
    }

    /**
     * 获取底部虚拟键高度
     */
    private int getNavigationBarHeight() {
        Resources resources = mContext.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        //获取NavigationBar的高度
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * Re-enabling matters because selectItem leaves the selected box disabled; the unchecking
     * raises onCheckedChanged with false, which initClick ignores.
     */
    private void unSelectAll() {
        for (int i=0; i<list.size(); i++) {
            ViewHolder holder = list.get(i);
            holder.itemCbox.setChecked(false);
            holder.itemCbox.setEnabled(true);
        }
    }

    public void clear() {
        llViews.removeAllViews();
    }

    public void dismissParamInit() {
        isFirstSetSelect = true;
        clear();
        list.clear();
    }

    public void dismissPopWin() {
        // The four-argument constructor takes absolute pixel offsets. dismiss() is called only
        // from onAnimationEnd, so the window closes after the 100 ms run.
        TranslateAnimation animation = new TranslateAnimation(0f, 0f, 0f, 1f);
        animation.setDuration(100);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }
        });
        llViews.startAnimation(animation);
    }

    /**
     * Both height helpers cast mContext to Activity, so the popup has to be built with an Activity
     * context.
     */
    public int getDecorViewHeight() {
        return ((Activity) mContext).getWindow().getDecorView().getHeight();
    }

    public int getScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public void initClick() {
        for (int i = 0; i < llViews.getChildCount(); i++) {
            View v = llViews.getChildAt(i);

            final int index = i;
            // hasClick starts false and is true only while this listener's onClick is running
            // selectItem.
            final ItemClickListener tempListener = new ItemClickListener(i, false);
            v.setOnClickListener(tempListener);

            list.get(i).itemCbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Only a check caused by a direct tap on the box passes: a row tap sets
                    // hasClick, so the setChecked(true) inside selectItem is skipped here and the
                    // listener is not called a second time. Unchecks are ignored, and so are ticks
                    // made before setCurrentSelectedItem has run.
                    if (b && !tempListener.getHasClick() && !isFirstSetSelect) {
                        selectItem(index);
                    }
                }
            });
        }
    }

    /**
     * Call this before any show method, and again after every dismiss, because the dismiss
     * listener empties the rows.
     */
    public void initView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.wallet_billno_type_select_items, null);

        // 点击蒙层关闭
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissPopWin();
            }
        });

        llViews = (LinearLayout) contentView.findViewById(R.id.module_wallet_billno_typesel_list);

        //填充选项
        ShowContents();

        this.setTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.ModuelWalletFadeInPopWin);
        this.setContentView(contentView);
        // 设置弹出窗体的宽和高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 关闭时重置选择状态并清空选项
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                isFirstSetSelect = true;
                clear();
                list.clear();
            }
        });
    }

    /**
     * The index must be within list, and setListener must have been called, because listener is
     * used without a null check. For example, selecting 2 of three items leaves boxes 0 and 1
     * unchecked and enabled, and box 2 checked and disabled. The listener then receives 2 with
     * allItems[2]'s name and code.
     */
    public void selectItem(int index) {
        unSelectAll();
        ViewHolder holder = list.get(index);
        holder.itemCbox.setChecked(true);
        holder.itemCbox.setEnabled(false);
        listener.onItemSelected(index, allItems[index].getName(), allItems[index].getCode());
    }

    /**
     * Marks the starting selection without calling the listener. isFirstSetSelect is cleared only
     * after setChecked, so this call's own check event is still ignored, while later direct ticks
     * go through.
     */
    public void setCurrentSelectedItem(int index) {
        unSelectAll();
        ViewHolder holder = list.get(index);
        holder.itemCbox.setChecked(true);
        holder.itemCbox.setEnabled(false);
        isFirstSetSelect = false;
    }

    private class ItemClickListener implements View.OnClickListener {

        private int position = 0;
        private boolean hasClick = false;

        public ItemClickListener(int index, boolean hasClick) {
            this.position = index;
            this.hasClick = hasClick;
        }

        public boolean getHasClick() {
            return this.hasClick;
        }

        @Override
        public void onClick(View v) {
            // hasClick is raised only around selectItem so that the checkbox callback can tell a
            // row-triggered check from a direct tap.
            hasClick = true;
            selectItem(position);
            hasClick = false;
        }
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // On API 24 and above, the window's top is placed explicitly in window coordinates instead
        // of using the base drop-down logic. For example, an anchor at window y 300 with height
        // 120 and yoff 10 puts the top at 430.
        if(Build.VERSION.SDK_INT >= 24) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            showAtLocation(anchor, Gravity.NO_GRAVITY, xoff, location[1] + anchor.getHeight() + yoff);
        } else {
            super.showAsDropDown(anchor, xoff, yoff);
        }
    }

    public void showPopWin(Activity activity) {// 在activity底部弹出
        if (null != activity) {
            // The list slides up by its own height over 400 ms while the window appears at the
            // bottom of the decor view; a null activity does nothing.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);// 在底部显示
            animation.setDuration(400);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            llViews.startAnimation(animation);
        }
    }

    public void showPopWin(View view) {
        if (null != view) {
            // Uses the same pixel-offset animation as dismissPopWin, over 100 ms, as the window
            // drops below the given view.
            TranslateAnimation animation = new TranslateAnimation(0f, 0f, 0f, 1f);
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            showAsDropDown(view, 0, 0);
            animation.setDuration(100);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            llViews.startAnimation(animation);
        }
    }

    private class ViewHolder {

        private LinearLayout itemContainer = null;
        private ImageView itemImg = null;
        private TextView itemTv = null;
        private View itemEmptyArea = null;
        private CheckBox itemCbox = null;
        private View itemLine = null;
    }
}
