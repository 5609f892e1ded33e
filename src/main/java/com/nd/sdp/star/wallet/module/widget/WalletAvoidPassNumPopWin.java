/*
 * Shows a full-screen popup with a non-looping scroll wheel of number strings, and passes the
 * string under the wheel to an OnNumPickedListener when the confirm button is tapped. Instances
 * come from Builder: build() checks the bounds, and the constructor inflates and wires the views
 * immediately. The caller then loads strings with initPickerViews or setSelect and opens the popup
 * with showPopWin. numPos is the shared state: setSelect and the wheel's scroll listener write it,
 * initPickerViews starts the wheel at it, and onClick reads it on confirm. Cancel, confirm and
 * taps on the surrounding area all close the popup through dismissPopWin's slide-down.
 */
package com.nd.sdp.star.wallet.module.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.PopupWindow;

import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.module.widget.loopview.LoopListener;
import com.nd.sdp.star.wallet.module.widget.loopview.LoopView;

import java.util.ArrayList;
import java.util.List;

// 数字选择弹窗
public class WalletAvoidPassNumPopWin extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private OnNumPickedListener mListener;
    private int minNum;
    private int maxNum;
    /**
     * Index into numList of the entry under the wheel. It is kept between loads, so a new list
     * opens at the old index unless setSelect finds its value.
     */
    private int numPos = 0;
    public View contentView;
    public Button cancelBtn, confirmBtn;
    public LoopView maxNumView;
    public View pickerContainerV;
    private int viewTextSize = 16;
    /**
     * The popup's own copy of the strings; confirm reads from this list, not from the caller's.
     */
    List<String> numList = new ArrayList<>();

    private static final int DEFATUL_MAX_NUM = 10000;
    private static final int DEFAULT_MIN_NUM = 100;

    public interface OnNumPickedListener {
        void onNumPickCompleted(String num);
    }

    public static class Builder {

        private Context context;
        private OnNumPickedListener listener;
        /**
         * When minNum or maxNum is not called, the range defaults to 100 through 10000.
         */
        private int minNum = DEFAULT_MIN_NUM;
        private int maxNum = DEFATUL_MAX_NUM;

        public Builder(Context context, OnNumPickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder minNum(int minNum) {
            this.minNum = minNum;
            return this;
        }

        public Builder maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        public WalletAvoidPassNumPopWin build() {
            // Equal bounds are accepted; only a minimum above the maximum is rejected.
            if (minNum > maxNum) {
                throw new IllegalArgumentException();
            }
            return new WalletAvoidPassNumPopWin(this);
        }
    }

    /**
     * Views are built here, so fields such as maxNumView can be used right after build(), but the
     * wheel gets its items only from initPickerViews.
     */
    public WalletAvoidPassNumPopWin(Builder builder) {
        super();
        minNum = builder.minNum;
        maxNum = builder.maxNum;
        mContext = builder.context;
        mListener = builder.listener;

        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(mContext)
                .inflate(R.layout.module_wallet_small_avoid_pass_listselect, null);

        // 取消
        cancelBtn = (Button) contentView.findViewById(R.id.module_wallet_btn_cancel);
        cancelBtn.setText(mContext.getString(R.string.module_wallet_cancel));
        cancelBtn.setTextColor(mContext.getResources().getColor(R.color.module_wallet_color14));
        cancelBtn.setTextSize(16);

        // 完成
        confirmBtn = (Button) contentView.findViewById(R.id.module_wallet_btn_confirm);
        confirmBtn.setTextColor(mContext.getResources().getColor(R.color.module_wallet_color14));
        confirmBtn.setText(mContext.getString(R.string.module_wallet_complete));
        confirmBtn.setTextSize(16);

        maxNumView = (LoopView) contentView.findViewById(R.id.module_wallet_max_num);
        pickerContainerV = contentView.findViewById(R.id.module_wallet_container_picker);

        // The wheel stops at its first and last entries instead of wrapping around.
        maxNumView.setNotLoop();
        // 设置字体大小
        maxNumView.setTextSize(viewTextSize);

        // 滚动监听
        maxNumView.setListener(new LoopListener() {

            @Override
            public void onItemSelect(int item) {
                // Keeps numPos in step with scrolling, so confirm reports the entry the wheel last
                // settled on.
                numPos = item;
            }
        });

        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        // Taps on the full-screen root outside the buttons go to onClick and close the popup the
        // same way cancel does.
        contentView.setOnClickListener(this);

        this.setTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setAnimationStyle(R.style.ModuelWalletFadeInPopWin);
        this.setContentView(contentView);
        // 设置弹出窗体的宽和高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Rounds half up after scaling; for example, scaledDensity 1.5 and 15 sp give 22.5 + 0.5,
     * which is 23 px.
     */
    public static int spToPx(Context context, int sp) {
        return (int) (context.getResources().getDisplayMetrics().scaledDensity * sp + 0.5f);
    }

    public void dismissPopWin() {
        // Slides the picker container down by its own height over 400 ms, and dismisses the window
        // only when the slide ends.
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        ta.setDuration(400);
        ta.setInterpolator(new AccelerateInterpolator());
        ta.setAnimationListener(
                new Animation.AnimationListener() {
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
        pickerContainerV.startAnimation(ta);
    }

    /**
     * Later changes to the caller's list do not reach the wheel, and the ArrayList cast holds
     * because the field is created as one. Returns this so calls can be chained.
     */
    public WalletAvoidPassNumPopWin initPickerViews(List<String> numList) {
        this.numList.clear();
        this.numList.addAll(numList);
        maxNumView.setArrayList((ArrayList) this.numList);
        // The wheel opens at numPos, which may still hold an index chosen from an earlier list.
        maxNumView.setInitPosition(numPos);
        return this;
    }

    @Override
    public void onClick(View v) {
        // The mask and cancel close the popup without calling the listener.
        if (v == contentView || v == cancelBtn) {
            dismissPopWin();
        } else if (v == confirmBtn) {
            if (null != mListener) {
                // Needs strings to be loaded: with an empty numList, get(0) throws
                // IndexOutOfBoundsException.
                String num = numList.get(numPos);
                mListener.onNumPickCompleted(num);
            }
            dismissPopWin();
        }
    }

    /**
     * Looks for value in the new list before loading it; if value is absent, numPos keeps its
     * previous index.
     */
    public void setSelect(String value, List<String> numList) {
        // The first equal entry wins; equals is called on each entry, so the list may not contain
        // nulls.
        for (int i = 0; i < numList.size(); i++) {
            if (numList.get(i).equals(value)) {
                numPos = i;
                break;
            }
        }

        initPickerViews(numList);
    }

    /**
     * Shows the window at the bottom of the activity's decor view and slides the picker up from
     * one container height below over 400 ms; a null activity does nothing.
     */
    public void showPopWin(Activity activity) {
        if (null != activity) {
            TranslateAnimation trans = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            trans.setDuration(400);
            trans.setInterpolator(new AccelerateDecelerateInterpolator());
            pickerContainerV.startAnimation(trans);
        }
    }
}
