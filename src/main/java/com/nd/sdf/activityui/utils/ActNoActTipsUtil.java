/*
 * Shows the empty-list hint for the activity list. showNoActTips makes the TextView visible, then
 * picks the text and skin colors for the requested case. NoActTipsType holds the allowed int
 * values.
 */
package com.nd.sdf.activityui.utils;

import android.view.View;
import android.widget.TextView;

import com.nd.ent.EntSkinUtil;
import com.nd.sdf.activityui.R;

/**
 * 没有活动时，提示语的显示控制
 *
 */
public class ActNoActTipsUtil {
    private ActNoActTipsUtil(){}

    /**
     * 显示类型
     *
     */
    public @interface NoActTipsTypeEnum {
    }

    public static final class NoActTipsType {
        public static final int NO_LOCATION_TYPE = 1;// 定不到位的显示类型
        public static final int NO_AREA_TYPE = 2;// 周边无活动的显示类型
        public static final int NO_FILTER_TYPE = 3; // 查找无匹配的活动：筛选导致的无匹配活动
    }

    /**
     * 控制各种没有活动时，提示语的显示
     *
     */
    public static void showNoActTips(@NoActTipsTypeEnum final int type, TextView tvNoActivity) {
        // Set before the switch, so every type, including unknown ones, shows the view.
        tvNoActivity.setVisibility(View.VISIBLE);
        switch (type) {
            case NoActTipsType.NO_LOCATION_TYPE:
                showLocationFailTips(tvNoActivity);
                break;
            case NoActTipsType.NO_AREA_TYPE:
                showAreaNoActTips(tvNoActivity);
                break;
            case NoActTipsType.NO_FILTER_TYPE:
            // Any value other than 1 or 2 gets the filter tip.
            default:
                showFilterFailTips(tvNoActivity);
                break;
        }
    }

    /**
     * Location failure uses color19 text on a color27 background.
     */
    private static void showLocationFailTips(TextView tvNoActivity) {
        tvNoActivity.setText(R.string.act_activity_list_no_location);
        tvNoActivity.setTextColor(EntSkinUtil.getColor(tvNoActivity.getContext(), R.color.color19));
        tvNoActivity.setBackgroundColor(EntSkinUtil.getColor(tvNoActivity.getContext(), R.color.color27));
    }

    private static void showFilterFailTips(TextView tvNoActivity) {
        tvNoActivity.setText(R.string.act_activity_list_no_filter_activitys);
        tvNoActivity.setTextColor(EntSkinUtil.getColor(tvNoActivity.getContext(), R.color.color3));
        tvNoActivity.setBackgroundColor(EntSkinUtil.getColor(tvNoActivity.getContext(), R.color.color15));
    }

    /**
     * Sets the same string and colors as showFilterFailTips, reading the string through the
     * context first.
     */
    private static void showAreaNoActTips(TextView tvNoActivity) {
        tvNoActivity.setText(tvNoActivity.getContext().getString(R.string.act_activity_list_no_filter_activitys));
        tvNoActivity.setTextColor(EntSkinUtil.getColor(tvNoActivity.getContext(), R.color.color3));
        tvNoActivity.setBackgroundColor(EntSkinUtil.getColor(tvNoActivity.getContext(), R.color.color15));
    }
}
