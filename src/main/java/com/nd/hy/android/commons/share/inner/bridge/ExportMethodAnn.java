/*
 * Captures the names of an ExportMethod annotation, reading them through the Ann base when
 * hackSuccess allows and through name() otherwise.
 */
package com.nd.hy.android.commons.share.inner.bridge;

import com.nd.hy.android.commons.share.ann.ExportMethod;
import com.nd.hy.android.commons.share.inner.base.Ann;

/**
 * {@link com.nd.hy.android.commons.share.ann.ExportMethod}动态注解定义
 */
public final class ExportMethodAnn extends Ann<ExportMethod> {
    public final String[] names;

    public ExportMethodAnn(ExportMethod exportMethod) {
        super(exportMethod);
        String[] names;
        if (hackSuccess()) {
            names = (String[]) getElement("name");
            cleanup();
        } else {
            names = exportMethod.name();
        }
        boolean none = true;
        // The default {""} becomes an empty array, so no name is registered; {"a", ""} has length
        // 2 and is kept unchanged.
        if (names.length != 1 || !isEmpty(names[0])) {
            none = false;
        }
        if (none) {
            this.names = new String[0];
        } else {
            this.names = names;
        }
    }

    private static boolean isEmpty(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }
}
