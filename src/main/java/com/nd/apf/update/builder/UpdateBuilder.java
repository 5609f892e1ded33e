/*
 * Holds the options for one update check, read through getters only and created by the nested
 * Builder. Builder setters record values, raise expireTick to at least one hour and keep the
 * application context. build() runs checkArguments, which requires a context and supplies a
 * DefaultCommand, a DefaultVersionConverter and a single-thread executor when none were set.
 * newBuild() copies an instance back into a Builder so a caller can change a few options and build
 * again.
 */
package com.nd.apf.update.builder;

import android.content.Context;

import com.nd.apf.update.version.impl.DefaultVersionConverter;
import com.nd.apf.update.version.interfaces.IVersionConverter;
import com.nd.apf.update.version.interfaces.IVersionInfo;
import com.nd.sdp.imapp.fix.ImAppFix;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.Request;

/**
 * 升级参数封装类
 */
public class UpdateBuilder {
    /**
     * Interval in milliseconds between automatic checks; 3600000 ms is one hour and is both the
     * default and the floor.
     */
    private long expireTick = 3600000L;
    private boolean isUserTriggered;
    /**
     * Never null after build, because checkArguments supplies a DefaultCommand.
     */
    private ICommand command;
    private IVersionInfo versionInfo;
    private IVersionConverter versionConverter;
    private Context context;
    private Executor executor;
    private Request request;
    private boolean isSilenceUpdateShowUI = false;
    private boolean downInNotWifi = false;
    private boolean isUpgradeOnCrash = false;
    /**
     * Stored as given with no range check; the setter names its unit as seconds.
     */
    private int dontRemindUpdateInterval = 0;
    private boolean isMultiCheck;

    /**
     * Only build() calls this, after checkArguments, so context, command, versionConverter and
     * executor are non-null here.
     */
    private UpdateBuilder(Builder builder) {
        this.expireTick = builder.expireTick;
        this.isUserTriggered = builder.isUserTriggered;
        this.command = builder.command;
        this.versionInfo = builder.versionInfo;
        this.versionConverter = builder.versionConverter;
        this.context = builder.context;
        this.executor = builder.executor;
        this.request = builder.request;
        this.isSilenceUpdateShowUI = builder.isSilenceUpdateShowUI;
        this.downInNotWifi = builder.downInNotWifi;
        this.isUpgradeOnCrash = builder.isUpgradeOnCrash;
        this.dontRemindUpdateInterval = builder.dontRemindUpdateInterval;
        this.isMultiCheck = builder.isMultiCheck;
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    public long getExpireTick() {
        return expireTick;
    }

    public boolean isUserTriggered() {
        return isUserTriggered;
    }

    public ICommand getCommand() {
        return command;
    }

    public IVersionInfo getVersionInfo() {
        return versionInfo;
    }

    public IVersionConverter getVersionConverter() {
        return versionConverter;
    }

    public Context getContext() {
        return context;
    }

    public Executor getExecutor() {
        return executor;
    }

    public Request getRequest() {
        return request;
    }

    public boolean isSilenceUpdateShowUI() {
        return isSilenceUpdateShowUI;
    }

    public boolean getDownInNotWifi() {
        return downInNotWifi;
    }

    public boolean isUpgradeOnCrash() {
        return isUpgradeOnCrash;
    }

    public int getDontRemindUpdateInterval() {
        return dontRemindUpdateInterval;
    }

    public boolean isMultiCheck() {
        return isMultiCheck;
    }

    /**
     * Returns a Builder seeded from this instance, which can be changed and built into a new one.
     */
    public Builder newBuild() {
        return new Builder(this);
    }

    public static class Builder {
        private long expireTick = 3600000L;
        private boolean isUserTriggered;
        private ICommand command;
        private IVersionInfo versionInfo;
        private IVersionConverter versionConverter;
        private Context context;
        private Executor executor;
        private Request request;
        private boolean isSilenceUpdateShowUI = false;
        private boolean downInNotWifi = false;
        private boolean isUpgradeOnCrash = false;
        private int dontRemindUpdateInterval = 0;
        private boolean isMultiCheck = false;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(ImAppFix.class);
            }
        }

