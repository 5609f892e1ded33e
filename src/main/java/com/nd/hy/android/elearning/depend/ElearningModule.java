/*
 * A Dagger module that builds the one ElearningDataLayer from the data component's client API. It
 * also has a user provider that reads the id and token from UCManagerUtil.
 */
package com.nd.hy.android.elearning.depend;

import com.nd.hy.android.elearning.data.ElearningDataLayer;
import com.nd.hy.android.elearning.data.depend.ElearningDataComponent;
import com.nd.hy.android.elearning.data.manager.BaseEleDataManager;
import com.nd.hy.android.elearning.data.utils.UCManagerUtil;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ElearningModule {

    @Provides
    @Singleton
    public ElearningDataLayer provideDataLayer() {
        // Reads the data component's static instance, so that component must be set up before this
        // provider first runs; Singleton keeps one result per graph.
        return new ElearningDataLayer(ElearningDataComponent.Instance.get().clientApi());
    }

    /**
     * The signed-in UC user.
     */
    public static class UserProviderImpl implements BaseEleDataManager.UserProvider {

        @Override
        public String getUserId() {
            return UCManagerUtil.getUserId();
        }

        @Override
        public String getUserToken() {
            return UCManagerUtil.getUserToken();
        }
    }
}
