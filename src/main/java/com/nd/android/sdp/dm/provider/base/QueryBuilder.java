/*
 * Base of typed query builders: a subclass names its content uri and calls the protected where and
 * order helpers, each of which appends one condition and its values. Conditions are joined with
 * AND, and values enter the argument list in the same order as their ? marks. The getters give
 * null for an empty selection, argument list or order, so the query runs without them.
 */
package com.nd.android.sdp.dm.provider.base;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a provider query: conditions joined by AND, each value passed as an argument, and an
 * order.
 */
public abstract class QueryBuilder<T extends QueryBuilder<T>> {

    private final StringBuilder mSelection = new StringBuilder();
    private final List<String> mSelectionArgs = new ArrayList<String>();
    private final StringBuilder mOrderBy = new StringBuilder();

    protected abstract Uri getContentUri();

    public Uri getUri() {
        return getContentUri();
    }

    public String getSelection() {
        return mSelection.length() == 0 ? null : mSelection.toString();
    }

    public String[] getSelectionArgs() {
        return mSelectionArgs.isEmpty() ? null : mSelectionArgs.toArray(new String[0]);
    }

    public String getSortOrder() {
        return mOrderBy.length() == 0 ? null : mOrderBy.toString();
    }

    private void and(String condition) {
        // No AND is added before the first condition, so a single condition stands alone.
        if (mSelection.length() > 0) {
            mSelection.append(" AND ");
        }
        mSelection.append(condition);
    }

    /** column IN (values) */
    protected void whereIn(String column, Object[] values) {
        StringBuilder marks = new StringBuilder();
        for (Object value : values) {
            // whereIn("url", {"a", "b"}) adds "url IN (?,?)" with arguments "a" and "b";
            // String.valueOf turns each value, even null, into text.
            marks.append(marks.length() == 0 ? "?" : ",?");
            mSelectionArgs.add(String.valueOf(value));
        }
        and(column + " IN (" + marks + ")");
    }

    /** column LIKE any of the patterns */
    protected void whereLike(String column, String[] patterns) {
        StringBuilder any = new StringBuilder();
        for (String pattern : patterns) {
            // whereLike("url", {"%a%", "%b%"}) adds "(url LIKE ? OR url LIKE ?)"; the brackets
            // keep the OR apart from the ANDs around it.
            any.append(any.length() == 0 ? "" : " OR ").append(column).append(" LIKE ?");
            mSelectionArgs.add(pattern);
        }
        and("(" + any + ")");
    }

    protected void orderBy(String column, boolean ascending) {
        // orderBy("status", true) then orderBy("_id", false) gives "status ASC, _id DESC".
        mOrderBy.append(mOrderBy.length() == 0 ? "" : ", ").append(column).append(ascending ? " ASC" : " DESC");
    }
}
