/*
 * Carries the parameters of one update check through the interceptors. A Builder gathers them,
 * validates them in build and creates the request. newBuild copies every field back into a fresh
 * Builder, so a changed request can be derived without altering this one. The timing values feed
 * ShouldCheckInterceptor: expireTick is the check interval, lastTick the last check time and
 * lastDownFileTime the last download time.
 */
package com.nd.android.common.update.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.common.update.DefaultAppUpdateListener;
import com.nd.android.common.update.DefaultParseVersionInfo;
import com.nd.android.common.update.interfaces.IAppUpdateListener;
import com.nd.android.common.update.interfaces.IParseVersionInfo;
import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.sdp.imapp.fix.Hack;

public class UpdateRequest {
    private Context context;
    //参数过期时间
    private long expireTick = 1000 * 60 * 60;

    //上次检测时间触发点
    private long lastTick = -expireTick;

    //上次下载的文件时间戳
    private long lastDownFileTime = 0;

    /**
     * When true, the show-dialog gate skips its repeat-prompt suppression, and the value is passed
     * on to the download screen.
     */
    private boolean isMultiCheck;
    private boolean isUserTriggerd;
    private String mainContainerActivityName;
    private IAppUpdateListener appUpdateListener;
    private IVersionInfo versionInfo;
    private IParseVersionInfo parseVersionInfo;
    private ChainState.CheckUpdateState checkUpdateState;

