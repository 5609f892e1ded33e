/*
 * Shows the location from BizData in a TextView and hides the view when there is no location.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.sdp.qa.view.model.BizData;

/**
 * 提问所在资源位置的显示，无位置时隐藏
 */
public class ResourceUtil {

    public static void setLocationView(TextView textView, BizData bizData) {
        if (textView == null) {
            return;
        }
        // A null bizData is treated like an empty location, so the view is hidden and its text set
        // to null.
        String location = bizData == null ? null : bizData.getLocation();
        textView.setVisibility(TextUtils.isEmpty(location) ? View.GONE : View.VISIBLE);
        textView.setText(location);
    }
}
