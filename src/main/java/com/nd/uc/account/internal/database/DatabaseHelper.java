package com.nd.uc.account.internal.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.DatabaseTableConfigUtil;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.sdp.imapp.fix.ImAppFix;
import com.nd.uc.account.internal.bean.db.LoginAccountDb;
import com.nd.uc.account.internal.util.Logger;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 数据库创建帮助类
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String TAG = DatabaseHelper.class.getSimpleName();

    /**
     * Keyed by entity class; filled by createDao and emptied by close.
     */
    private Map<Class, RuntimeExceptionDao> mCacheRuntimeDao = new ConcurrentHashMap<>();

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param name    数据库名字
     * @param version 数据库版本
     */
    public DatabaseHelper(Context context, String name, int version) {

        super(context, name, null, version);
        if (Boolean.FALSE) {
            System.out.println(ImAppFix.class);
        }
    }

    /**
     * Tables are made on demand by createDao instead, so nothing happens here.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Each step runs when the old version is below its target, in ascending order, so a file
        // at version 1 gets steps 2, 3, 4 and 5 in turn, while one at version 4 gets only step 5.
        // Files whose path lacks UcAccount.db are not migrated.
        if (database.getPath().contains("UcAccount.db")) {
            if (oldVersion < 2) {
                upToDbVersion2(database);

            }
            if (oldVersion < 3) {
                upToDbVersion3(database);
            }
            if (oldVersion < 4) {
                upToDbVersion4(database);
            }
            if (oldVersion < 5) {
                upToDbVersion5(database);
            }
        }
    }
    private void upToDbVersion4(SQLiteDatabase db) {
        String contribute = "account_info";
        // columnName holds the table name of LoginAccountDb, the copy target; contribute is the
        // table copied from.
        String columnName = extractTableName(LoginAccountDb.class);
        try {
            //这里要先转换一下，不然下面查询不到这个表；
            TableUtils.createTableIfNotExists(connectionSource, LoginAccountDb.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Arrays.toString gives "[a, b]" for columns a and b, and stripping the brackets leaves
        // "a, b", so the statement becomes INSERT INTO target (a, b) SELECT a, b FROM
        // account_info; every column of the new table must also exist in account_info for it to
        // succeed.
        String columns = Arrays.toString(getColumnNames(db, columnName)).replace("[", "").replace("]", "");
        String insert = "INSERT INTO " + columnName + " (" + columns + ")  SELECT " + columns + " FROM " + contribute;
        PlutoSqliteInstrumentation.execSQL(db, insert);
    }

    private void upToDbVersion5(SQLiteDatabase db) {
        // SQLite accepts a NOT NULL column added by ALTER TABLE only when it has a non-null
        // default, which the empty string provides; existing rows get that value.
        String upgradeAccountInfo = "alter table login_info add source_token_account_type text not null default '';";
        PlutoSqliteInstrumentation.execSQL(db, upgradeAccountInfo);
    }

    private static String[] getColumnNames(SQLiteDatabase db, String tableName) {
        String[] columnNames = null;
        Cursor cursor = null;
        try {
            cursor = dbQuery(db, "PRAGMA table_info(" + tableName + ")", null);
            if (null != cursor) {
                int columnIndex = cursor.getColumnIndex("name");
                // Returns null here, and also when no cursor comes back or the query throws; the
                // finally block still closes any cursor.
                if (-1 == columnIndex) {
                    return columnNames;
                }

                int index = 0;
                // The array is sized from the row count, so each row fills exactly one slot, in
                // table order.
                columnNames = new String[cursor.getCount()];
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    columnNames[index] = cursor.getString(columnIndex);
                    index++;
                    cursor.moveToNext();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (null != cursor) {
                PlutoSqliteInstrumentation.cursorClose(cursor);
            }
        }
        return columnNames;
    }

    private static <T> String extractTableName(Class<T> clazz) {
        // Asks OrmLite for the table name it derives from the class's annotations, with no
        // database type given.
        return DatabaseTableConfig.extractTableName(null, clazz);
    }

    private void upToDbVersion3(SQLiteDatabase db) {
        String addAccountType = "alter table account_info add account_type text default '';";
        String addUserId = "alter table account_info add user_id text default '';";
        String exInfo = "alter table account_info add ex_info text default '';";
        // Runs after the three ALTERs because it writes the new user_id and account_type columns;
        // it has no WHERE, so every existing row gets user_id copied from account_id and
        // account_type set to org.
        String setUid = "update account_info set user_id = account_id, account_type='org';";
        PlutoSqliteInstrumentation.execSQL(db, addAccountType);
        PlutoSqliteInstrumentation.execSQL(db, addUserId);
        PlutoSqliteInstrumentation.execSQL(db, exInfo);
        PlutoSqliteInstrumentation.execSQL(db, setUid);
    }

    private void upToDbVersion2(SQLiteDatabase db) {
        // Existing rows receive '0' as passport_id, the default that the NOT NULL column needs.
        PlutoSqliteInstrumentation.execSQL(db, "alter table account_info add passport_id text not null default '0';");
    }

    /**
     * 创建相应类的数据库操作对象, 该类型的数据库表生成和metadata更新, 都是在这里完成
     *
     * @param clazz 对应数据库表的实体类
     * @return ORM操作对象
     * @throws SQLException 建表或创建操作对象失败
     */
    public RuntimeExceptionDao createDao(Class clazz) throws SQLException {

        // A cache hit skips table creation entirely; on a miss the table config is read from the
        // class, the table is made if absent, and the new DAO is stored.
        RuntimeExceptionDao runtimeExceptionDao = mCacheRuntimeDao.get(clazz);
        if (runtimeExceptionDao == null) {
            ConnectionSource connectionSource = getConnectionSource();
            DatabaseTableConfig config = DatabaseTableConfigUtil.fromClass(connectionSource, clazz);
            TableUtils.createTableIfNotExists(connectionSource, config);
            runtimeExceptionDao = RuntimeExceptionDao.createDao(connectionSource, config);
            mCacheRuntimeDao.put(clazz, runtimeExceptionDao);
        }
        return runtimeExceptionDao;
    }

    /**
     * 关闭数据库链接
     */
    @Override
    public void close() {

        // Clearing the cache after the parent close means a later createDao call builds a new DAO
        // rather than returning one made before close.
        super.close();

        Logger.i(TAG, "clear mDao cache.");
        mCacheRuntimeDao.clear();
    }

    /**
     * Routes the raw query through PlutoSqliteInstrumentation, as the migration statements are
     * routed through its execSQL.
     */
    private static Cursor dbQuery(SQLiteDatabase db, String sql, String[] selectionArgs) {
        return PlutoSqliteInstrumentation.rawQuery(db, sql, selectionArgs);
    }
}
