/*
 * Menu entry that opens a second-level page. The constructor stores the icon, target url and title
 * string resource, and a click sends the url to AppFactory.
 */
package com.nd.sdp.live.core.base.titlemenu.bean;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Keep;
import android.view.MenuItem;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 实现二级页面菜单的接口
 */
 @Keep
public class Menu_SubAction extends Menu_Base{
    private String cmpID;
    private int title;
    private int icon;
    private String url;

    /**
     * The Boolean.FALSE branch never runs, so fields keep their defaults: title 0 and url null.
     */
    public Menu_SubAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Argument order is icon, url, title, which differs from the field order.
     */
    public Menu_SubAction(String cmpID, int icon, String url,int title) {
        this.cmpID = cmpID;
        this.icon = icon;
        this.url = url;
        this.title = title;
    }

    @Override
    public String getSortName() {
        // Always null, so this entry supplies no sort key.
        return null;
    }

    @Override
    public String getTitle(Context context) {
        // Stays "" when the resource id is missing; for example, title 0 from the no-argument
        // constructor throws NotFoundException, which is swallowed.
        String string = "";
        try {
            string = context.getResources().getString(title);
        } catch (Resources.NotFoundException e) {
        }
        return string;
    }

    @Override
    public int getIcon() {
        return icon;
    }

    @Override
    public void onClick(Context context) {
        AppFactory.instance().goPage(context, url);
    }

    @Override
    public int getShowAsAction() {
        // Always requests SHOW_AS_ACTION_ALWAYS, so the entry is asked to stay on the action bar.
        return MenuItem.SHOW_AS_ACTION_ALWAYS;
    }
}
