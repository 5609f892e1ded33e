/*
 * Default IParseVersionInfo: getUrl gives the update-check URL that ToolsUtil derives from the
 * stored context, and json2pojo maps the server's response body onto DefaultVersionEntity.
 */
package com.nd.android.common.update;

import android.content.Context;

import com.nd.android.common.update.interfaces.IParseVersionInfo;
import com.nd.android.common.update.interfaces.IVersionEntity;
import com.nd.component.update.ToolsUtil;
import com.nd.smartcan.commons.util.language.JsonUtils;

public class DefaultParseVersionInfo implements IParseVersionInfo {
    private Context context;

    public DefaultParseVersionInfo(Context context) {
        this.context = context;
    }

    @Override
    public IVersionEntity json2pojo(String jsonStr) throws Exception {
        // Parse failures propagate, and CheckUpdateInterceptor.getRemoteVersion reports them as
        // "OTHER_ERROR".
        return JsonUtils.json2pojo(jsonStr, DefaultVersionEntity.class);
    }

    @Override
    public String getUrl() {
        return ToolsUtil.getUpdateUrl(context);
    }
}
