/*
 * Mutable holder for one menu. The web screen reads its id, name and icon to build the item, and
 * its id, event name and extra text when the item is clicked.
 */
package com.nd.sdp.android.module.appfactorywebview.component;

import android.graphics.drawable.Drawable;

/**
 * A menu that the web page screen offers: its id, shown name and icon, the event sent when it is
 * clicked and the extra text sent with that event.
 */
public class MenuBean {

	private String mMenuId;
	private String mMenuName;
	/**
	 * Optional; the screen sets an icon only when this is not null.
	 */
	private Drawable mMenuIcon;
	private String mOnClickEventName;
	/**
	 * Passed on unchanged under KEY_EXTEND_MSG in the click event.
	 */
	private String mExtendMsg;

	public String getmMenuId() {
		return mMenuId;
	}

	public void setmMenuId(String mMenuId) {
		this.mMenuId = mMenuId;
	}

	public String getmMenuName() {
		return mMenuName;
	}

	public void setmMenuName(String mMenuName) {
		this.mMenuName = mMenuName;
	}

	public Drawable getmMenuIcon() {
		return mMenuIcon;
	}

	public void setmMenuIcon(Drawable mMenuIcon) {
		this.mMenuIcon = mMenuIcon;
	}

	public String getmOnClickEventName() {
		return mOnClickEventName;
	}

	public void setmOnClickEventName(String mOnClickEventName) {
		this.mOnClickEventName = mOnClickEventName;
	}

	public String getmExtendMsg() {
		return mExtendMsg;
	}

	public void setmExtendMsg(String mExtendMsg) {
		this.mExtendMsg = mExtendMsg;
	}
}