    /**
     * Takes every value from the builder, including the defaults checkArgms filled in. A request
     * from build therefore never has a null context, listener or parser, or an interval under one
     * hour.
     */
    private UpdateRequest(Builder builder) {
        this.expireTick = builder.expireTick;
        this.lastTick = builder.lastTick;
        this.lastDownFileTime = builder.lastDownFileTime;
        this.isMultiCheck = builder.isMultiCheck;
        this.isUserTriggerd = builder.isUserTriggerd;
        this.mainContainerActivityName = builder.mainContainerActivityName;
        this.appUpdateListener = builder.appUpdateListener;
        this.versionInfo = builder.versionInfo;
        this.parseVersionInfo = builder.parseVersionInfo;
        this.context = builder.context;
        this.checkUpdateState = builder.checkUpdateState;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Builder newBuild() {
        return new Builder(this);
    }

    public long getExpireTick() {
        return expireTick;
    }

    public long getLastTick() {
        return lastTick;
    }

    public long getLastDownFileTime() {
        return lastDownFileTime;
    }

    public boolean isMultiCheck() {
        return isMultiCheck;
    }

    public boolean isUserTriggerd() {
        return isUserTriggerd;
    }

    public String getMainContainerActivityName() {
        return mainContainerActivityName;
    }

    public IAppUpdateListener getAppUpdateListener() {
        return appUpdateListener;
    }

    public IVersionInfo getVersionInfo() {
        return versionInfo;
    }

    public IParseVersionInfo getParseVersionInfo() {
        return parseVersionInfo;
    }

    public Context getContext() {
        return context;
    }

    public ChainState.CheckUpdateState getCheckUpdateState() {
        return checkUpdateState;
    }

    public static class Builder {
        private long expireTick = 1000 * 60 * 60;
        /**
         * Computed once from the default one-hour expireTick; calling expireTick later does not
         * move it. With expireTick set to two hours and no lastTick, isExpire sees now + 1 hour >=
         * 2 hours, which is true for current epoch times.
         */
        private long lastTick = -expireTick;
        private long lastDownFileTime = 0;

        private boolean isMultiCheck;
        private boolean isUserTriggerd;
        private String mainContainerActivityName;
        private IAppUpdateListener appUpdateListener;
        private IVersionInfo versionInfo;
        private IParseVersionInfo parseVersionInfo;
        private ChainState.CheckUpdateState checkUpdateState;
        private Context context;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Copies fields directly, bypassing the setter checks; the values came from a built
         * request, so they already met those checks.
         */
        public Builder(UpdateRequest request) {
            this.expireTick = request.expireTick;
            this.lastTick = request.lastTick;
            this.lastDownFileTime = request.lastDownFileTime;
            this.isMultiCheck = request.isMultiCheck;
            this.isUserTriggerd = request.isUserTriggerd;
            this.mainContainerActivityName = request.mainContainerActivityName;
            this.appUpdateListener = request.appUpdateListener;
            this.versionInfo = request.versionInfo;
            this.parseVersionInfo = request.parseVersionInfo;
            this.context = request.context;
            this.checkUpdateState = request.checkUpdateState;
        }

        /**
         * 设置检测更新的间隔
         *
         * @param expireTick 间隔，单位是毫秒，小于1小时按1小时处理，如果不进行设置将默认为1小时
         */
        public Builder expireTick(long expireTick) {
            // Example: 30 minutes becomes 3600000 ms; 3 hours stays as given.
            this.expireTick = expireTick < 1000 * 60 * 60 ? 1000 * 60 * 60 : expireTick;
            return this;
        }

        /**
         * 设置 上次进行检查更新的时间点
         */
        public Builder lastTick(long lastTick) {
            // No check here: a future value makes isExpire false until that time passes.
            this.lastTick = lastTick;
            return this;
        }

        /**
         * 设置 上次下载的文件时间戳
         */
        public Builder lastDownFileTime(long lastDownFileTime) {
            this.lastDownFileTime = lastDownFileTime;
            return this;
        }

        /**
         * 设置 是否是多选checkUpdate
         */
        public Builder isMultiCheck(boolean multiCheck) {
            isMultiCheck = multiCheck;
            return this;
        }

        /**
         * 设置 是否是用户触发此次checkUpdate
         */
        public Builder isUserTriggerd(boolean userTriggerd) {
            isUserTriggerd = userTriggerd;
            return this;
        }

        /**
         * 设置mainContainerActivityName，必需设置，否则抛出异常
         */
        public Builder mainContainerActivityName(String mainContainerActivityName) {
            // An empty string is rejected too, though the exception type is NullPointerException.
            if (TextUtils.isEmpty(mainContainerActivityName)) {
                throw new NullPointerException("mainContainerActivityName == null");
            }
            this.mainContainerActivityName = mainContainerActivityName;
            return this;
        }

        /**
         * 更新回调监听
         */
        public Builder appUpdateListener(IAppUpdateListener appUpdateListener) {
            if (appUpdateListener == null) {
                throw new NullPointerException("appUpdateListener == null");
            }
            this.appUpdateListener = appUpdateListener;
            return this;
        }

        /**
         * 外部自行去解析版本信息文件，传递相应信息
         */
        public Builder versionInfo(IVersionInfo versionInfo) {
            // Null is accepted; the show-UI interceptors simply return for a request without
            // version info.
            this.versionInfo = versionInfo;
            return this;
        }

        /**
         * 设置context
         */
        public Builder context(Context context) {
            if (context == null) {
                throw new NullPointerException("context == null");
            }
            this.context = context;
            return this;
        }

        /**
         * 设置解析版本信息文件 类
         */
        public Builder parseVersionInfo(IParseVersionInfo parseVersionInfo) {
            if (parseVersionInfo == null) {
                throw new NullPointerException("parseVersionInfo == null");
            }
            this.parseVersionInfo = parseVersionInfo;
            return this;
        }


        /**
         * 设置更新状态位
         */
        public Builder updateState(ChainState.CheckUpdateState checkUpdateState) {
            // May stay null; only the show-dialog gate compares it with the forced and unforced
            // states.
            this.checkUpdateState = checkUpdateState;
            return this;
        }

        /**
         * 发起此次请求时，确定的参数
         */
        public UpdateRequest build() {
            // checkArgms runs first and writes its defaults into this builder, so a reused builder
            // keeps them.
            checkArgms();
            return new UpdateRequest(this);
        }

        void checkArgms() {
            if (context == null) {
                throw new NullPointerException("context == null");
            }

            if (TextUtils.isEmpty(mainContainerActivityName)) {
                throw new NullPointerException("mainContainerActivityName == null");
            }

            // Keeps the one-hour floor whichever way the value was set.
            if (expireTick < 1000 * 60 * 60) {
                expireTick = 1000 * 60 * 60;
            }

            if (appUpdateListener == null) {
                // The default listener and parser are built from the context, which is why the
                // context check comes first.
                appUpdateListener = new DefaultAppUpdateListener(context);
            }

            if (parseVersionInfo == null) {
                parseVersionInfo = new DefaultParseVersionInfo(context);
            }
        }
    }
}
