/*
 * Shows a bottom action sheet for an appraisal identified by id, with only cancel and report.
 * showDialog builds the fragment inside a DialogUtils builder, passing the id and feedback name as
 * string arguments. onActivityCreated places the window, then runs initData, initView and
 * initEvent in that order. Report wraps the id and name in a FeedBackData, formats it with the
 * configured feedback code into a page address, and opens that address through the AppFactory page
 * router. EmptyPresenter fills the presenter slot, as this dialog makes no presenter calls.
 */
package com.nd.sdp.android.appraise.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.android.appraise.base.CustomLemonMvpDiDialogFragment;
import com.nd.sdp.android.appraise.base.CustomLemonView;
import com.nd.sdp.android.appraise.cloudaltas.CloudAltasManager;
import com.nd.sdp.android.appraise.di.AppComponent;
import com.nd.sdp.android.appraise.di.AppComponentFactory;
import com.nd.sdp.android.appraise.model.feedback.FeedBackData;
import com.nd.sdp.android.appraise.presenter.EmptyPresenter;
import com.nd.sdp.android.appraise.utils.DialogUtils;
import com.nd.sdp.android.appraise.utils.SdpConfigUtil;
import com.nd.smartcan.appfactory.AppFactory;

public class OthersAppraisalOperateDialog extends CustomLemonMvpDiDialogFragment<CustomLemonView, EmptyPresenter> {

    private static final String TAG = "OthersAppraisalOperateDialog";

    private static final String APPRAISAL_FEEDBACK_NAME = "appraisal_feedback_name";
    private static final String APPRAISAL_ID = "appraisal_Id";
    private static final String CONTAINER_TYPE = "container_type";
    /**
     * Feedback type passed as the first FeedBackData argument; unlike the other constants it is an
     * instance field.
     */
    private final String APPRAISAL_FEEDBACK_TYPE = "appraisal";
    /**
     * feedback
     */
    private static final String ELEARNING_FEEDBACK_CMP = "cmp://com.nd.sdp.component.elearning-feedback-comp/feedback?feedbackCode=%s&data=%s";

    private TextView mTvCancel;
    private TextView mTvReport;

    private String mAppraisalId;
    private String mAppraisalFeedbackName;

    public OthersAppraisalOperateDialog() {
    }

    /**
     * The fragment is built inside the builder and nothing is returned, so callers never hold the
     * instance.
     */
    public static void showDialog(FragmentManager fm, final String appraisalId, final String feedbackName) {
        DialogUtils.safeShowDialogFragment(fm, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return newInstance(appraisalId, feedbackName);
            }
        }, TAG);
    }

    private static DialogFragment newInstance(String appraisalId, String feedbackName) {
        OthersAppraisalOperateDialog fragment = new OthersAppraisalOperateDialog();
        Bundle args = new Bundle();
        args.putString(APPRAISAL_ID, appraisalId);
        args.putString(APPRAISAL_FEEDBACK_NAME, feedbackName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ApcComDialog);
    }

    @Override
    public void inject(AppComponent appComponent) {
        AppComponentFactory.getAppComponent(getContext()).inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; placement comes from the window attributes set in
        // onActivityCreated.
        View rootView = inflater.inflate(R.layout.apc_dialog_others_appraisal_operate, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When recreated from saved state the dialog closes at once; initialisation runs only
        // after a fresh show.
        if(savedInstanceState != null){
            dismiss();
            return;
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);

        getDialog().setCanceledOnTouchOutside(true);
        // initView must run before initEvent so the listeners have views to attach to, and
        // initData before initEvent because the report handler reads mAppraisalId and
        // mAppraisalFeedbackName.
        initData();
        initView();
        initEvent();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(APPRAISAL_ID, mAppraisalId);
        outState.putString(APPRAISAL_FEEDBACK_NAME, mAppraisalFeedbackName);
    }

    private void initData() {
        Bundle args = getArguments();
        // Either value is null if the caller passed null, and both go into FeedBackData as read.
        mAppraisalId = args.getString(APPRAISAL_ID);
        mAppraisalFeedbackName = args.getString(APPRAISAL_FEEDBACK_NAME);
    }

    private void initView() {
        if (getView() != null) {
            mTvCancel = (TextView) getView().findViewById(R.id.tv_cancel);
            mTvReport = (TextView) getView().findViewById(R.id.tv_report);
        }
    }

    private void initEvent() {
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no feedback code the page address cannot be built, so a toast is shown and
                // the dialog stays open.
                if (TextUtils.isEmpty(SdpConfigUtil.getFeedBackCode())) {
                    Toast.makeText(getContext(), getString(R.string.apc_feedback_code_null), Toast.LENGTH_SHORT).show();
                } else {
                    // Records the report click for this id before leaving the dialog.
                    CloudAltasManager.vieweValReportClick(mAppraisalId);
                    FeedBackData feedBackData = new FeedBackData(APPRAISAL_FEEDBACK_TYPE, mAppraisalId, mAppraisalFeedbackName);
                    // The template's two %s take the feedback code and then
                    // FeedBackData.toString(), in that order; for code C and data D the query
                    // becomes feedbackCode=C&data=D. The dialog is dismissed after navigating.
                    String feedbackCmp = String.format(ELEARNING_FEEDBACK_CMP, SdpConfigUtil.getFeedBackCode(), feedBackData.toString());
                    Log.e("appraisal_pro", "cmp:" + feedbackCmp);
                    AppFactory.instance().getIApfPage().goPage(getContext(), feedbackCmp);
                    dismiss();
                }
            }
        });
    }
}
