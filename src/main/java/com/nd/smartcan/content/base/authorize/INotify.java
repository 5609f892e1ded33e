package com.nd.smartcan.content.base.authorize;

/**
 * Told of an upload's authorisation; an upload adapter passes it on to the service's session.
 */
public interface INotify {
}
