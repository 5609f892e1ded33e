/*
 * Replaces a view's accessibility delegate so screen readers announce the view as the given class,
 * for example a button, while the other node info stays at its defaults.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * 无障碍：让读屏把控件读作给定的类型（如按钮）
 */
public class AccessibilityUtils {

    public static void changeAccessibilityType(View view, final String className) {
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                // The default info is filled in first and only the class name is overwritten. Any
                // delegate set earlier on the view is replaced.
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(className);
            }
        });
    }
}
