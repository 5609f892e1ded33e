/*
 * A confirm dialog whose title, content and button labels are set through setters before it is
 * shown, then applied to the views in afterCreate. Each text can come from a string or a resource
 * id. A string wins over a resource, and calling the resource setter clears any string set
 * earlier. Either a left/right button pair or one single button is shown, and clicks are forwarded
 * by view id to an OnBtnClickListener. On ink displays the dialog switches to a bordered
 * background with transparent buttons and black text.
 */
package com.nd.hy.android.sdp.qa.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.hy.android.sdp.qa.view.utils.CommonUtil;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 对话框+取消+确定+提示
 */
public class CommonConfirmDlg extends BaseDialogFragment implements View.OnClickListener {
    public static final String TAG = CommonConfirmDlg.class.getSimpleName();
    private LinearLayout mLlDialog;
    private RelativeLayout mLlTwoBtn;
    private TextView mTitleView;
    private TextView mContentView;
    private TextView mLeftBtnView;
    private TextView mRightBtnView;
    private TextView mSingleBtnView;
    /**
     * A non-null string here takes precedence over the matching *Res field in initView.
     */
    private String leftBtnText, rightBtnText, titleText, contentText, singleBtnText;
    /**
     * Zero means no resource was given. A missing title or content is then hidden, and a missing
     * button label falls back to a default.
     */
    private int leftBtnRes, rightBtnRes, titleRes, contentRes, singleBtnRes;
    private boolean isShowSingleBtn;
    private OnBtnClickListener onBtnClickListener;
    /**
     * Zero leaves the layout's own gravity unchanged.
     */
    private int contentGravity;

    public CommonConfirmDlg() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * 设置content文本的书写方式
     * @param gravity Gravity.CENTER Gravity.LEFT RIGHT
     */
    public void setContentGravity(int gravity) {
        contentGravity = gravity;
    }

    public void setTitle(int titleRes) {
        // Clearing the string lets the resource take effect, because initView checks the string
        // first.
        this.titleText = null;
        this.titleRes = titleRes;
    }

    public void setTitle(String titleText) {
        // titleRes is not cleared; the string simply takes precedence over it.
        this.titleText = titleText;
    }

    public void setContent(String contentText) {
        this.contentText = contentText;
    }

    public void setContent(int contentRes) {
        this.contentText = null;
        this.contentRes = contentRes;
    }

    public void setLeftBtn(String leftBtnText) {
        this.leftBtnText = leftBtnText;
    }

    public void setLeftBtn(int leftBtnRes) {
        this.leftBtnText = null;
        this.leftBtnRes = leftBtnRes;
    }

    public void setRightBtn(String rightBtnText) {
        this.rightBtnText = rightBtnText;
    }

    public void setRightBtn(int rightBtnRes) {
        this.rightBtnText = null;
        this.rightBtnRes = rightBtnRes;
    }

    public void setSingleBtn(String singleBtnText) {
        this.singleBtnText = singleBtnText;
    }

    public void setSingleBtn(int singleBtnRes) {
        this.singleBtnText = null;
        this.singleBtnRes = singleBtnRes;
    }

    public void setShowSingleBtn(boolean showSingleBtn) {
        isShowSingleBtn = showSingleBtn;
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_include_confirm;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // findView must run first, because initListener and initView use the fields it fills from
        // mRootView.
        findView();
        initListener();
        initView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the default dialog frame, so the custom style and the layout's
        // background define the look.
        setStyle(STYLE_NO_FRAME, R.style.EleQaCustomDlg);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored when no listener is set, and this handler does not dismiss the
        // dialog.
        int id = v.getId();
        if (onBtnClickListener != null) {
            if (id == R.id.tv_left_button) {
                onBtnClickListener.OnLeftClickListener();
            } else if (id == R.id.tv_right_button) {
                onBtnClickListener.OnRightClickListener();
            } else if (id == R.id.tv_single_button) {
                onBtnClickListener.OnSingleClickListener();
            }
        }
    }