        /**
         * Copies fields as they are, except a default command, which build recreates; the result
         * still passes through checkArguments on build.
         */
        public Builder(UpdateBuilder ub) {
            this.expireTick = ub.expireTick;
            this.isUserTriggered = ub.isUserTriggered;
            // Dropping a DefaultCommand lets build create a fresh one from the current context and
            // isUserTriggered; a custom command is kept as is.
            this.command = ub.command instanceof DefaultCommand ? null : ub.command;
            this.versionInfo = ub.versionInfo;
            this.versionConverter = ub.versionConverter;
            this.context = ub.context;
            this.executor = ub.executor;
            this.request = ub.request;
            this.isSilenceUpdateShowUI = ub.isSilenceUpdateShowUI;
            this.downInNotWifi = ub.downInNotWifi;
            this.isUpgradeOnCrash = ub.isUpgradeOnCrash;
            this.dontRemindUpdateInterval = ub.dontRemindUpdateInterval;
            this.isMultiCheck = ub.isMultiCheck;
        }

        /**
         * 定期检查升级的间隔（毫秒）
         * 小于一小时时按一小时处理
         */
        public Builder expireTick(long expireTick) {
            // Example: 600000 (ten minutes) becomes 3600000, while 7200000 is kept.
            this.expireTick = expireTick < 3600000L ? 3600000L : expireTick;
            return this;
        }

        /**
         * 是否为用户触发
         * 是则每次进行请求不做过期验证
         */
        public Builder isUserTriggered(boolean isUserTriggered) {
            this.isUserTriggered = isUserTriggered;
            return this;
        }

        public Builder command(ICommand command) {
            if (command == null) {
                // Null throws at once; to get the default command, leave this unset instead.
                throw new NullPointerException("command == null");
            }
            this.command = command;
            return this;
        }

        public Builder versionInfo(IVersionInfo versionInfo) {
            this.versionInfo = versionInfo;
            return this;
        }

        public Builder context(Context context) {
            if (context == null) {
                throw new NullPointerException("context == null");
            }
            // Keeps the application context, so the built options do not hold an Activity.
            this.context = context.getApplicationContext();
            return this;
        }

        public Builder versionConverter(IVersionConverter versionConverter) {
            if (versionConverter == null) {
                throw new NullPointerException("versionConverter == null");
            }
            this.versionConverter = versionConverter;
            return this;
        }

        public Builder executor(Executor executor) {
            // Null is allowed here; checkArguments later substitutes a single-thread executor.
            this.executor = executor;
            return this;
        }

        public Builder request(Request request) {
            // Not checked and not defaulted, so it may stay null after build.
            this.request = request;
            return this;
        }

        public Builder isSilenceUpdateShowUI(boolean isSilenceUpdateShowUI) {
            this.isSilenceUpdateShowUI = isSilenceUpdateShowUI;
            return this;
        }

        // 自动升级是否在 数据网络下载（弹窗提示）
        public Builder downInNotWifi(boolean downInNotWifi) {
            this.downInNotWifi = downInNotWifi;
            return this;
        }

        public Builder isUpgradeOnCrash(boolean isUpgradeOnCrash) {
            this.isUpgradeOnCrash = isUpgradeOnCrash;
            return this;
        }

        public Builder dontRemindUpdateInterval(int seconds) {
            this.dontRemindUpdateInterval = seconds;
            return this;
        }

        public Builder isMultiCheck(boolean multiCheck) {
            this.isMultiCheck = multiCheck;
            return this;
        }

        public UpdateBuilder build() {
            checkArguments();
            return new UpdateBuilder(this);
        }

        /**
         * Fills defaults on the builder itself, so a second build from the same builder reuses the
         * same command, converter and executor.
         */
        void checkArguments() {
            if (context == null) {
                throw new NullPointerException("context == null");
            }
            // Applies the one-hour floor again, so every built instance has at least 3600000 ms
            // however the value was set.
            if (expireTick < 3600000L) {
                expireTick = 3600000L;
            }
            if (command == null) {
                // The default command captures context and isUserTriggered as they stand when
                // build is called.
                command = new DefaultCommand(context, isUserTriggered);
            }
            if (versionConverter == null) {
                versionConverter = new DefaultVersionConverter();
            }
            if (executor == null) {
                // A single-thread executor runs submitted tasks one at a time in submission order.
                executor = Executors.newSingleThreadExecutor();
            }
        }
    }


}
