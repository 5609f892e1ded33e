/*
 * Immutable holder of one page: the list as given, not copied, plus the offset and limit of the
 * request that produced it.
 */
package com.nd.social3.clockin.viewmodel;

import java.util.List;

/**
 * A page of a list: the items from the offset asked for, as many as the limit at most.
 */
public class PagingResult<T> {

    public final List<T> items;
    public final int offset;
    public final int limit;

    public PagingResult(List<T> items, int offset, int limit) {
        this.items = items;
        this.offset = offset;
        this.limit = limit;
    }
}
