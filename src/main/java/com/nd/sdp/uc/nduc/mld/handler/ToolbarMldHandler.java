/*
 * Records toolbar changes through fluent setters and applies them to an activity in one execute
 * call, in a fixed order: title, visibility, menu action, action reset, then back-click listener.
 * Unset fields are skipped, so only the requested changes are applied.
 */
package com.nd.sdp.uc.nduc.mld.handler;

import android.text.TextUtils;
import android.view.View;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.uc.nduc.mld.MldHandler;
import com.nd.sdp.uc.nduc.view.base.NdUcBaseMvvmActivity;

public class ToolbarMldHandler extends MldHandler {

    private int mTitleId;
    private String mTitleText;
    private int mActionNameId;
    private boolean mResetAction;
    private  View.OnClickListener mOnActionListener;
    /**
     * Boxed types let null mean "not requested", so execute can tell an unset visibility apart
     * from a value such as 0.
     */
    private Integer mVisibility;
    private View.OnClickListener mOnBackClickListener;
    private Boolean mRemoveOnBackClickListener;

    private ToolbarMldHandler() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public static ToolbarMldHandler create() {
        return new ToolbarMldHandler();
    }

    public ToolbarMldHandler withTitle(int titleId) {
        mTitleId = titleId;
        return this;
    }

    public ToolbarMldHandler withTitle(String titleText) {
        mTitleText = titleText;
        return this;
    }

    public ToolbarMldHandler withVisibility(int visibility){
        mVisibility = visibility;
        return  this;
    }

    public ToolbarMldHandler setAction(int actionNameId, View.OnClickListener onActionListener) {
        mActionNameId = actionNameId;
        mOnActionListener = onActionListener;
        return this;
    }

    public ToolbarMldHandler resetAction(boolean resetAction){
        mResetAction = resetAction;
        return this;
    }

    public ToolbarMldHandler setOnBackClickListener(View.OnClickListener onBackClickListener){
        mOnBackClickListener = onBackClickListener;
        return this;
    }

    public ToolbarMldHandler removeOnBackClickListener(boolean remove){
        mRemoveOnBackClickListener = remove;
        return this;
    }

    @Override
    protected void execute(NdUcBaseMvvmActivity activity) {
        // A positive resource id beats a text title, and an empty text title leaves the current
        // title untouched.
        if (mTitleId > 0) {
            activity.setTitle(mTitleId);
        } else if (!TextUtils.isEmpty(mTitleText)) {
            activity.setTitle(mTitleText);
        }
        if(mVisibility != null){
            activity.setToolBarVisibility(mVisibility);
        }
        // Setting and resetting the action can both happen in one run. The reset comes after the
        // set, so when both are requested the reset runs last.
        if(mActionNameId > 0) {
            activity.setMenuAction(mActionNameId, mOnActionListener);
        }
        if(mResetAction){
            activity.resetMenuAction();
        }
        // A non-null listener is installed before the removal check, so if both are requested the
        // removal runs after the install.
        if(mOnBackClickListener != null){
            activity.setOnBackClickListener(mOnBackClickListener);
        }
        if(mRemoveOnBackClickListener != null){
            activity.removeOnBackClickListener();
        }
    }

}
