/*
 * Dialog for appending extra text to an appraisal the user already wrote. showDialog puts a Config
 * holding the appraisal id into the fragment arguments and shows the dialog. The send button trims
 * the typed text, refuses it if empty, optionally runs it through the async censor check, and then
 * hands the id and text to the injected presenter. The presenter answers through the
 * AddAppraisalView methods: the loading pair toggles the progress view, sendFail shows a toast,
 * and sendSuccess passes an AppraisalInfo to the caller's listener and closes the dialog.
 */
package com.nd.sdp.android.appraise.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.module_texteditor.framework.censor.action.CensorProgressListener;
import com.nd.module_texteditor.framework.censor.result.CensorResult;
import com.nd.module_texteditor.ui.CensorTextEditor;
import com.nd.sdp.android.appraise.base.CustomLemonMvpDiDialogFragment;
import com.nd.sdp.android.appraise.censor.GlobalCensorDelegate;
import com.nd.sdp.android.appraise.constract.AddAppraisalView;
import com.nd.sdp.android.appraise.di.AppComponent;
import com.nd.sdp.android.appraise.di.AppComponentFactory;
import com.nd.sdp.android.appraise.model.appraisal.AppraisalInfo;
import com.nd.sdp.android.appraise.presenter.AddAppraisalPresenter;
import com.nd.sdp.android.appraise.utils.DialogUtils;
import com.nd.sdp.android.appraise.utils.SdpConfigUtil;

import java.io.Serializable;

/**
 * Adds an additional appraisal to one's own appraisal.
 */
public class AddAppraisalDialog extends CustomLemonMvpDiDialogFragment<AddAppraisalView, AddAppraisalPresenter>
        implements AddAppraisalView {
    private static final String TAG = "AddAppraisalDialog";
    /**
     * Argument key for the Serializable Config; send and sendSuccess both read it back, so the
     * arguments must keep it for the whole life of the dialog.
     */
    private static final String CONFIG = "config";

    private CensorTextEditor mEtContent;
    private View mPbLoading;
    /**
     * Optional and set after showDialog returns; sendSuccess skips the notification while it is
     * still null.
     */
    private AddAppraisalListener mAddAppraisalListener;

    /**
     * Returns the dialog so the caller can attach a listener; the arguments are set before the
     * dialog is handed to the show helper, so they are present when its callbacks run.
     */
    public static AddAppraisalDialog showDialog(FragmentManager fm, Config config) {
        final AddAppraisalDialog dialog = new AddAppraisalDialog();
        Bundle args = new Bundle();
        args.putSerializable(CONFIG, config);
        dialog.setArguments(args);
        DialogUtils.safeShowDialogFragment(fm, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return dialog;
            }
        }, TAG);
        return dialog;
    }

    @Override
    public void inject(AppComponent appComponent) {
        // Fetches the component for this dialog's context through AppComponentFactory and lets it
        // inject this instance, which fills the presenter.
        AppComponentFactory.getAppComponent(getContext()).inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.apc_dialog_add_comment, container, false);
        mEtContent = (CensorTextEditor) view.findViewById(R.id.et_content);
        mEtContent.setHint(R.string.apc_additional_hint);
        mEtContent.setCensorActionDelegate(GlobalCensorDelegate.INSTANCE().getDefault());
        mEtContent.setCensorHighlightTextColor(SdpConfigUtil.getCensorHighlightColor());
        mPbLoading = view.findViewById(R.id.pb_loading);
        view.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means text of only spaces, e.g. "   ", becomes empty and is
                // refused with the empty-input message instead of being sent.
                String content = mEtContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    sendFail(getString(R.string.apc_input_empty));
                } else if (SdpConfigUtil.isCensorCheckEnable()) {
                    censorAndSend(content);
                } else {
                    send(content);
                }
            }
        });
        return view;
    }

    /** Sends the additional appraisal once the censor finds no sensitive word in it. */
    private void censorAndSend(final String content) {
        // The result arrives in a callback. An intercepted result and a failed check both end in a
        // toast with nothing sent, so a network error during censoring also blocks the send.
        mEtContent.getEditDataWithCensorCheckAsync(new CensorProgressListener() {
            @Override
            public void onCensorStart() {
            }

            @Override
            public void onCensorResult(CensorResult result) {
                if (result.isShouldIntercept()) {
                    sendFail(getString(R.string.apc_censor_check_error));
                } else {
                    send(content);
                }
            }

            @Override
            public void onCensorFailure(Throwable e) {
                sendFail(getString(R.string.apc_network_error));
            }
        });
    }

    private void send(String content) {
        // Reads the appraisal id from the Config stored by showDialog; if the caller built the
        // Config without setAppraisalId, the id passed on is null.
        Config config = (Config) getArguments().getSerializable(CONFIG);
        mPresenter.send(config.mAppraisalId, content);
    }

    public void setAddAppraisalListener(AddAppraisalListener addAppraisalListener) {
        mAddAppraisalListener = addAppraisalListener;
    }

    @Override
    public void showLoadingDialog() {
        mPbLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingDialog() {
        mPbLoading.setVisibility(View.GONE);
    }

    @Override
    public void sendSuccess(String content) {
        if (mAddAppraisalListener != null) {
            // Pairs the id with the text just sent; AppraisalDetailDialog writes this text into
            // its item as the additional content.
            Config config = (Config) getArguments().getSerializable(CONFIG);
            mAddAppraisalListener.addAppraisalSuccess(new AppraisalInfo(config.mAppraisalId, content));
        }
        dismiss();
    }

    @Override
    public void sendFail(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public interface AddAppraisalListener {
        void addAppraisalSuccess(AppraisalInfo appraisalInfo);
    }

    /**
     * Serializable so it can sit in the argument Bundle; the Builder is the only way to fill the
     * id, since the field has no setter.
     */
    public static class Config implements Serializable {
        private String mAppraisalId;

        public static class Builder {
            private String mAppraisalId;

            public Builder setAppraisalId(String appraisalId) {
                mAppraisalId = appraisalId;
                return this;
            }

            public Config build() {
                Config config = new Config();
                config.mAppraisalId = mAppraisalId;
                return config;
            }
        }
    }
}
