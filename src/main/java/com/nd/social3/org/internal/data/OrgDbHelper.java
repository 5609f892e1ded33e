/*
 * Provides one shared ORMLite helper over the SQLite database org.db at version 1. No tables exist
 * at creation; each create*Dao call derives a table name from an id, creates that table if it is
 * missing, and returns a DAO bound to it, so each id gets its own user, node or node-user table.
 * close resets the shared instance, so the next instance() call builds a new helper.
 */
package com.nd.social3.org.internal.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.DatabaseTableConfigUtil;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.sql.SQLException;
import java.util.Locale;

class OrgDbHelper extends OrmLiteSqliteOpenHelper {

	private static final String TAG = "OrgDbHelper";

	private static final String DATABASE_NAME = "org.db";
	private static final int DATABASE_VERSION = 1;

	/**
	 * A sentinel object, not null, marks the "not built yet" state, and close restores it.
	 */
	private static final Object UNINITIALIZED = new Object();
	private static Object sInstance = UNINITIALIZED;

	private static final String TABLE_NAME_USER_FORMAT = "user_%d";
	private static final String TABLE_NAME_NODE_FORMAT = "node_%d";
	private static final String TABLE_NAME_NODE_USER_FORMAT = "node_user_%d";

	private OrgDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	static OrgDbHelper instance(Context context) {
		Object result = sInstance;
		// This is double-checked creation: the fast path reads without a lock, and the recheck
		// inside the lock ensures that only one helper is built while none exists.
		if (result == UNINITIALIZED) {
			synchronized (OrgDbHelper.class) {
				result = sInstance;
				if (result == UNINITIALIZED) {
					// The helper keeps the application context, not the caller's context, because
					// it outlives any one screen.
					result = new OrgDbHelper(context.getApplicationContext());
					sInstance = result;
				}
			}
		}
		return (OrgDbHelper) result;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		// Tables are made lazily by the create*Dao methods, so nothing is created here.
		Log.i(TAG, "onCreate");
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		Log.i(TAG, "onUpgrade");
		// Raising DATABASE_VERSION above 1 makes opening an existing database throw here.
		throw new UnsupportedOperationException("数据库升级还不支持");
	}

	RuntimeExceptionDao<DbBeanNodeInfo, Long> createNodeDao(long id) throws SQLException {
		DatabaseTableConfig<DbBeanNodeInfo> tableConfig = DatabaseTableConfigUtil.fromClass(connectionSource, DbBeanNodeInfo.class);
		// Locale.US keeps the digits ASCII; for example, id 42 yields the table name node_42.
		String tableName = String.format(Locale.US, TABLE_NAME_NODE_FORMAT, id);
		tableConfig.setTableName(tableName);
		// Because the table is created only if it does not exist, repeated DAO requests for the
		// same id are harmless.
		TableUtils.createTableIfNotExists(connectionSource, tableConfig);
		// RuntimeExceptionDao rethrows SQLExceptions from DAO calls as runtime exceptions.
		return RuntimeExceptionDao.createDao(connectionSource, tableConfig);
	}

	RuntimeExceptionDao<DbBeanUserInfo, Long> createUserDao(long nodeId) throws SQLException {
		DatabaseTableConfig<DbBeanUserInfo> tableConfig = DatabaseTableConfigUtil.fromClass(connectionSource, DbBeanUserInfo.class);
		String tableName = String.format(Locale.US, TABLE_NAME_USER_FORMAT, nodeId);
		tableConfig.setTableName(tableName);
		TableUtils.createTableIfNotExists(connectionSource, tableConfig);
		return RuntimeExceptionDao.createDao(connectionSource, tableConfig);
	}

	RuntimeExceptionDao<DbBeanNodeUser, String> createNodeUserDao(long nodeId) throws SQLException {
		DatabaseTableConfig<DbBeanNodeUser> tableConfig = DatabaseTableConfigUtil.fromClass(connectionSource, DbBeanNodeUser.class);
		String tableName = String.format(Locale.US, TABLE_NAME_NODE_USER_FORMAT, nodeId);
		tableConfig.setTableName(tableName);
		TableUtils.createTableIfNotExists(connectionSource, tableConfig);
		return RuntimeExceptionDao.createDao(connectionSource, tableConfig);
	}

	@Override
	public void close() {
		synchronized (OrgDbHelper.class) {
			// The reset happens before super.close so that a concurrent instance() call cannot
			// hand out the helper that is being closed.
			sInstance = UNINITIALIZED;
		}
		super.close();
	}
}
