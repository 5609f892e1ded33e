/*
 * A page running a bundle that reports its wanted and current bundle URLs and can reload with a
 * new one.
 */
package com.nd.smartcan.appfactory.script.hotfix;

/**
 * A page that runs a light app's bundle: the bundle it should run, the one it runs, and a reload
 * with another.
 */
public interface ILightAppUpdate {
    String getWantLoadLightUrl();

    String getCurrentLightUrl();

    void reload(String newBundleUrl);
}
