/*
 * Builds an AND-joined equality clause and its parameter list in step, one "= ?" placeholder per
 * added value; the result serves both SQL queries and map keys.
 */
package com.nd.hy.android.hermes.frame.loader.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A where clause built of column = value terms joined by AND, with its values as parameters.
 */
public class ProviderCriteria {

    private final StringBuilder mWhere = new StringBuilder();
    private final List<String> mParams = new ArrayList<>();

    public ProviderCriteria addEq(String column, Object value) {
        if (mWhere.length() > 0) {
            mWhere.append(" AND ");
        }
        mWhere.append(column).append(" = ?");
        // Values become text through String.valueOf: addEq("a", 1).addEq("b", null) gives "a = ?
        // AND b = ?" with parameters "1" and "null", and the latter is compared as text rather
        // than as SQL NULL.
        mParams.add(String.valueOf(value));
        return this;
    }

    public String getWhereClause() {
        return mWhere.toString();
    }

    public String[] getWhereParams() {
        // Each call returns a new array, so changing it leaves the criteria as it was.
        return mParams.toArray(new String[mParams.size()]);
    }
}
