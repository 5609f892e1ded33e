/*
 * Shows a bottom action sheet for one of the user's appraisals, offering edit, add and delete
 * actions according to the flags in a Serializable Config carried in the fragment arguments.
 * showDialog builds the fragment and stores Config in its arguments. Once the activity is created,
 * initData reads Config, initView finds the views, and initEvent wires the buttons or hides them,
 * in that order. Delete swaps the sheet for a centred confirmation panel in the same dialog and
 * asks the presenter to delete. The presenter answers through the MineAppraisalOperateView
 * callbacks, and callers hear of edits, additions and successful deletes through an optional
 * OperateListener.
 */
package com.nd.sdp.android.appraise.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.android.appraise.base.CustomLemonMvpDiDialogFragment;
import com.nd.sdp.android.appraise.cloudaltas.CloudAltasManager;
import com.nd.sdp.android.appraise.constract.MineAppraisalOperateView;
import com.nd.sdp.android.appraise.di.AppComponent;
import com.nd.sdp.android.appraise.di.AppComponentFactory;
import com.nd.sdp.android.appraise.model.appraisal.AppraisalList;
import com.nd.sdp.android.appraise.model.appraisal.Operation;
import com.nd.sdp.android.appraise.presenter.MineAppraisalOperatePresenter;
import com.nd.sdp.android.appraise.utils.CommonUtils;
import com.nd.sdp.android.appraise.utils.DialogUtils;
import com.nd.sdp.android.appraise.utils.IntentUtils;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.Serializable;

/**
 * The inherited mPresenter is filled in by MineAppraisalOperateDialog_MembersInjector, and the
 * presenter reports back through deleteAppraisalSuccess and deleteAppraisalFail.
 */
