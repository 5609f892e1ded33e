/*
 * A confirm dialog with cancel and sure buttons around one line of text, which reports the choice
 * to a callback. showConfirmDialog builds it through ViewUtil.safeShowDialogFragment: newInstance
 * stores the text, and the builder attaches the callback. onCreate applies the style and takes the
 * callback back from a target fragment, and bindView fills the buttons and text. Either button
 * runs the callback if present, sends an analytics event and dismisses. Outside touches and the
 * back key don't close the dialog.
 */
package com.nd.hy.android.elearning.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.util.UmengAnalyticsUtils;
import com.nd.hy.android.elearning.util.ViewUtil;

public class EleJobModifyPostionConfirmDialog extends EleBaseDialogFragment implements View.OnClickListener {

    public static final String TAG = EleJobModifyPostionConfirmDialog.class.getSimpleName();
    private TextView mLeftBtnView;
    private TextView mRightBtnView;

    public interface EleJobModifyDialogCallback {
        void doConfirm(EleJobModifyPostionConfirmDialog f);

        void doCancel(EleJobModifyPostionConfirmDialog f);
    }

    /**
     * The content is static, so it is shared by all instances; the most recent newInstance call
     * wins, and the value outlives the dialog. The callback belongs to this dialog; a callback
     * that is a fragment is also its target, so a dialog recreated after rotation calls the new
     * screen.
     */
    private EleJobModifyDialogCallback mCallBack;
    private static String mContentStr;
    private TextView mTitleView;
    private TextView mContentView;
    private boolean mShowed = false;

    /**
     * Sets no arguments. bindView later reads the text from the static field, so a second call
     * before the first dialog binds its view changes what the first dialog shows.
     */
    public static EleJobModifyPostionConfirmDialog newInstance(String result) {
        EleJobModifyPostionConfirmDialog f = new EleJobModifyPostionConfirmDialog();
        mContentStr = result;
        return f;
    }

    /**
     * Returns false and shows nothing when content is null, and true otherwise. The content string
     * is also passed as the last argument of safeShowDialogFragment.
     */
    public static boolean showConfirmDialog(FragmentActivity fragmentActivity, final String content, EleJobModifyDialogCallback mCallback) {
        if (content == null) {
            return false;
        } else {
            ViewUtil.safeShowDialogFragment(fragmentActivity.getSupportFragmentManager(), new ViewUtil.IDialogBuilder<DialogFragment>() {
                @Override
                public DialogFragment build() {
                    EleJobModifyPostionConfirmDialog f = EleJobModifyPostionConfirmDialog.newInstance(content);
                    f.mCallBack = mCallback;
                    if (mCallback instanceof Fragment) {
                        f.setTargetFragment((Fragment) mCallback, 0);
                    }
                    return f;
                }
            }, content);
            return true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.EleConfirmDialog);
        // This runs after build() has set mCallBack on first show, and it replaces mCallBack only
        // when the target implements the interface. A callback that isn't a fragment keeps the
        // directly set value, but that value is lost once the dialog is recreated.
        if (getTargetFragment() instanceof EleJobModifyDialogCallback) {
            mCallBack = (EleJobModifyDialogCallback) getTargetFragment();
        }
    }

    @Override
    protected View onBaseCreateView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.ele_include_confirm, null);
        return v;
    }

    @Override
    protected void bindView(View v, Bundle savedInstanceState) {
        mTitleView = (TextView) v.findViewById(R.id.tv_status_title);
        mContentView = (TextView) v.findViewById(R.id.tv_dialog_content);
        mLeftBtnView = (TextView) v.findViewById(R.id.tv_left_button);
        mRightBtnView = (TextView) v.findViewById(R.id.tv_right_button);
        mLeftBtnView.setOnClickListener(this);
        mRightBtnView.setOnClickListener(this);

        // Only the content line and the two buttons are shown. The layout's title view stays
        // hidden.
        mTitleView.setVisibility(View.GONE);

        mLeftBtnView.setText(getString(R.string.ele_confirm_cancel));
        mRightBtnView.setText(getString(R.string.ele_confirm_sure));

        showViewContent(mContentStr);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both settings need the Dialog that DialogFragment creates, which exists by this point.
        // Together with onKeyListener, they leave the two buttons as the only way to close the
        // dialog.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(onKeyListener);
        getArguments();

    }

    private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Consuming the back key's down event keeps the dialog's default back handling from
            // running. Every other key returns false and is handled as usual.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                return true;
            }

            return false;
        }
    };

    @Override
    public void onClick(View view) {
        // The analytics event goes after the callback, and dismiss runs after either branch, so a
        // callback does not need to dismiss the dialog itself.
        int viewId = view.getId();
        if (viewId == R.id.tv_left_button) {
            if (mCallBack != null) {
                mCallBack.doCancel(this);
            }
            UmengAnalyticsUtils.eventJobApplyCancle(getContext());
        } else if (viewId == R.id.tv_right_button) {
            if (mCallBack != null) {
                mCallBack.doConfirm(this);
            }
            UmengAnalyticsUtils.eventJobApplySure(getContext());
        }
        dismiss();
    }

    /**
     * mShowed stops the text from being set twice when bindView runs again on the same instance.
     * Because it is an instance field, a recreated dialog sets the text anew from the static
     * field.
     */
    private void showViewContent(String content) {
        if (!mShowed) {
            mContentView.setText(content);
            mShowed = true;
        }
    }
}
