/*
 * Holds the three parts of a MAC credential: access token, nonce and mac. The auth placeholder
 * combines them into one header value.
 */
package com.nd.android.meui.util;

import com.nd.android.pagesdk.bean.PageBaseType;

/**
 * MAC实体,(MAC验证,附加)（WAF格式）
 */
public class MACContent extends PageBaseType {

    private static final long serialVersionUID = 1L;
    
    /**The access_token*/
    public String access_token;
    /** The nonce string*/
    public String nonce;
    /** The mac string*/
    public String mac;
    
    /** 
     * 构造函数（默认初始化）
     */
    public MACContent() {
        super();
    }
}
