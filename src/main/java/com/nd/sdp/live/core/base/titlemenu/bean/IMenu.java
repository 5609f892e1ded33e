/*
 * Contract for one title-bar menu entry: its id, title, icon, sort key, click action and
 * show-as-action mode.
 */
package com.nd.sdp.live.core.base.titlemenu.bean;

import android.content.Context;

public interface IMenu {
    int getId();
    String getTitle(Context context);
    int getIcon();
    String getSortName();
    void onClick(Context context);
    int getShowAsAction();
}
