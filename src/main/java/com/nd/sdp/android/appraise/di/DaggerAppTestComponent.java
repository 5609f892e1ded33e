/*
 * Returns the very same builder as DaggerAppComponent.builder(), so anything built through it is
 * that component; the private constructor blocks instances.
 */
package com.nd.sdp.android.appraise.di;

/**
 * Test counterpart of DaggerAppComponent: the same graph, whose NetModule hosts a test points at
 * its own server (through the HTTP proxy setting).
 */
public final class DaggerAppTestComponent {
  private DaggerAppTestComponent() {
  }

  public static DaggerAppComponent.Builder builder() {
    return DaggerAppComponent.builder();
  }
}
