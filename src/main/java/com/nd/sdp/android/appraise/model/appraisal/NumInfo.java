package com.nd.sdp.android.appraise.model.appraisal;

/**
 * 评价统计的结果
 */
public class NumInfo {
}
