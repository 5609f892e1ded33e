/*
 * A full-width drop-down that lists one row per start year under an anchor view and reports the
 * tapped year to a listener. initPop rebuilds the rows each time it is called, so it must run
 * before showPopupWindow and again whenever the years change. The popup's content view is the
 * LinearLayout made in the constructor, which is also the row container.
 */
package com.nd.hy.android.elearning.specialtycourse.widget.stickylistheaders.custom;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;

import java.util.List;

/**
 * 标题栏下的入学年菜单
 */
public class ElSpecHeaderMenuPopupWindow extends PopupWindow {

    public interface PopMenuListener {
        void onPopMenuClick(Integer startYear);
    }

    private final Activity mActivity;
    private final LinearLayout mList;

    public ElSpecHeaderMenuPopupWindow(Activity activity) {
        // The final true makes the window focusable; together with setOutsideTouchable, a touch
        // outside the popup closes it.
        super(new LinearLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mActivity = activity;
        mList = (LinearLayout) getContentView();
        mList.setOrientation(LinearLayout.VERTICAL);
        mList.setBackgroundResource(R.color.el_spec_color_14);
        setOutsideTouchable(true);
    }

    public void initPop(List<Integer> startYears, final PopMenuListener listener) {
        // Clearing first means repeated calls replace the rows instead of appending duplicates.
        mList.removeAllViews();
        for (final Integer year : startYears) {
            TextView item = new TextView(mActivity);
            // The year is formatted into the suffix string. A null year becomes the text "null"
            // and is passed to the listener as null.
            item.setText(String.format(mActivity.getString(R.string.el_spec_user_start_year_suffix), String.valueOf(year)));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap only notifies the listener; the popup stays open until it is dismissed
                    // elsewhere.
                    listener.onPopMenuClick(year);
                }
            });
            mList.addView(item);
        }
    }

    public void showPopupWindow(View anchor) {
        showAsDropDown(anchor);
    }
}
