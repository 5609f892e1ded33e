// Stand-in for the DBFlow ORM (com.raizlabs.android.dbflow), which no registry serves: where queries start.
package com.raizlabs.android.dbflow.sql.language;

public class SQLite {

    public static Select select() {
        return new Select();
    }

    public static Delete delete() {
        return new Delete();
    }
}
