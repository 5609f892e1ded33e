/*
 * Turns any failure of a shop request into a CmdException with a message ready to show. It keeps
 * the status and the server's error info when a DaoException supplies them.
 */
package com.nd.android.store.exception;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.store.R;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * A failed shop request, with the message to show the user.
 */
public class CmdException extends Exception {

    private final Status status;
    private final ExtraErrorInfo extraErrorInfo;

    public CmdException(String message, Status status, ExtraErrorInfo extraErrorInfo, Throwable cause) {
        super(message, cause);
        this.status = status;
        this.extraErrorInfo = extraErrorInfo;
    }

    /**
     * The failure as the user reads it: the server's own message where it gave one, "network
     * unavailable" where no server answered, else the failure's message.
     */
    public static CmdException parse(Context context, Exception e) {
        // Returned unchanged, so parse can be applied to its own result.
        if (e instanceof CmdException) {
            return (CmdException) e;
        }
        if (e instanceof DaoException) {
            DaoException dao = (DaoException) e;
            ExtraErrorInfo info = dao.getExtraErrorInfo();
            if (info != null && !TextUtils.isEmpty(info.getMessage())) {
                return new CmdException(info.getMessage(), dao.getStatus(), info, e);
            }
            // Status codes of 1000 and above take the network-unavailable text, e.g. 1004 does,
            // while 404 falls through to the exception's message.
            if (dao.getStatus() != null && dao.getStatus().getCode() >= 1000) {
                return new CmdException(context.getString(R.string.store_network_unavailable), dao.getStatus(), null, e);
            }
            return new CmdException(e.getMessage(), dao.getStatus(), null, e);
        }
        // Any other exception keeps its own message, which may be null, and carries no status.
        return new CmdException(e.getMessage(), null, null, e);
    }
}
