/*
 * Describes one server environment. It gives the base URLs, the mock and test switches, and a
 * platform code, plus the project id, client secret and client id, the only values with setters.
 */
package com.nd.hy.android.elearning.data.config;

/**
 * A server platform: its base addresses and the project ids set on it from the component's properties.
 */
public interface IPlatform {

    String getBaseUrl();

    String getOldBaseUrl();

    String getBasePlatformUrl();

    String getAucPlatformUrl();

    boolean isMockClient();

    boolean isMockOldClient();

    String getSolution();

    String getVideoErrorUploadUrl();

    boolean isTest();

    String getProjectId();

    String getClientSecret();

    int getClientId();

    void setProjectId(String projectId);

    void setClientSecret(String clientSecret);

    void setClientId(int clientId);

    String getPlatCode();
}
