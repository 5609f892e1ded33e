/*
 * Owns one DatabaseHelper at a time and drives its lifecycle: connect builds the file path and
 * creates a helper, disconnect closes and drops it, and reconnect does both in that order. isOpen
 * is false before connect and after disconnect, since the helper reference is null then. createDao
 * forwards to the current helper, so it needs a prior connect.
 */
package com.nd.uc.account.internal.database;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.uc.account.internal.database.base.DatabaseConfig;
import com.nd.uc.account.internal.util.Logger;

import java.io.File;
import java.sql.SQLException;

/**
 * 数据库操作器
 */
public class Database {

    private static final String TAG = Database.class.getSimpleName();

    /**
     * 数据库创建帮助类
     */
    private DatabaseHelper mDatabaseHelper;

    /**
     * 构造函数
     */
    public Database() {
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * 连接数据库
     *
     * @param context        上下文
     * @param databaseConfig 数据库配置信息
     */
    public void connect(Context context, DatabaseConfig databaseConfig) {

        Logger.d(TAG, "DatabaseHolder, connect database, databaseName: " + databaseConfig.getDatabaseName());
        Logger.d(TAG, "DatabaseHolder, connect database, databaseVersion: " + databaseConfig.getDatabaseVersion());
        Logger.d(TAG, "DatabaseHolder, connect database, databaseFolder: " + databaseConfig.getDatabaseFolder());

        String databaseFolder = databaseConfig.getDatabaseFolder();
        StringBuilder builder = new StringBuilder();
        // The folder is used only if it is non-empty and is, or can be made, a directory;
        // otherwise the bare name is passed on, which Android's open helper places in the app's
        // default database directory. Example: folder "/data/app/db" and name "UcAccount.db" give
        // "/data/app/db/UcAccount.db".
        if (!TextUtils.isEmpty(databaseFolder)
                && (new File(databaseFolder).isDirectory() || new File(databaseFolder).mkdirs())) {
            builder.append(databaseFolder).append("/");
        }
        builder.append(databaseConfig.getDatabaseName());

        mDatabaseHelper = new DatabaseHelper(context, builder.toString(), databaseConfig.getDatabaseVersion());
    }

    /**
     * 关闭数据库
     */
    public void disconnect() {

        Logger.d(TAG, "DatabaseHolder, disconnect database. ");
        // The helper is closed and cleared only while it is open, so a second disconnect does
        // nothing.
        if (isOpen()) {
            mDatabaseHelper.close();
            mDatabaseHelper = null;
        }
    }

    /**
     * 检测数据库是否开启
     *
     * @return 是否开启
     */
    public boolean isOpen() {
        return mDatabaseHelper != null && mDatabaseHelper.isOpen();
    }

    /**
     * 锁定数据库
     */
    public void lockDatabase() {
    }

    /**
     * 解锁数据库
     */
    public void unlockDatabase() {
    }

    /**
     * 重连接
     *
     * @param context        上下文
     * @param databaseConfig 数据库配置信息
     */
    public void reconnect(Context context, DatabaseConfig databaseConfig) {
        disconnect();
        connect(context, databaseConfig);
    }

    /**
     * 创建数据库操作对象
     *
     * @param clazz 实体类
     * @return ORM 框架的数据库操作类
     */
    public RuntimeExceptionDao createDao(Class clazz) throws SQLException {

        // Throws NullPointerException if connect has not run or disconnect has cleared the helper.
        return mDatabaseHelper.createDao(clazz);
    }

}
