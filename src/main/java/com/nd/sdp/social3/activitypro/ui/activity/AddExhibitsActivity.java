/*
 * Builds or edits an exhibit entry for an activity's selection. onCreate copies the activity's
 * scope and selection id into the view model and, when editing, the exhibit's id and first product
 * name. Picking files fills the view model's file list, and sending first validates the inputs,
 * then starts the upload. The outcome of an add or an edit arrives through the view model's live
 * values; done returns it to the caller and closes the screen.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.arch.lifecycle.ViewModelProvider;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.PhotoIncludeVideoResult;
import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.model.AddExhibits;
import com.nd.sdp.social3.activitypro.viewmodel.AddExhibitsViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.exhibits.ApplyExhibits;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends in an exhibit (pictures, a name and an introduction) to the activity's selection, or
 * changes one sent in ("apply_exhibits"); the exhibit sent is answered (RESULT_OK) as the extra
 * "apply_exhibits".
 */
public class AddExhibitsActivity extends AppCompatActivity {

    /**
     * Only tells the picker's answer apart in onActivityResult.
     */
    private static final int REQUEST_CODE_PICK = 1;
    /**
     * Used both as the view model's maxCount and as the picker's limit, so the two limits match.
     */
    private static final int MAX_COUNT = 9;

    private AddExhibitsViewModel mVm;
    private String mBizContextId;
    private EditText mSubject;
    private EditText mBrief;
    private TextView mFiles;

    /**
     * Pass a null applyExhibits to add a new exhibit, or an existing one to edit it. The caller
     * gets the result in its onActivityResult under requestCode.
     */
    public static void start(FragmentActivity activity, String bizContextId, ActivityEntity activityEntity,
                             ApplyExhibits applyExhibits, int requestCode) {
        Intent intent = new Intent(activity, AddExhibitsActivity.class);
        intent.putExtra("activity_entity", activityEntity);
        intent.putExtra("bizContextId", bizContextId);
        intent.putExtra("apply_exhibits", applyExhibits);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_add_exhibits);
        mBizContextId = getIntent().getStringExtra("bizContextId");
        ActivityEntity entity = (ActivityEntity) getIntent().getSerializableExtra("activity_entity");
        ApplyExhibits edited = (ApplyExhibits) getIntent().getSerializableExtra("apply_exhibits");
        mVm = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()))
                .get(AddExhibitsViewModel.class);
        // Set before any file is picked, so the view model's checks use the same limit as the
        // picker.
        mVm.maxCount = MAX_COUNT;
        if (entity != null) {
            mVm.mScopeId = entity.getScopeId();
            mVm.mScopeType = entity.getScopeType();
            // The selection id is set only when the activity has a production; otherwise
            // selectionIdLD keeps whatever value the view model already holds.
            if (entity.getProduction() != null) {
                mVm.selectionIdLD.setValue(entity.getProduction().getSelectionId());
            }
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(edited == null ? R.string.act_exhibits_add_title : R.string.act_exhibits_edit);
        toolbar.setNavigationIcon(R.drawable.act_ic_back);
        toolbar.setNavigationOnClickListener(v -> finish());
        mSubject = (EditText) findViewById(R.id.et_exhibits_subject);
        mBrief = (EditText) findViewById(R.id.et_exhibits_brief);
        mFiles = (TextView) findViewById(R.id.tv_exhibits_files);
        if (edited != null) {
            // A non-null applyExhibitsId marks this as an edit. Only the first product's name is
            // filled in; the introduction and the files start empty.
            mVm.applyExhibitsId = edited.getId();
            if (edited.getProducts() != null && !edited.getProducts().isEmpty()) {
                mSubject.setText(edited.getProducts().get(0).getName());
            }
        }
        findViewById(R.id.btn_exhibits_pick).setOnClickListener(v -> startActivityForResult(
                new Intent(this, PhotoPickerActivity.class).putExtra("max_count", MAX_COUNT), REQUEST_CODE_PICK));
        findViewById(R.id.btn_exhibits_send).setOnClickListener(v -> send());
        // An add and an edit both end in done, which returns the exhibit and closes the screen.
        mVm.addExhibitsLD.observe(this, this::done);
        mVm.editApplyExhibitsLD.observe(this, this::done);
        // Only failures are handled here; a success shows up as a value on addExhibitsLD or
        // editApplyExhibitsLD.
        mVm.addResponseLD.observe(this, response -> {
            if (!response.isSuccess()) {
                CommonHelper.serviceErrorToast(this, response);
            }
        });
        mVm.editResponseLD.observe(this, response -> {
            if (!response.isSuccess()) {
                CommonHelper.serviceErrorToast(this, response);
            }
        });
        // The null check lets the upload response be empty without a toast.
        mVm.uploadResponseLD.observe(this, response -> {
            if (response != null && !response.isSuccess()) {
                ToastUtil.show(this, response.getMessage());
            }
        });
    }

    /** Sends the exhibit; one that lacks a name, an introduction or a file is not sent. */
    private void send() {
        // Values are trimmed before validity runs, so fields holding only spaces count as empty.
        mVm.subjectLD.setValue(mSubject.getText().toString().trim());
        mVm.briefLD.setValue(mBrief.getText().toString().trim());
        // A non-empty message means the input is invalid, and that message is what the user sees.
        String invalid = mVm.validity();
        if (!StringUtil.isEmpty(invalid)) {
            ToastUtil.show(this, invalid);
            return;
        }
        // Sending starts with the upload; nothing is added or edited directly from here.
        mVm.uploadImages(mBizContextId);
    }

    private void done(ApplyExhibits applyExhibits) {
        setResult(RESULT_OK, new Intent().putExtra("apply_exhibits", applyExhibits));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker answer is read before the request code is checked. It is used only when the
        // request matches, the result is OK and the answer is not null.
        PhotoIncludeVideoResult result = PhotoPickerManger.getPickerResultFromActivityResult(data);
        if (requestCode == REQUEST_CODE_PICK && resultCode == RESULT_OK && result != null) {
            // Each pick replaces the earlier list instead of adding to it, and each file serves as
            // its own preview.
            List<AddExhibits> files = new ArrayList<>();
            StringBuilder names = new StringBuilder();
            for (IPickerData picked : result.getPickerDataList()) {
                String name = new File(picked.getPath()).getName();
                files.add(new AddExhibits(picked.getPath(), name, picked.getPath()));
                names.append(name).append('\n');
            }
            mVm.newAddExhibitsListLD.setValue(files);
            // For the picks a.jpg and b.jpg the builder holds "a.jpg\nb.jpg\n"; trim removes the
            // trailing newline, giving one name per line.
            mFiles.setText(names.toString().trim());
        }
    }
}
