package com.nd.android.im.extend.interfaces.context;

/**
 * An IM page as its plug-ins see it.
 */
public interface IContext {
}
