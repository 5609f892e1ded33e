/*
 * Tab setup of the appraisal page, read from JSON. It says whether the picture and star tabs apply
 * and gives the totals for all, pictures and the fine, normal and poor grades.
 */
package com.nd.sdp.android.appraise.model.appraisal;

import com.google.gson.annotations.SerializedName;

/**
 * 评价页的 tab 配置与各 tab 的评价数
 */
public class TabConfig {
    @SerializedName("total")
    private int total;
    /**
     * Missing booleans default to false, so isShowPic and isShowStar return false unless the JSON
     * sets them.
     */
    @SerializedName("show_pic")
    private boolean showPic;
    @SerializedName("pic_total")
    private int picTotal;
    @SerializedName("show_star")
    private boolean showStar;
    @SerializedName("ttl_fine")
    private int ttlFine;
    @SerializedName("ttl_normal")
    private int ttlNormal;
    @SerializedName("ttl_poor")
    private int ttlPoor;

    public int getTotal() {
        return total;
    }

    public boolean isShowPic() {
        return showPic;
    }

    public int getPicTotal() {
        return picTotal;
    }

    public boolean isShowStar() {
        return showStar;
    }

    public int getTtlFine() {
        return ttlFine;
    }

    public int getTtlNormal() {
        return ttlNormal;
    }

    public int getTtlPoor() {
        return ttlPoor;
    }
}
