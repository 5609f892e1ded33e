// Stand-in for the DBFlow ORM (com.raizlabs.android.dbflow), which no registry serves: one
// "column op value" condition or assignment; the value is bound as a parameter.
package com.raizlabs.android.dbflow.sql.language;

public class Operator<T> {
    private final String mColumnName;
    private final String mOperation;
    private final T mValue;

    public Operator(String columnName, String operation, T value) {
        mColumnName = columnName;
        mOperation = operation;
        mValue = value;
    }

    public String columnName() {
        return mColumnName;
    }

    public String operation() {
        return mOperation;
    }

    public T value() {
        return mValue;
    }
}
