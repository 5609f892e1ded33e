/*
 * Enrols the user in a train through a form whose fields come from the server. afterCreate reads
 * target_id and EnrollModify, wires up submit and asks for the train's registration fields.
 * showFields adds one text input per field, keeping mFields and mInputs in step by index. commit
 * checks the required fields in order, collects trimmed values by field name and saves them. A
 * returned status of -1 is reported as a failed enrolment and keeps the page open; any other
 * status posts event_update_intro_view and closes it.
 */
package com.nd.hy.android.elearning.view.train.enroll;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.depend.ElearningDataModule;
import com.nd.hy.android.elearning.data.model.enroll.EnrollSavemodel;
import com.nd.hy.android.elearning.data.model.enroll.FieldInfo;
import com.nd.hy.android.elearning.data.model.enroll.RegFieldsResult;
import com.nd.hy.android.elearning.data.model.enroll.SaveuserenrollinfoResult;
import com.nd.hy.android.elearning.util.ToastUtil;
import com.nd.hy.android.elearning.view.base.BaseEleActivity;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * A train's enrolment form (extras target_id, EnrollModify): the fields the train asks for; a
 * required field left empty is refused.
 */
public class EleTrainEnrollActivity extends BaseEleActivity {

    /**
     * Read from the target_id extra; it is 0 when absent and is still sent as the train id.
     */
    private int mTrainId;
    private final List<FieldInfo> mFields = new ArrayList<>();
    /**
     * Entry i is the input for mFields entry i, and commit relies on that pairing.
     */
    private final List<EditText> mInputs = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.ele_activity_form;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mTrainId = getIntent().getIntExtra("target_id", 0);
        // EnrollModify changes only the title; the form and the save are the same either way.
        setTitle(getIntent().getBooleanExtra("EnrollModify", false) ? R.string.ele_train_enroll_modify : R.string.ele_train_sign_up_this_train);
        // Submit is active before the fields arrive, and pressing it then saves an empty model.
        findViewCall(R.id.ele_btn_form_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        bind(getDataLayer().getTrainService().getRegFields(ElearningDataModule.PLATFORM.getProjectId(), mTrainId))
                .subscribe(new Action1<RegFieldsResult>() {
                    @Override
                    public void call(RegFieldsResult result) {
                        showFields(result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showSnackBar(throwable);
                    }
                });
    }

    private void showFields(RegFieldsResult result) {
        LinearLayout container = (LinearLayout) findViewCall(R.id.ele_ll_form_container);
        // With no field list the form stays empty.
        if (result.getFieldList() == null) {
            return;
        }
        for (FieldInfo field : result.getFieldList()) {
            EditText input = new EditText(this);
            input.setHint(field.getTitle());
            container.addView(input);
            mFields.add(field);
            mInputs.add(input);
        }
    }

    private void commit() {
        EnrollSavemodel model = new EnrollSavemodel();
        for (int i = 0; i < mFields.size(); i++) {
            String value = mInputs.get(i).getText().toString().trim();
            // Stops at the first empty required field and names it, so later fields are not
            // checked; a value made only of spaces counts as empty because it is trimmed first.
            if (mFields.get(i).isRequire() && TextUtils.isEmpty(value)) {
                ToastUtil.toast(getString(R.string.ele_train_enroll_field_required, mFields.get(i).getTitle()));
                return;
            }
            // Optional fields left empty are still sent, as empty strings.
            model.putField(mFields.get(i).getFieldName(), value);
        }
        bind(getDataLayer().getTrainService().saveUserEnrollinfo(ElearningDataModule.PLATFORM.getProjectId(), mTrainId, model))
                .subscribe(new Action1<SaveuserenrollinfoResult>() {
                    @Override
                    public void call(SaveuserenrollinfoResult result) {
                        // The status is compared as text, so a null status falls into the success
                        // branch.
                        if ("-1".equals(result.getEnrollStatus())) {
                            ToastUtil.toast(R.string.ele_train_enroll_hint_commit_fail_no_audit);
                        } else {
                            ToastUtil.toast(R.string.ele_train_enroll_hint_commit_success_no_audit);
                            // Posted only on success, before the page closes.
                            EventBus.postEvent("event_update_intro_view");
                            finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showSnackBar(throwable);
                    }
                });
    }
}
