/*
 * Pop-up menu with two choices, all questions and my questions, shown as a drop-down near a view
 * and reporting the choice as a number through `PopMenuListener`. `initPop` must run before
 * `showPopupWindow`, because it creates the two text views that the show call marks as selected.
 */
package com.nd.hy.android.sdp.qa.view.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.sdp.qa.view.utils.CommonUtil;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.sdp.imapp.fix.ImAppFix;

/**
 * <p>
 * 描述:筛选
 * </p>
 */

public class QuestionTypePopupWindow extends PopupWindow implements View.OnClickListener {

    private Activity activity;
    private View contentView;
    private TextView tvAllQuestion, tvMyQuestion;
    private PopMenuListener popMenuListener;


    public QuestionTypePopupWindow(Activity context) {
        super(context);
        this.activity = context;
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * 加载布局
     */
    public void initPop(PopMenuListener popMenuListener) {
        // Inflated with no parent, so the popup's own sizes set below decide the layout.
        contentView = LayoutInflater.from(activity).inflate(R.layout.ele_qa_popup_question_type, null);
        tvAllQuestion = (TextView) contentView.findViewById(R.id.tv_all_question);
        tvMyQuestion = (TextView) contentView.findViewById(R.id.tv_my_question);
        tvAllQuestion.setOnClickListener(this);
        tvMyQuestion.setOnClickListener(this);
        this.popMenuListener = popMenuListener;
        setContentView(contentView);

        //设置PopupWindow是否能响应外部点击事件
        setOutsideTouchable(true);
        //设置PopupWindow是否能响应点击事件
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        update();
        // A transparent background is set for the popup.
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);

    }

    /**
     * 显示popupWindow
     */
    public void showPopupWindow(int selectType, View parent) {
        // Type 2 marks "my questions" as selected; any other value marks "all questions".
        if (selectType == 2) {
            tvMyQuestion.setSelected(true);
            tvAllQuestion.setSelected(false);
        } else {
            tvMyQuestion.setSelected(false);
            tvAllQuestion.setSelected(true);
        }
        // Calling this again while the popup is open closes it, so one anchor tap both opens and
        // closes the menu.
        if (!isShowing()) {
            // The `showAsDropDown` overload with a gravity needs API 19, so it is used only for
            // right-to-left layouts on those versions. Both branches shift the popup 8dp left and
            // 42dp up.
            if (CommonUtil.isRTLSupport(activity) && Build.VERSION.SDK_INT >= 19) {
                this.showAsDropDown(parent, ViewUtil.dpToPx(activity, -8), ViewUtil.dpToPx(activity, -42), Gravity.TOP | Gravity.END);
            } else {
                this.showAsDropDown(parent, ViewUtil.dpToPx(activity, -8), ViewUtil.dpToPx(activity, -42));
            }
        } else {
            this.dismiss();
        }

    }


    @Override
    public void onClick(View v) {
        // Reports 3 for all questions and 2 for my questions. Tapping a choice does not close the
        // popup.
        int id = v.getId();
        if (id == R.id.tv_all_question) {
            if (popMenuListener != null) {
                popMenuListener.onClick(3);
            }
        } else if (id == R.id.tv_my_question) {
            if (popMenuListener != null) {
                popMenuListener.onClick(2);
            }
        }
    }

    public interface PopMenuListener {
        void onClick(int type);
    }
}
