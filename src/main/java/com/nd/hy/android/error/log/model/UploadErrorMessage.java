/*
 * Groups the error, resource and request parts with a client id into one report, which a chained
 * builder assembles.
 */
package com.nd.hy.android.error.log.model;

/**
 * 错误报告 as it is uploaded to the error log.
 */
public class UploadErrorMessage {
    public String clientId;
    public ErrorMessage errorMessage;
    public ResourceMessage resourceMessage;
    public RequestMessage requestMessage;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * build hands back this one instance, so a setter called after build changes the report
         * already returned; clientId has no builder setter and stays null unless it is assigned on
         * the built object.
         */
        private final UploadErrorMessage mMessage = new UploadErrorMessage();

        public Builder errorMessage(ErrorMessage errorMessage) {
            mMessage.errorMessage = errorMessage;
            return this;
        }

        public Builder resourceMessage(ResourceMessage resourceMessage) {
            mMessage.resourceMessage = resourceMessage;
            return this;
        }

        public Builder requestMessage(RequestMessage requestMessage) {
            mMessage.requestMessage = requestMessage;
            return this;
        }

        public UploadErrorMessage build() {
            return mMessage;
        }
    }
}
