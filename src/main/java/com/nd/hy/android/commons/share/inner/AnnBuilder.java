/*
 * Reads ExportMethod from a method and wraps it in ExportMethodAnn. A method without the
 * annotation yields null, which callers must handle.
 */
package com.nd.hy.android.commons.share.inner;

import com.nd.hy.android.commons.share.ann.ExportMethod;
import com.nd.hy.android.commons.share.inner.bridge.ExportMethodAnn;

import java.lang.reflect.Method;

class AnnBuilder {

    static ExportMethodAnn getShareDataAnn(Method method) {
        ExportMethod exportMethod = method.getAnnotation(ExportMethod.class);
        return exportMethod == null ? null : new ExportMethodAnn(exportMethod);
    }
}
