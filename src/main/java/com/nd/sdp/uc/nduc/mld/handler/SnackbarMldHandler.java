/*
 * Builds and shows a styled Snackbar on an activity's root view. The fluent with-methods only
 * record settings on the handler. execute then resolves defaults from the type, picks the message
 * and action text, colours the bar and text, adds a leading icon and shows the bar. A zero in any
 * colour or icon field means "not set" and falls back to a resource default.
 */
package com.nd.sdp.uc.nduc.mld.handler;

import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.sdp.uc.nduc.mld.MldHandler;
import com.nd.sdp.uc.nduc.view.base.NdUcBaseMvvmActivity;
import com.nd.smartcan.commons.util.logger.Logger;

public class SnackbarMldHandler extends MldHandler {
    private static final String TAG = SnackbarMldHandler.class.getSimpleName();

    /**
     * execute reads these type codes to pick the default background; any other value falls back to
     * the tip background.
     */
    public static final int SNACKBAR_TYPE_TIP = 0;
    public static final int SNACKBAR_TYPE_WARM = 1;
    public static final int SNACKBAR_TYPE_ERROR = 2;
    public static final int SNACKBAR_TYPE_SUCCESS = 3;

    /**
     * mDuration is passed straight to Snackbar.make. Unless set it stays 0, which equals
     * Snackbar.LENGTH_LONG.
     */
    private int mDuration;
    private int mBackgroundColor;
    private int mMsgColor;
    private int mActionTextColor;
    private int mType;
    private int mMsgId;
    private String mMsg;
    private String mActionText;
    private int mActionTextId;
    private int mIconId;
    private View.OnClickListener mListener;

    private SnackbarMldHandler() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public static SnackbarMldHandler create() {
        return new SnackbarMldHandler();
    }

    public SnackbarMldHandler withMsg(String msg) {
        mMsg = msg;
        return this;
    }

    /**
     * A resource id here wins over any string set with withMsg(String), because execute checks
     * mMsgId > 0 first.
     */
    public SnackbarMldHandler withMsg(int msgId) {
        mMsgId = msgId;
        return this;
    }

    public SnackbarMldHandler withActionText(String actionText, View.OnClickListener listener) {
        mActionText = actionText;
        mListener = listener;
        return this;
    }

    /**
     * Uses the same precedence as the message: a positive id beats text given to the other
     * overload. Both overloads share one listener field, so the listener from the last call is
     * kept.
     */
    public SnackbarMldHandler withActionText(int actionTextId, View.OnClickListener listener) {
        mActionTextId = actionTextId;
        mListener = listener;
        return this;
    }

    public SnackbarMldHandler withDuration(int duration) {
        mDuration = duration;
        return this;
    }

    public SnackbarMldHandler withMsgColor(int msgColor) {
        mMsgColor = msgColor;
        return this;
    }

    public SnackbarMldHandler withActionTextColor(int actionTextColor) {
        mActionTextColor = actionTextColor;
        return this;
    }

    public SnackbarMldHandler withBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
        return this;
    }

    /**
     * 提示类型，主要用于区分提示信息的类型，便于设置背景色以及Icon
     * {@see SNACKBAR_TYPE_TIP}
     * {@see SNACKBAR_TYPE_WARM}
     * {@see SNACKBAR_TYPE_ERROR}
     * {@see SNACKBAR_TYPE_SUCCESS}
     */
    public SnackbarMldHandler withType(int type) {
        mType = type;
        return this;
    }

    public SnackbarMldHandler withIcon(int iconId) {
        mIconId = iconId;
        return this;
    }

    @Override
    protected void execute(final NdUcBaseMvvmActivity activity) {
        // Starts from the warning drawable, which is used only when no icon was set with withIcon.
        int icon = R.drawable.skin_nduc_warning_icon;
        int defaultBackgroundColor;
        switch (mType) {
            case SNACKBAR_TYPE_TIP:
                defaultBackgroundColor = activity.getResources().getColor(R.color.skin_nd_uc_bg_snackbar_tip);
                break;
            case SNACKBAR_TYPE_WARM:
                defaultBackgroundColor = activity.getResources().getColor(R.color.skin_nd_uc_bg_snackbar_warning);
                icon = R.drawable.skin_nduc_warning_icon;
                break;
            case SNACKBAR_TYPE_ERROR:
                defaultBackgroundColor = activity.getResources().getColor(R.color.skin_nd_uc_bg_snackbar_error);
                break;
            case SNACKBAR_TYPE_SUCCESS:
                defaultBackgroundColor = activity.getResources().getColor(R.color.skin_nd_uc_bg_snackbar_success);
                break;
            default:
                defaultBackgroundColor = activity.getResources().getColor(R.color.skin_nd_uc_bg_snackbar_tip);
                break;
        }

        // The resolved default is stored back into the field. On a later execute the colour then
        // counts as set, and the type is no longer consulted.
        if (mBackgroundColor == 0) {
            mBackgroundColor = defaultBackgroundColor;
        }

        if (mIconId == 0) {
            mIconId = icon;
        }

        Snackbar snackbar;

        // Without a usable message no bar is built: a warning is logged and nothing is shown. For
        // example, create().withType(SNACKBAR_TYPE_ERROR) alone shows nothing.
        if (mMsgId > 0) {
            snackbar = Snackbar.make(activity.getRootView(), mMsgId, mDuration);
        } else if (!TextUtils.isEmpty(mMsg)) {
            snackbar = Snackbar.make(activity.getRootView(), mMsg, mDuration);
        } else {
            Logger.w(TAG, "The message of snackbar is empty!");
            return;
        }

        String actionText = "";
        if (mActionTextId > 0) {
            actionText = activity.getResources().getString(mActionTextId);
        } else if (!TextUtils.isEmpty(mActionText)) {
            actionText = mActionText;
        }

        // The action button is added only when some action text resolved; a listener given without
        // text is never attached.
        if (!TextUtils.isEmpty(actionText)) {
            final Snackbar actionSnackbar = snackbar;
            // Wraps the caller's listener so that a tap first dismisses the bar and then forwards
            // the click, if a listener was given.
            snackbar.setAction(actionText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actionSnackbar.dismiss();
                    if (null != mListener) {
                        mListener.onClick(v);
                    }
                }
            });
            if (mActionTextColor == 0) {
                mActionTextColor = activity.getResources().getColor(R.color.skin_nd_uc_text_blue);
            }
            snackbar.setActionTextColor(mActionTextColor);
        }
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(mBackgroundColor);
        // Looks up the Snackbar layout's built-in message TextView by the support library id so it
        // can be recoloured and given the icon.
        TextView tvMsg = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        if (mMsgColor != 0) {
            tvMsg.setTextColor(mMsgColor);
        } else {
            tvMsg.setTextColor(activity.getResources().getColor(R.color.common_text_color_primary));
        }

        // Puts the icon on the start side of the message. Centring vertically keeps the text
        // aligned with it.
        tvMsg.setCompoundDrawablesRelativeWithIntrinsicBounds(mIconId, 0, 0, 0);
        tvMsg.setGravity(Gravity.CENTER_VERTICAL);

        snackbar.show();
    }

}
