/*
 * A full-width drop-down of filter options under an anchor, one row per CommonSearchType, with the
 * selected option drawn in a different colour. The caller sets the search type, builds the rows
 * with initPop, then shows the popup. A tap closes the popup and reports the row's position, the
 * option's type id and the search type.
 */
package com.nd.hy.android.elearning.specialtycourse.widget.stickylistheaders.custom;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.app.factory.chinesepropertyedu.R;
import com.nd.hy.android.elearning.specialtycourse.module.CommonSearchType;

import java.util.List;

/**
 * 课程目录的筛选菜单（学期、课程类型、学分范围），选中项高亮
 */
public class ElSpecSearchConditionPopupWindow extends PopupWindow {

    public interface SearchPopMenuListener {
        void onSearchPopMenuClick(int position, String typeId, String searchType);
    }

    private final Activity mActivity;
    private final LinearLayout mList;
    /**
     * Read only inside initPop, so call setSearchType before initPop; a later change does not
     * reach rows that were already built.
     */
    private String mSearchType;

    public ElSpecSearchConditionPopupWindow(Activity activity) {
        super(new LinearLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mActivity = activity;
        mList = (LinearLayout) getContentView();
        mList.setOrientation(LinearLayout.VERTICAL);
        mList.setBackgroundResource(R.color.el_spec_color_14);
        setOutsideTouchable(true);
    }

    public void setSearchType(String searchType) {
        mSearchType = searchType;
    }

    public void initPop(List<CommonSearchType> types, final SearchPopMenuListener listener) {
        mList.removeAllViews();
        // The search type is copied here so every row built in this pass reports the same value,
        // even if setSearchType is called again afterwards.
        final String searchType = mSearchType;
        for (int i = 0; i < types.size(); i++) {
            final int position = i;
            final CommonSearchType type = types.get(i);
            TextView item = new TextView(mActivity);
            item.setText(type.getName());
            // color_1 marks the option whose isSelected() is true; every other option uses
            // color_3.
            item.setTextColor(mActivity.getResources().getColor(type.isSelected() ? R.color.el_spec_color_1 : R.color.el_spec_color_3));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes before the listener runs, so the listener can open a new
                    // popup or change the page without this one on top.
                    dismiss();
                    listener.onSearchPopMenuClick(position, type.getTypeId(), searchType);
                }
            });
            mList.addView(item);
        }
    }

    public void showPopupWindow(View anchor) {
        showAsDropDown(anchor);
    }
}
