/*
 * Dialog for writing a comment on an appraisal or a reply to one of its comments. showDialog
 * stores both ids as string arguments, and AppraisalDetailDialog passes a null comment id for a
 * comment on the appraisal itself. Sending trims the text, refuses empty input, optionally runs
 * the async censor check, then reports the click, shows the progress view and asks the presenter
 * to post. The presenter answers through AddCommentView: hideLoadingDialog clears the progress
 * view, showToast reports errors, and sendSuccess tells the listener and closes the dialog.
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
import com.nd.sdp.android.appraise.cloudaltas.CloudAltasManager;
import com.nd.sdp.android.appraise.constract.AddCommentView;
import com.nd.sdp.android.appraise.di.AppComponent;
import com.nd.sdp.android.appraise.di.AppComponentFactory;
import com.nd.sdp.android.appraise.presenter.AddCommentPresenter;
import com.nd.sdp.android.appraise.utils.DialogUtils;
import com.nd.sdp.android.appraise.utils.SdpConfigUtil;

/**
 * Writes a comment on an appraisal, or a reply to one of its comments.
 */
public class AddCommentDialog extends CustomLemonMvpDiDialogFragment<AddCommentView, AddCommentPresenter>
        implements AddCommentView {
    private static final String TAG = "AddCommentDialog";
    private static final String APPRAISAL_ID = "appraisal_id";
    private static final String COMMENT_ID = "comment_id";

    private CensorTextEditor mEtContent;
    private View mPbLoading;
    /**
     * Optional callback; AppraisalDetailDialog uses it to reload its comment list after a post.
     */
    private CommentListener mCommentListener;

    public static AddCommentDialog showDialog(FragmentManager fm, String appraisalId, String commentId) {
        final AddCommentDialog dialog = new AddCommentDialog();
        Bundle args = new Bundle();
        args.putString(APPRAISAL_ID, appraisalId);
        args.putString(COMMENT_ID, commentId);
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
        AppComponentFactory.getAppComponent(getContext()).inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.apc_dialog_add_comment, container, false);
        mEtContent = (CensorTextEditor) view.findViewById(R.id.et_content);
        mEtContent.setCensorActionDelegate(GlobalCensorDelegate.INSTANCE().getDefault());
        mEtContent.setCensorHighlightTextColor(SdpConfigUtil.getCensorHighlightColor());
        mPbLoading = view.findViewById(R.id.pb_loading);
        view.findViewById(R.id.tv_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input trims to empty and stops here with a toast, so the
                // presenter never receives blank text.
                String content = mEtContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast(getString(R.string.apc_input_empty));
                    return;
                }
                if (SdpConfigUtil.isCensorCheckEnable()) {
                    censorAndSend(content);
                } else {
                    send(content);
                }
            }
        });
        return view;
    }

    /** Sends the comment once the censor finds no sensitive word in it. */
    private void censorAndSend(final String content) {
        // Interception and a failed check both stop the send with a toast; only a passing result
        // reaches send.
        mEtContent.getEditDataWithCensorCheckAsync(new CensorProgressListener() {
            @Override
            public void onCensorStart() {
            }

            @Override
            public void onCensorResult(CensorResult result) {
                if (result.isShouldIntercept()) {
                    showToast(getString(R.string.apc_censor_check_error));
                } else {
                    send(content);
                }
            }

            @Override
            public void onCensorFailure(Throwable e) {
                showToast(getString(R.string.apc_network_error));
            }
        });
    }

    private void send(String content) {
        String appraisalId = getArguments().getString(APPRAISAL_ID);
        // The click is reported before the progress view appears and before the presenter call, so
        // it counts every attempt that passed validation, including ones that fail later.
        CloudAltasManager.vieweValReplayClick(appraisalId);
        // This dialog turns the progress view on itself; the view interface only offers
        // hideLoadingDialog to turn it off again.
        mPbLoading.setVisibility(View.VISIBLE);
        // The comment id may be null and is passed through unchanged.
        mPresenter.send(appraisalId, getArguments().getString(COMMENT_ID), content);
    }

    public void setCommentListener(CommentListener commentListener) {
        mCommentListener = commentListener;
    }

    @Override
    public void hideLoadingDialog() {
        mPbLoading.setVisibility(View.GONE);
    }

    @Override
    public void sendSuccess() {
        if (mCommentListener != null) {
            mCommentListener.commentSuccess();
        }
        dismiss();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public interface CommentListener {
        void commentSuccess();
    }
}
