/*
 * Shows a two-row list dialog over the activity and passes the tapped row's index to the callback:
 * 0 for the score label and 1 for the share label, in the order the label array is built.
 */
package com.nd.hy.android.elearning.specialtycourse.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.nd.app.factory.chinesepropertyedu.R;

/**
 * 标题栏右上角菜单：0 查看成绩，1 分享
 */
public final class TopMenuDialog {

    public interface MenuClick {
        void clickMenu(int position);
    }

    private TopMenuDialog() {
    }

    public static void open(Activity activity, final MenuClick menuClick) {
        new AlertDialog.Builder(activity)
                .setItems(new CharSequence[]{activity.getString(R.string.el_spec_menu_score), activity.getString(R.string.el_spec_menu_share)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the row's index in the label array, so reordering the
                                // array changes the numbers callers receive; the list dialog
                                // closes itself after the tap.
                                menuClick.clickMenu(which);
                            }
                        })
                .show();
    }
}
