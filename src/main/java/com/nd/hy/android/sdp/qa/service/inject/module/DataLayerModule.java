/*
 * Dagger module that hands pages a DataLayer built from a QaManager and a QaWebManager.
 */
package com.nd.hy.android.sdp.qa.service.inject.module;

import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.service.impl.QaManager;
import com.nd.hy.android.sdp.qa.service.impl.QaWebManager;

import dagger.Module;
import dagger.Provides;

/**
 * 页面使用的数据层
 */
@Module
public class DataLayerModule {

    @Provides
    public DataLayer provideDataLayer() {
        // The method has no scope annotation, so each injection calls it again and builds a fresh
        // pair of managers.
        return new DataLayer(new QaManager(), new QaWebManager());
    }
}
