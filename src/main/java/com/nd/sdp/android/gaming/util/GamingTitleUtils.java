/*
 * Returns the string array resource with the given id; Android throws Resources.NotFoundException
 * when no such array exists.
 */
package com.nd.sdp.android.gaming.util;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

public class GamingTitleUtils {

    public GamingTitleUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String[] getTabTitleArray(Context context, int id){
        return context.getResources().getStringArray(id);
    }
}
