/*
 * Presenter for a system message inviting the user into a group. It makes the operation controls
 * visible and turns accept or refuse into a result code that getInfo maps to a localized message.
 * Codes 0 and 1 mean acceptance succeeded or failed, and codes 2 and 3 mean refusal succeeded or
 * failed.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;

/**
 * 被邀请加入群消息
 */
public class NtfGroupInvitedItemPresenter extends BaseSysMsgItemPresenter {

	public NtfGroupInvitedItemPresenter(Context context, View view, ISystemMessage systemMessage) {
		super(context, view, systemMessage);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected void doSysMsgOperation() {
		// An invitation needs a user decision, so the operation controls are made visible.
		mView.setOperationVisib(true);
	}

	// 同意加群邀请
	@Override
	protected int doAgree() throws IMException, DaoException {
		// The code starts as the failure value, so a ResourceException, which is only printed,
		// yields 1. IMException and DaoException are not caught and propagate to the caller.
		int code = 1;
		
		String reason = MessageUtils.getInvitationReason(mSysMsgProcessor);
		long gid = mSysMsgProcessor.getGid();
		try {
			boolean isSuc = _IMManager.instance.getMyGroups().approveGroupInvitation(gid, reason, true);
			code = isSuc ? 0 : 1;
		} catch (ResourceException e) {
			e.printStackTrace();
		}
		return code;
	}
	
	// 拒绝加群邀请
	@Override
	protected int doRefuse() throws IMException, DaoException {
		// The code defaults to 3, so a ResourceException or a false result from the server call
		// both produce the refusal-failed code.
		int code = 3;
		
		String reason = MessageUtils.getInvitationReason(mSysMsgProcessor);
		long gid = mSysMsgProcessor.getGid();
		try {
			// The same call as in doAgree is used; only the final flag, false here, turns it into
			// a refusal.
			boolean isSuc = _IMManager.instance.getMyGroups().approveGroupInvitation(gid, reason, false);
			code = isSuc ? 2 : 3;
		} catch (ResourceException e) {
			e.printStackTrace();
		}
		return code;
	}

	@Override
	protected String getInfo(Context context, int resultCode) {
		// Any result code outside 0 to 3 returns this empty string.
		String info = "";
		switch (resultCode) {
		case 0:	// 确认响应邀请成功
			info = context.getResources().getString(R.string.im_chat_approve_group_invitation_successfully);
			break;
		case 1:	// 确认响应邀请失败
			info = context.getResources().getString(R.string.im_chat_approve_group_invitation_failed);
			break;
		case 2:	// 已拒绝群邀请
			info = context.getResources().getString(R.string.im_chat_refuse_group_invitation_successfully);
			break;
		case 3:	// 拒绝群邀请失败
			info = context.getResources().getString(R.string.im_chat_refuse_group_invitation_failed);
			break;
		default:
			break;
		}
		return info;
	}
}
