/*
 * Gathers what the directory code takes from its surroundings: context, current user, clock,
 * migration flag, HTTP DAO, logging and sync.
 */
package com.nd.social3.org.internal.di;

import android.content.Context;

import com.nd.ent.ILog;
import com.nd.social3.org.internal.http_dao.HttpDao;
import com.nd.social3.org.internal.sync.IOrgSync;

/**
 * 通讯录模块的依赖
 */
public interface OrgCmp {

    Context appContext();

    /**
     * 当前登录用户，未登录时为 0
     */
    long getCurrentUid();

    /**
     * 当前时间（毫秒），用于同步时间戳与数据过期判断
     */
    long getFixedTime();

    /**
     * 应用是否已迁移到新通讯录（环境配置 sdp-migrated）
     */
    boolean isAppMigrated();

    HttpDao getHttpDao();

    ILog getILog();

    IOrgSync getIOrgSync();
}