    /**
     * 查找View.
     */
    private void findView() {
        mLlDialog = (LinearLayout) mRootView.findViewById(R.id.ll_dialog);
        mTitleView = (TextView) mRootView.findViewById(R.id.tv_status_title);
        mContentView = (TextView) mRootView.findViewById(R.id.tv_dialog_content);
        mLlTwoBtn = (RelativeLayout) mRootView.findViewById(R.id.ll_two_btn);
        mLeftBtnView = (TextView) mRootView.findViewById(R.id.tv_left_button);
        mRightBtnView = (TextView) mRootView.findViewById(R.id.tv_right_button);
        mSingleBtnView = (TextView) mRootView.findViewById(R.id.tv_single_button);
    }

    /**
     * 初始化Listener.
     */
    private void initListener() {
        mLeftBtnView.setOnClickListener(this);
        mRightBtnView.setOnClickListener(this);
        mSingleBtnView.setOnClickListener(this);
    }

    /**
     * 初始化控件的显示.
     */
    private void initView() {
        // Setter values are applied only here, when the views are built, so setters called after
        // the dialog is shown do not change it.
        if (contentGravity != 0)
            mContentView.setGravity(contentGravity);

        if (leftBtnText != null) {
            mLeftBtnView.setText(leftBtnText);
        } else if (leftBtnRes != 0) {
            mLeftBtnView.setText(leftBtnRes);
        } else {
            // Defaults are a cancel label on the left, and a confirm label on the right and on the
            // single button.
            mLeftBtnView.setText(getString(R.string.ele_qa_cancel));
        }
        if (rightBtnText != null) {
            mRightBtnView.setText(rightBtnText);
        } else if (rightBtnRes != 0) {
            mRightBtnView.setText(rightBtnRes);
        } else {
            mRightBtnView.setText(getString(R.string.ele_qa_confirm_sure));
        }
        if (singleBtnText != null) {
            mSingleBtnView.setText(singleBtnText);
        } else if (singleBtnRes != 0) {
            mSingleBtnView.setText(singleBtnRes);
        } else {
            mSingleBtnView.setText(getString(R.string.ele_qa_confirm_sure));
        }

        if (titleText != null) {
            mTitleView.setText(titleText);
        } else if (titleRes != 0) {
            mTitleView.setText(titleRes);
        } else {
            // A title or content with neither text nor resource is hidden entirely rather than
            // shown blank.
            mTitleView.setVisibility(View.GONE);
        }
        if (contentText != null) {
            mContentView.setText(contentText);
        } else if (contentRes != 0) {
            mContentView.setText(contentRes);
        } else {
            mContentView.setVisibility(View.GONE);
        }

        // The single button and the two-button row are mutually exclusive.
        if (isShowSingleBtn) {
            mLlTwoBtn.setVisibility(View.GONE);
            mSingleBtnView.setVisibility(View.VISIBLE);
        } else {
            mLlTwoBtn.setVisibility(View.VISIBLE);
            mSingleBtnView.setVisibility(View.GONE);
        }

        // The ink check always uses the application context. getContext() is used only to load the
        // text color, with the application context as a fallback when the fragment is detached.
        if (CommonUtil.isInkDisplay(AppFactory.instance().getIApfApplication().getApplicationContext())) {
            Context context = getContext();
            if (context == null) {
                context = AppFactory.instance().getIApfApplication().getApplicationContext();
            }
            int textColor = context.getResources().getColor(R.color.ele_qa_black);

            mLlDialog.setBackgroundResource(R.drawable.ele_qa_dialog_bg_with_border);
            mLeftBtnView.setBackgroundColor(Color.TRANSPARENT);
            mRightBtnView.setBackgroundColor(Color.TRANSPARENT);
            mSingleBtnView.setBackgroundColor(Color.TRANSPARENT);
            mLeftBtnView.setTextColor(textColor);
            mRightBtnView.setTextColor(textColor);
            mSingleBtnView.setTextColor(textColor);
        }
    }

    public interface OnBtnClickListener {
        void OnLeftClickListener();

        void OnRightClickListener();

        void OnSingleClickListener();
    }
}
