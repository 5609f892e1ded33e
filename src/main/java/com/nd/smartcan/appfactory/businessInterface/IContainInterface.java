package com.nd.smartcan.appfactory.businessInterface;

/**
 * A page that holds other pages (as the main tab page does): a page shown inside it runs in it.
 */
public interface IContainInterface {
}
