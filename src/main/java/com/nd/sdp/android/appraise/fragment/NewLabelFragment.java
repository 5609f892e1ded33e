/*
 * Collects one new label title in an editor with content censoring and reports it through
 * OnNewLabelConfirmListener. Confirm trims the text and rejects it when empty or longer than 6
 * characters. It then runs the async censor check when enabled, and rejects titles already in the
 * list given by setLabelList. On success it calls the confirm listener, then the dismiss listener,
 * then onBackPressed. Cancel calls only the dismiss listener before going back.
 */
package com.nd.sdp.android.appraise.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.social.audiorecorder.util.common.ToastUtils;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.module_texteditor.framework.censor.action.CensorProgressListener;
import com.nd.module_texteditor.framework.censor.result.CensorResult;
import com.nd.module_texteditor.ui.CensorTextEditor;
import com.nd.sdp.android.appraise.censor.GlobalCensorDelegate;
import com.nd.sdp.android.appraise.model.dto.Label;
import com.nd.sdp.android.appraise.utils.CommonUtils;
import com.nd.sdp.android.appraise.utils.SdpConfigUtil;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

public class NewLabelFragment extends Fragment {
    private TextView mCancelTv;
    private TextView mConfirmTv;
    private CensorTextEditor mNewLabelEt;
    /**
     * Used only for the duplicate check and never changed here; may be null, which disables that
     * check.
     */
    private List<Label> mLabelList;
    private OnNewLabelConfirmListener mOnNewLabelConfirmListener;
    private OnDismissListener mOnDismissListener;
    private LinearLayout mLlParent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.apc_fragment_new_label, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View v) {
        // Makes the root clickable so taps on its blank area stay in this overlay instead of
        // reaching the screen beneath.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mLlParent = (LinearLayout) v.findViewById(R.id.ll_parent);
        mNewLabelEt = (CensorTextEditor) v.findViewById(R.id.et_new_label);
        mNewLabelEt.setCensorActionDelegate(GlobalCensorDelegate.INSTANCE().getDefault());
        mNewLabelEt.setCheckStragtegy(17);

        mNewLabelEt.setCensorHighlightTextColor(SdpConfigUtil.getCensorHighlightColor());
        mCancelTv = (TextView) v.findViewById(R.id.tv_cancel);
        mConfirmTv = (TextView) v.findViewById(R.id.tv_confirm);
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnDismissListener != null) {
                    mOnDismissListener.OnDismiss();
                }
                getActivity().onBackPressed();
            }
        });

        mConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so surrounding spaces never count toward the length or the duplicate
                // check.
                String label = mNewLabelEt.getText().toString().trim();
                if(TextUtils.isEmpty(label)) {
                    Toast.makeText(getActivity(), "未输入标签", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The limit counts UTF-16 code units, so a character outside the basic plane
                // counts as two.
                if(label.length() > 6) {
                    Toast.makeText(getActivity(), "请输入不超过6个字的标签", Toast.LENGTH_SHORT).show();
                    return;
                }

                censorHandler(label);
            }
        });

        // Falls back to the application context when the fragment is not attached to a context.
        Context context = getContext();
        if (context == null) {
             context = AppFactory.instance().getIApfApplication().getApplicationContext();
        }
        boolean isInkDisplay = CommonUtils.isInkDisplay(context);
        if (isInkDisplay) {
            mLlParent.setBackgroundResource(R.drawable.apc_bg_dialog_with_border);
        }
    }

    private void censorHandler(final String label) {
        // When checking is off, the label goes straight to the duplicate check.
        if (SdpConfigUtil.isCensorCheckEnable()) {
            mNewLabelEt.getEditDataWithCensorCheckAsync(new CensorProgressListener() {
                @Override
                public void onCensorStart() {

                }

                @Override
                public void onCensorResult(CensorResult result) {
                    // Passes on the trimmed text taken before the check, not data returned by the
                    // editor.
                    if (!result.isShouldIntercept()) {
                        onNewLabelConfirm(label);
                    } else {
                        ToastUtils.display(getContext(), getResources().getString(R.string.apc_censor_check_error));
                    }
                }

                @Override
                public void onCensorFailure(Throwable e) {

                }
            });
        } else {
            onNewLabelConfirm(label);
        }
    }

    private void onNewLabelConfirm(String label) {
        // On a duplicate only a toast is shown and the screen stays open for another try.
        if(checkLabel(label)) {
            ToastUtils.display(getContext(), getResources().getString(R.string.apc_label_exist));
        }else {
            if(mOnNewLabelConfirmListener != null) {
                // The listener runs before the back press, so the opener's list is updated before
                // this fragment is removed.
                mOnNewLabelConfirmListener.onNewLabelConfirm(label);
            }
            if(mOnDismissListener != null) {
                mOnDismissListener.OnDismiss();
            }
            // Pops this fragment when it was added to the back stack, as the label-choose screens
            // do.
            getActivity().onBackPressed();
        }
    }

    public void setLabelList(List<Label> labelList) {
        mLabelList = labelList;
    }

    private boolean checkLabel(String label) {
        // Returns false for a null or empty list or empty input, so those cases always count as
        // new.
        if(mLabelList == null || mLabelList.isEmpty() || TextUtils.isEmpty(label)) {
            return false;
        }

        for(Label l : mLabelList) {
            // Exact, case-sensitive comparison against each title, so "Good" and "good" are both
            // allowed.
            if(label.equals(l.title)) {
                return true;
            }
        }

        return false;
    }

    public void setOnNewLabelConfirmListener(OnNewLabelConfirmListener onNewLabelConfirmListener) {
        this.mOnNewLabelConfirmListener = onNewLabelConfirmListener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.mOnDismissListener = listener;
    }

    public interface OnNewLabelConfirmListener {
        void onNewLabelConfirm(String label);
    }

    public interface OnDismissListener {
        void OnDismiss();
    }
}
