package io.github.dorvavio.widget.pagination;

import com.nd.sdp.imapp.fix.Hack;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "io.github.dorvavio.widget.pagination";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "0.6";

  public static final String mVersionName = "0.6";

  public static final String mPomVersion = "6";
  public static final String mGitHeadSha = "90e3c3d1f91aeda56bbece2243604a44d5f44d48";
  public static final String mGitHeadShortSha = "90e3c3d";
  public static final String mSdpBuildBranch = "unknown";
  public static final String mGitRevision = "50";

  public BuildConfig() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
}
