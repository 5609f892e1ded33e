// Stand-in for DbflowBrite (com.zen.android.brite.dbflow), a DBFlow helper that no registry serves:
// runs a block in one transaction of the named database.
package com.zen.android.brite.dbflow;

import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;

public class DbflowBrite {

    public static void transaction(String databaseName, Runnable transaction) {
        SQLiteDatabase db = FlowManager.getWritableDatabase(databaseName);
        db.beginTransaction();
        try {
            transaction.run();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
