/*
 * Callback through which the expander and its plugins are told a resource is being recorded.
 */
package com.nd.hy.android.platform.course.view.expand.listener;

import com.nd.hy.android.platform.course.view.model.PlatformResource;

public interface OnResourceRecordListener {
    void onRecordResource(PlatformResource platformResource);
}
