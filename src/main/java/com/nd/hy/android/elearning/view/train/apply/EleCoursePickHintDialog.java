/*
 * A confirm dialog built on the shared confirm layout. newInstance stores the train in the
 * arguments, and bindView fills in the message and the two buttons. onClick either opens the
 * course picking page for that train or just closes the dialog. Both buttons dismiss it.
 */
package com.nd.hy.android.elearning.view.train.apply;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.hy.android.elearning.R;
import com.nd.hy.android.elearning.data.model.TrainInfo;
import com.nd.hy.android.elearning.widget.dialog.EleBaseDialogFragment;

/**
 * Tells the user that the training's courses must be picked before studying them, and offers to
 * open the training's course picking page.
 */
public class EleCoursePickHintDialog extends EleBaseDialogFragment implements View.OnClickListener {

    /**
     * Also the extra key the picking page reads, so both must stay train_info.
     */
    private static final String TRAIN_INFO = "train_info";

    public static EleCoursePickHintDialog newInstance(TrainInfo trainInfo) {
        EleCoursePickHintDialog dialog = new EleCoursePickHintDialog();
        Bundle args = new Bundle();
        args.putSerializable(TRAIN_INFO, trainInfo);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the confirm dialog theme in place of the default dialog look.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.EleConfirmDialog);
    }

    @Override
    protected View onBaseCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root parameters are not resolved against the
        // container.
        return inflater.inflate(R.layout.ele_include_confirm, null);
    }

    @Override
    protected void bindView(View v, Bundle savedInstanceState) {
        // The shared layout's title is hidden, so this dialog shows only its message.
        v.findViewById(R.id.tv_status_title).setVisibility(View.GONE);
        ((TextView) v.findViewById(R.id.tv_dialog_content)).setText(R.string.ele_train_pick_course_hint);
        TextView left = (TextView) v.findViewById(R.id.tv_left_button);
        TextView right = (TextView) v.findViewById(R.id.tv_right_button);
        left.setText(R.string.ele_confirm_cancel);
        right.setText(R.string.ele_train_intro_choose_first);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // As the training's own page opens it: the training, from its page (1).
        if (view.getId() == R.id.tv_right_button) {
            Intent intent = new Intent(getActivity(), EleTrain2CourseApplyListActivity.class);
            // The train is handed on from the arguments, not fetched again.
            intent.putExtra(TRAIN_INFO, getArguments().getSerializable(TRAIN_INFO));
            intent.putExtra("jump_from", 1);
            startActivity(intent);
        }
        // Runs for either button, after the picking page has been started if the right one was
        // tapped.
        dismiss();
    }
}
