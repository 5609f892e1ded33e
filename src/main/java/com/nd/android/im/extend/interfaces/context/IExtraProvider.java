package com.nd.android.im.extend.interfaces.context;

/**
 * A page that its plug-ins may add their own views and values to.
 */
public interface IExtraProvider {
}
