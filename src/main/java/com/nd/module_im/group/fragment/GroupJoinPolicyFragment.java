/*
 * Shows a radio group of join policies, pre-checked from the policy passed to newInstance, and
 * maps the checked button back to a policy through radioOf.
 */
package com.nd.module_im.group.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.nd.module_im.R;

import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;

/**
 * The choice of who may join a new group (the old rules): anyone, after approval, or no one.
 */
public class GroupJoinPolicyFragment extends Fragment {

    private static final String KEY_POLICY = "join_policy";
    private RadioGroup mPolicies;

    public static GroupJoinPolicyFragment newInstance(GroupJoinRequestPolicy policy) {
        GroupJoinPolicyFragment fragment = new GroupJoinPolicyFragment();
        Bundle args = new Bundle();
        // Stored by enum name and read back with valueOf.
        args.putString(KEY_POLICY, policy.name());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.im_chat_fragment_group_join_policy, container, false);
        mPolicies = (RadioGroup) view.findViewById(R.id.rg_join_policy);
        // Only on first creation; after recreation, the restored view state keeps the user's
        // choice.
        if (savedInstanceState == null) {
            mPolicies.check(radioOf(GroupJoinRequestPolicy.valueOf(getArguments().getString(KEY_POLICY))));
        }
        return view;
    }

    private static int radioOf(GroupJoinRequestPolicy policy) {
        switch (policy) {
            case NEED_APPROVE:
                return R.id.rb_need_approve;
            case REFUSE_ALL:
                return R.id.rb_refuse_all;
            // Any other policy maps to the automatic-grant button.
            default:
                return R.id.rb_automatic_grant;
        }
    }

    /** The policy chosen, or null where none is (the view not made yet). */
    public GroupJoinRequestPolicy getJoinPolicy() {
        if (mPolicies == null) {
            return null;
        }
        // No check gives -1, which matches no button, so the result is null.
        int checked = mPolicies.getCheckedRadioButtonId();
        for (GroupJoinRequestPolicy policy : GroupJoinRequestPolicy.values()) {
            // Several policies can share the automatic-grant id, so the first of them in
            // declaration order wins.
            if (radioOf(policy) == checked) {
                return policy;
            }
        }
        return null;
    }
}
