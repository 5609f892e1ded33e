/*
 * Lays out the create-group page and finds its views, then hands data loading and the create
 * action to subclasses through initData and onCreateGroup. checkInputValid is the shared name
 * check that a subclass can run before creating.
 */
package com.nd.module_im.group.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;

/**
 * The page that creates a group: its name, whether its messages burn after reading, its join
 * rules (in the container, which the page fills), and the button that creates it.
 */
public abstract class CreateGroupJoinBaseActivity extends AppCompatActivity {

    /**
     * Counted in chars, after trimming.
     */
    static final int MAX_GROUP_NAME_LENGTH = 50;

    protected FragmentManager mFragmentManager;
    protected TextView mTvVerificationMode;
    protected EditText mEtGroupName;
    protected SwitchCompat mEscSecretMode;
    protected LinearLayout mLlLoading;
    protected MaterialDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_create_group_join);
        mTvVerificationMode = (TextView) findViewById(R.id.tv_verification_mode);
        mEtGroupName = (EditText) findViewById(R.id.et_group_name);
        mEscSecretMode = (SwitchCompat) findViewById(R.id.esc_secret_mode);
        mLlLoading = (LinearLayout) findViewById(R.id.ll_loading);
        findViewById(R.id.btn_create_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCreateGroup();
            }
        });
        // Called last, so subclasses can use the views found above; savedInstanceState is passed
        // through unchanged.
        initData(savedInstanceState);
    }

    protected abstract void initData(Bundle savedInstanceState);

    /**
     * Runs on every tap of the create button, with no check of its own here.
     */
    protected abstract void onCreateGroup();

    /** A group needs a name, of at most MAX_GROUP_NAME_LENGTH characters; the user is told otherwise. */
    protected boolean checkInputValid() {
        // Trimmed first: "  Team  " counts as 4 chars, a name of spaces only is empty, and a
        // 51-char name is too long.
        String name = mEtGroupName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            // Each failure shows a toast and returns false, so the caller stops.
            ToastUtils.display(this, R.string.im_chat_group_name_empty);
            return false;
        }
        if (name.length() > MAX_GROUP_NAME_LENGTH) {
            ToastUtils.display(this, R.string.im_chat_group_name_too_long);
            return false;
        }
        return true;
    }
}
