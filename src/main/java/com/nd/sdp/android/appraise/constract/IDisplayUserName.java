/*
 * Callback that hands an implementer a string-to-string map to display.
 */
package com.nd.sdp.android.appraise.constract;

import java.util.Map;

/**
 * 各级评优评先用户名称显示接口
 */
public interface IDisplayUserName {
    void displayUserName(Map<String, String> map);
}
