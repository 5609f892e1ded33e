/*
 * Shows a confirmation dialog for a locked unit. The positive button passes the unit id from the
 * arguments to the registered callback, and the negative one just closes the dialog.
 */
package com.nd.hy.android.elearning.specialtycourse.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.nd.app.factory.chinesepropertyedu.R;

/**
 * 课程未解锁：提示先完成前置条件，可去地图查看
 */
public class PreTipDialogFragment extends DialogFragment {

    public interface ICallBack {
        void goPreConditionMap(String unitId);
    }

    /**
     * This is a plain field, not kept in the arguments, so after recreation it is null until
     * setCallBack runs again, and the positive button then does nothing.
     */
    private ICallBack mCallBack;

    public static PreTipDialogFragment newInstance(String unitId) {
        PreTipDialogFragment fragment = new PreTipDialogFragment();
        Bundle args = new Bundle();
        args.putString("key_unit_id", unitId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallBack(ICallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Requires the Bundle from newInstance; the id is read once and captured for the click
        // listener.
        final String unitId = getArguments().getString("key_unit_id");
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.el_spec_pre_tip)
                .setNegativeButton(R.string.el_spec_cancel, null)
                .setPositiveButton(R.string.el_spec_go_map, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mCallBack != null) {
                            mCallBack.goPreConditionMap(unitId);
                        }
                    }
                })
                .create();
    }
}
