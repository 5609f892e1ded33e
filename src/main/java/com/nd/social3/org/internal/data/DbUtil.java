/*
 * Converts database beans into internal model objects by serializing to JSON with Util.obj2json
 * and reading back with Util.json2pojo. Both methods return null for null input and also when
 * either step throws IOException, after printing the trace, so callers must handle null.
 */
package com.nd.social3.org.internal.data;

import android.support.annotation.Nullable;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.internal.bean.NodeInfoInternal;
import com.nd.social3.org.internal.bean.UserInfoInternal;
import com.nd.social3.org.internal.utils.Util;

import java.io.IOException;

class DbUtil {
    private DbUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static NodeInfoInternal toNodeInfo(DbBeanNodeInfo dbInfo) {
        if (dbInfo == null) {
            return null;
        }
        NodeInfoInternal pojo = null;
        try {
            String json = Util.obj2json(dbInfo);
            pojo = Util.json2pojo(json, NodeInfoInternal.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pojo;
    }

    @Nullable
    static UserInfoInternal toUserInfo(@Nullable DbBeanUserInfo dbInfo) {
        if (dbInfo == null) {
            return null;
        }
        UserInfoInternal pojo = null;
        try {
            String json = Util.obj2json(dbInfo);
            pojo = Util.json2pojo(json, UserInfoInternal.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pojo;
    }
}
