/*
 * Shared constants: a result-mode key and integer style codes (1 = star, 2 = score).
 */
package com.nd.sdp.android.appraise.constant;

public class Constants {

    /** KEY_IS_FOR_RESULT 是否是为了返回值 **/
    public static final String KEY_IS_FOR_RESULT = "for_result";
    public static final int STYLE_STAR = 1;
    public static final int STYLE_SCORE = 2;


}
