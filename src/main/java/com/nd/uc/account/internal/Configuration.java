/*
 * Builds the SDK configuration through a fluent builder and then starts the SDK from it. The
 * builder fills one ConfigurationParams, and build() rejects it unless context, base URL and
 * account type are set. init() then runs fixed steps: it binds the URLs into GlobalHttpConfig,
 * creates the dagger components from the params, and registers the optional token listener. It
 * then initialises the current user, installs the login adapter into MemberWrapper, and sets up
 * HTTP security. Every step after createCmp reads from NdUcDagger, so createCmp must run first.
 */
package com.nd.uc.account.internal;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.smartcan.datalayer.interfaces.IMember;
import com.nd.smartcan.datalayer.tools.MemberWrapper;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.uc.account.interfaces.IConfiguration;
import com.nd.uc.account.interfaces.ICurrentUser;
import com.nd.uc.account.interfaces.ITokenAdapter;
import com.nd.uc.account.internal.bean.entity.ConfigurationParams;
import com.nd.uc.account.internal.di.NdUcDagger;

import rx.functions.Func2;

/**
 * <p>Title: 配置类</p>
 * <p>Description: sdk配置类</p>
 */
public class Configuration implements IConfiguration {
    /**
     * This is the builder's own instance, passed by reference, so builder calls made after build()
     * still change this configuration.
     */
    private ConfigurationParams mParams;

    private Configuration(ConfigurationParams params) {
        mParams = params;
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * The order matters: getNdUcCmp() and getCommonCmp() below read components that exist only
     * once createCmp has run with these params.
     */
    @Override
    public void init() {

        // config Url
        configBaseUrl(mParams);

        //create dagger components.
        NdUcDagger.instance.createCmp(mParams);

        // listen token info change.
        if (mParams.getOnTokenInfoChangedListener() != null) {
            // The listener is registered only when one was given on the builder; without one,
            // token changes are not reported to the caller.
            NdUcDagger.instance.getNdUcCmp().getAuthenticationManager().getTokenAdapter().addOnTokenInfoChangedListener(mParams.getOnTokenInfoChangedListener());
        }

        NdUcDagger.instance.getNdUcCmp().getAuthenticationManager().initCurrentUser();
        initIMember();

        //config security.
        initHttpSecurity();
    }

    /**
     * Gives the data layer a login view that reads the current user again on every call, so it
     * follows later logins and logouts without being reinstalled.
     */
    private void initIMember() {
        MemberWrapper.instance().setImplement(new IMember() {
            {
                if (Boolean.FALSE) {
                    System.out.println(ImAppFix.class);
                }
            }

            @Override
            public boolean isLogin() {
                // Logged in means only that the authentication manager has a non-null current
                // user.
                return NdUcDagger.instance.getIAuthenticationManager().getCurrentUser() != null;
            }

            @Override
            public String memberSeq() {
                ICurrentUser currentUser = NdUcDagger.instance.getIAuthenticationManager().getCurrentUser();
                // A user with id 12345 yields "12345"; with no current user the result is an empty
                // string, never null.
                return currentUser != null ? String.valueOf(currentUser.getCurrentUserId()) : "";
            }

            @Override
            public String getId() {
                // The member id and the member sequence are the same value.
                return memberSeq();
            }
        });
    }

    private void initHttpSecurity() {
        // The helper comes from the common component, which is only available once createCmp has
        // run in init().
        HttpSecurityHelper httpSecurityHelper = NdUcDagger.instance.getCommonCmp().getHttpSecurityHelper();
        httpSecurityHelper.initHttpSecurity();
    }

    /**
     * 配置BASE_URL，AGREEMENT_BASE_URL
     *
     * @param params ConfigurationParams
     */
    private void configBaseUrl(ConfigurationParams params) {
        // The key "BaseUrl" is the same name used inside the "${BaseUrl}" URL prefix in Const. The
        // agreement URL may be null, because build() does not check it.
        GlobalHttpConfig.bindArgument(Const.HTTP_CONFIG_KEY_BASE_URL, params.getBaseUrl());
        GlobalHttpConfig.bindArgument(Const.HTTP_CONFIG_KEY_AGREEMENT_BASE_URL, params.getAgreementUrl());
    }

    /**
     * The builder's constructor is private, so this is the only way to get one.
     */
    public static ConfigurationBuilder builder() {
        return new ConfigurationBuilder();
    }

    public static class ConfigurationBuilder implements IConfigurationBuilder {
        ConfigurationParams mParams = new ConfigurationParams();

        private ConfigurationBuilder() {
            if (Boolean.FALSE) {
                System.out.println(ImAppFix.class);
            }
        }

        @Override
        public IConfigurationBuilder withBaseUrl(String baseUrl) {
            String result;
            if (baseUrl.endsWith("/")) {
                result = baseUrl.substring(0, baseUrl.length() - 1);
            } else {
                result = baseUrl;
            }
            mParams.setBaseUrl(result);
            return this;
        }

        @Override
        public IConfigurationBuilder withContext(Context context) {
            mParams.setContext(context);
            return this;
        }

        @Override
        public IConfigurationBuilder withAppId(String appId) {
            mParams.setAppId(appId);
            return this;
        }

        @Override
        public IConfigurationBuilder withAccountType(String accountType) {
            mParams.setAccountType(accountType);
            return this;
        }

        @Override
        public IConfigurationBuilder withAgreementBaseUrl(String agreementBaseUrl) {
            mParams.setAgreementUrl(agreementBaseUrl);
            return this;
        }

        @Override
        public IConfigurationBuilder setOnTokenChangedListener(ITokenAdapter.OnTokenInfoChangedListener listener) {
            mParams.setOnTokenInfoChangedListener(listener);
            return this;
        }


        /**
         * 配置请求降级服务策略
         *
         * @param count    允许错误次数
         * @param interval 间隔时间
         */
        @Override
        public IConfigurationBuilder configDegradeStrategy(int count, long interval) {
            // Both values are stored as given, with no range check.
            mParams.setAllowErrorCount(count);
            mParams.setIntervalTime(interval);
            return this;
        }

        @Override
        public IConfigurationBuilder setOnCheckSensitiveWordFunc2(Func2<String, String, Boolean> onCheckSensitiveWordFunc2) {
            mParams.setOnCheckSensitiveWordFunc2(onCheckSensitiveWordFunc2);
            return this;
        }

        @Override
        public IConfiguration build() {
            // The checks run in this order, and the first missing field is reported. App id,
            // agreement URL, listener, degrade strategy and sensitive-word function are optional.
            if (mParams.getContext() == null) {
                throw new IllegalArgumentException("Context must be set!");
            }
            if (TextUtils.isEmpty(mParams.getBaseUrl())) {
                throw new IllegalArgumentException("BaseUrl must be set!");
            }
            if (TextUtils.isEmpty(mParams.getAccountType())) {
                throw new IllegalArgumentException("AccountType must be set!");
            }

            return new Configuration(mParams);
        }
    }
}
