/*
 * Wraps an AlertDialog built once in the constructor with the given hint and delete label. The
 * positive button passes back the reply flag, id and list position fixed at construction, so one
 * dialog serves one item.
 */
package com.nd.hy.android.elearning.view.qa;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.nd.hy.android.elearning.R;

/**
 * Asks before a question or a reply is deleted; on yes it tells the listener which one.
 */
public class EleQAConfirmDeleteDialog {

    /** Told that the user confirmed deleting a reply (isReply) or the question. */
    public interface OnConfirmListener {
        void onConfirm(boolean isReply, int id, int deletedPosition);
    }

    private final AlertDialog mDialog;

    public EleQAConfirmDeleteDialog(Context context, String hint, String deleteLabel, final OnConfirmListener listener,
                                    final boolean isReply, final int id, final int deletedPosition) {
        mDialog = new AlertDialog.Builder(context)
                .setMessage(hint)
                .setPositiveButton(deleteLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener must not be null; it gets the values captured when the
                        // dialog was built, such as (true, 12, 3) for a reply.
                        listener.onConfirm(isReply, id, deletedPosition);
                    }
                })
                .setNegativeButton(R.string.ele_qa_confirm_delete_cancel, null)
                .create();
    }

    public void show() {
        mDialog.show();
    }
}
