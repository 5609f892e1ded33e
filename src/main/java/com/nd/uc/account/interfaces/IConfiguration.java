/*
 * Settings are gathered by chaining IConfigurationBuilder calls, each of which returns the
 * builder. build then yields the IConfiguration whose init applies them, so build comes before
 * init.
 */
package com.nd.uc.account.interfaces;

import android.content.Context;

import rx.functions.Func2;

/**
 * The UC SDK's settings; init puts them to work.
 */
public interface IConfiguration {

    void init();

    interface IConfigurationBuilder {

        IConfigurationBuilder withBaseUrl(String baseUrl);

        IConfigurationBuilder withContext(Context context);

        IConfigurationBuilder withAppId(String appId);

        IConfigurationBuilder withAccountType(String accountType);

        IConfigurationBuilder withAgreementBaseUrl(String agreementBaseUrl);

        IConfigurationBuilder setOnTokenChangedListener(ITokenAdapter.OnTokenInfoChangedListener listener);

        /**
         * One call sets both degrade values together: a count and a long interval.
         */
        IConfigurationBuilder configDegradeStrategy(int count, long interval);

        IConfigurationBuilder setOnCheckSensitiveWordFunc2(Func2<String, String, Boolean> onCheckSensitiveWordFunc2);

        IConfiguration build();
    }
}
