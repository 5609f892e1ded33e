/*
 * Hands out request builders; the shown implementation returns a new, empty one on each call.
 */
package com.nd.sdp.userinfoview.group;

/**
 * 提供带默认参数的请求
 */
public interface IGroupRequestFactory {
    GroupRequestBuilder obtainGroupRequestBuilder();
}