public class MineAppraisalOperateDialog extends CustomLemonMvpDiDialogFragment<MineAppraisalOperateView, MineAppraisalOperatePresenter>
        implements MineAppraisalOperateView {

    private static final String TAG = "MineAppraisalOperateDialog";

    /**
     * Bundle key used both for the Config argument and in onSaveInstanceState.
     */
    private static final String CONFIG = "config";

    /**
     * Action-sheet panel; it is hidden when showDeleteConfirmDialog switches to the confirmation
     * panel.
     */
    private LinearLayout mLlSelect;
    private TextView mTvCancel;
    private TextView mTvEdit;
    private TextView mTvDelete;
    private TextView mTvAdd;

    /**
     * Confirmation panel in the same layout as the action sheet; it gets a bordered background on
     * ink displays.
     */
    private LinearLayout mLlConfirm;
    private TextView mTvConfirmTitle;
    private TextView mTvConfirmContent;
    private TextView mTvConfirmCancel;
    private TextView mTvConfirmSure;

    /**
     * Read from the arguments in initData; every click handler and presenter callback takes the
     * item from it.
     */
    private Config mConfig;

    /**
     * May stay null; each place that uses it checks for null first, so the dialog works without a
     * listener.
     */
    private OperateListener mOperateListener;

    public MineAppraisalOperateDialog() {
    }

    public static MineAppraisalOperateDialog showDialog(FragmentManager fm, Config config) {
        // The instance is created outside the builder so the method can return it, letting the
        // caller call setOperateListener on it.
        final MineAppraisalOperateDialog dialogFragment = newInstance(config);
        DialogUtils.safeShowDialogFragment(fm, new DialogUtils.IDialogBuilder<DialogFragment>() {
            @Override
            public DialogFragment build() {
                return dialogFragment;
            }
        }, TAG);
        return dialogFragment;
    }

    /**
     * Config travels in the arguments Bundle, which is why Config implements Serializable.
     */
    private static MineAppraisalOperateDialog newInstance(Config config) {
        MineAppraisalOperateDialog fragment = new MineAppraisalOperateDialog();
        Bundle args = new Bundle();
        args.putSerializable(CONFIG, config);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless style with the module dialog theme; window gravity and width are set later in
        // onActivityCreated.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ApcComDialog);
    }

    @Override
    public void inject(AppComponent appComponent) {
        // Looks up the component from the fragment's context and injects this dialog into it.
        AppComponentFactory.getAppComponent(getContext()).inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the window attributes set in onActivityCreated decide
        // placement and width.
        View rootView = inflater.inflate(R.layout.apc_dialog_mine_appraisal_operate, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When recreated from saved state the dialog closes at once, so initData, initView and
        // initEvent run only after a fresh show.
        if(savedInstanceState != null){
            dismiss();
            return;
        }
        // Anchors the sheet to the bottom edge at full width; showDeleteConfirmDialog later moves
        // the same window to the centre.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);

        // Order matters: initData loads mConfig and initView finds the views, and initEvent then
        // uses both, so reordering would leave it reading null fields.
        getDialog().setCanceledOnTouchOutside(true);
        initData();
        initView();
        initEvent();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(CONFIG, mConfig);
    }

    private void initData() {
        Bundle args = getArguments();
        // mConfig is taken only from the arguments Bundle, not from the saved-state Bundle.
        mConfig = (Config) args.getSerializable(CONFIG);
    }

    private void initView() {
        // Views are looked up only when the fragment has a root view; otherwise the fields stay
        // null.
        if (getView() != null) {
            mLlSelect = (LinearLayout) getView().findViewById(R.id.ll_select);
            mTvCancel = (TextView) getView().findViewById(R.id.tv_cancel);
            mTvEdit = (TextView) getView().findViewById(R.id.tv_edit);
            mTvDelete = (TextView) getView().findViewById(R.id.tv_delete);
            mTvAdd = (TextView) getView().findViewById(R.id.tv_add);
            mLlConfirm = (LinearLayout) getView().findViewById(R.id.ll_confirm);
            mTvConfirmTitle = (TextView) getView().findViewById(R.id.tv_confirm_title);
            mTvConfirmContent = (TextView) getView().findViewById(R.id.tv_confirm_content);
            mTvConfirmCancel = (TextView) getView().findViewById(R.id.tv_confirm_cancel);
            mTvConfirmSure = (TextView) getView().findViewById(R.id.tv_confirm_sure);

            // Falls back to the application context when the fragment has none, so the ink-display
            // check still gets a context.
            Context context = getContext();
            if(context == null){
                context = AppFactory.instance().getIApfApplication().getApplicationContext();
            }

            if(CommonUtils.isInkDisplay(context)){
                mLlConfirm.setBackgroundResource(R.drawable.apc_bg_dialog_with_border);
            }
        }
    }

    private void showDeleteConfirmDialog() {
        // Reuses the same dialog window by recentring it, hiding the action panel and showing the
        // confirm panel, with the item's object name put into the warning text.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);

        mLlSelect.setVisibility(View.GONE);
        mLlConfirm.setVisibility(View.VISIBLE);

        mTvConfirmContent.setText(getString(R.string.apc_delete_appraisal_tip, mConfig.getItem().getObjectName()));
    }

    private void initEvent() {
        // Cancel on the action sheet just closes the dialog.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Each action button appears only when Operation exists and its own flag allows it; with a
        // null Operation, edit, add and delete are all hidden and only cancel remains.
        Operation operation = mConfig.getOperation();
        if (operation != null && operation.isModifyAble()) {
            mTvEdit.setVisibility(View.VISIBLE);
            mTvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Edit goes ahead only when the item's biz template id equals Config's
                    // template id. Then the dialog closes, the comment screen opens with the
                    // item's ids and name, Config's biz and role strings, true, and the item and
                    // Tmp, and the listener hears startEditAppraisal. Otherwise a toast says the
                    // template changed and the dialog closes.
                    final AppraisalList.Item item = mConfig.getItem();
                    // The context is taken once, before dismiss(), and used for either the launch
                    // or the toast.
                    final Context context = getContext();
                    if (item.getBizTemplateId().equals(mConfig.getTemplateId())) {
                        dismiss();
                        IntentUtils.startCommentActivity(context,
                                item.getBizId(),
                                mConfig.getBizCode(),
                                item.getObjectId(), item.getObjectName(),
                                mConfig.getBizContainer(),
                                mConfig.getBizField1(),
                                mConfig.getBizField2(),
                                mConfig.getRole(),
                                null,
                                true,
                                mConfig.getItem(),
                                mConfig.getTmp());
                        if (mOperateListener != null) {
                            mOperateListener.startEditAppraisal();
                        }
                    } else {
                        showToast(context.getResources().getString(R.string.apc_failure_cause_template_changed));
                        dismiss();
                    }
                }
            });
        } else {
            mTvEdit.setVisibility(View.GONE);
        }

        // Add is offered only when allowed and the item has no additional text yet.
        // TextUtils.isEmpty treats null and "" alike, so an item whose additional text is "ok"
        // hides the button.
        if ((operation != null) && operation.isAdditionalAble() && TextUtils.isEmpty(mConfig.getItem().getAdditional())) {
            mTvAdd.setVisibility(View.VISIBLE);
            mTvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is notified before the dialog is dismissed.
                    if (mOperateListener != null) {
                        mOperateListener.startAddAppraisal();
                    }
                    dismiss();
                }
            });
        } else {
            mTvAdd.setVisibility(View.GONE);
        }

        if (operation != null && operation.isDeleteAble()) {
            mTvDelete.setVisibility(View.VISIBLE);
            mTvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping delete does not delete yet; it only switches to the confirmation
                    // panel.
                    showDeleteConfirmDialog();
                }
            });
        } else {
            mTvDelete.setVisibility(View.GONE);
        }

        // Cancelling the confirmation closes the whole dialog rather than returning to the action
        // sheet.
        mTvConfirmCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTvConfirmSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open while the presenter works; the outcome arrives in
                // deleteAppraisalSuccess or deleteAppraisalFail, and both dismiss it.
                mPresenter.deleteAppraisal(mConfig.getItem().getId());
            }
        });
    }

    @Override
    public void deleteAppraisalSuccess() {
        // Reports the deleted id to CloudAltasManager, then hands the same id to the listener
        // before closing.
        CloudAltasManager.vieweValDeleteClick(mConfig.getItem().getId());
        if (mOperateListener != null) {
            mOperateListener.deleteAppraisalSuccess(mConfig.getItem().getId());
        }

        dismiss();
    }

    @Override
    public void deleteAppraisalFail(String response) {
        // Shows the presenter's response text unchanged, then closes.
        showToast(response);
        dismiss();
    }

    public void setOperateListener(OperateListener operateListener) {
        mOperateListener = operateListener;
    }

    public void showToast(String response) {
        Toast.makeText(getContext(), response, Toast.LENGTH_SHORT).show();
    }

    /**
     * Callbacks a caller can register through setOperateListener: startEditAppraisal fires after
     * the comment screen is launched, startAddAppraisal fires before dismissal, and
     * deleteAppraisalSuccess fires with the deleted item's id.
     */
    public interface OperateListener {
        void startAddAppraisal();

        void startEditAppraisal();

        void deleteAppraisalSuccess(String appraisalId);
    }

    /**
     * Has no setters; only Builder.build writes its fields. Item and Operation decide which
     * buttons show and what edit and delete act on. The template id is compared with the item's
     * template on edit, and the biz, role and Tmp values are passed to the comment screen.
     */
    public static class Config implements Serializable{

        private AppraisalList.Item mItem;
        private AppraisalList.Tmp mTmp;
        private Operation mOperation;
        private String mTemplateId;
        private String mBizCode;//业务类型编码
        private String mBizContainer;
        private String mBizField1;
        private String mBizField2;
        private String mRole;

        public Config() {
        }

        public AppraisalList.Item getItem() {
            return mItem;
        }

        public AppraisalList.Tmp getTmp() {
            return mTmp;
        }

        public Operation getOperation() {
            return mOperation;
        }

        public String getTemplateId() {
            return mTemplateId;
        }

        public String getBizCode() {
            return mBizCode;
        }

        public String getBizContainer() {
            return mBizContainer;
        }

        public String getBizField1() {
            return mBizField1;
        }

        public String getBizField2() {
            return mBizField2;
        }

        public String getRole() {
            return mRole;
        }

        /**
         * Each setter returns this for chaining; any field left unset stays null in the built
         * Config.
         */
        public static class Builder{
            private AppraisalList.Item mItem;
            private AppraisalList.Tmp mTmp;
            private Operation mOperation;
            private String mTemplateId;
            private String mBizCode;//业务类型编码
            private String mBizContainer;
            private String mBizField1;
            private String mBizField2;
            private String mRole;

            public Builder(){

            }

            public Builder setItem(AppraisalList.Item item){
                mItem = item;
                return this;
            }
            public Builder setTmp(AppraisalList.Tmp tmp){
                mTmp = tmp;
                return this;
            }
            public Builder setOperation(Operation operation){
                mOperation = operation;
                return this;
            }
            public Builder setTemplateId(String templateId){
                mTemplateId = templateId;
                return this;
            }
            public Builder setBizCode(String bizCode){
                mBizCode = bizCode;
                return this;
            }
            public Builder setBizContainer(String bizContainer){
                mBizContainer = bizContainer;
                return this;
            }
            public Builder setBizField1(String bizField1){
                mBizField1 = bizField1;
                return this;
            }
            public Builder setBizField2(String bizField2){
                mBizField2 = bizField2;
                return this;
            }
            public Builder setRole(String role){
                mRole = role;
                return this;
            }
            /**
             * Copies every field into a new Config, so later setter calls on the Builder do not
             * change configs already built.
             */
            public Config build(){
                Config config = new Config();
                config.mItem = mItem;
                config.mTmp = mTmp;
                config.mOperation = mOperation;
                config.mTemplateId = mTemplateId;
                config.mBizCode = mBizCode;
                config.mBizContainer = mBizContainer;
                config.mBizField1 = mBizField1;
                config.mBizField2 = mBizField2;
                config.mRole = mRole;
                return config;
            }

        }
    }
}
