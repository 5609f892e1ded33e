/*
 * Wraps either a catalog or a resource, never both. Each constructor sets one field and leaves the
 * other null, and the row's type and title follow whichever is set.
 */
package com.nd.hy.android.platform.course.view.common;

import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformResource;

/**
 * A row of the course catalog list: a catalog or one of its resources.
 */
public class CatalogListItem {
    private final PlatformCatalog mCatalog;
    private final PlatformResource mResource;

    public CatalogListItem(PlatformCatalog catalog) {
        mCatalog = catalog;
        mResource = null;
    }

    public CatalogListItem(PlatformResource resource) {
        mCatalog = null;
        mResource = resource;
    }

    public ItemType getItemType() {
        // A row counts as a resource only if its resource is non-null; anything else, including a
        // row built from a null catalog, counts as a catalog.
        return mResource != null ? ItemType.RESOURCE : ItemType.CATALOG;
    }

    public String getTitle() {
        // On a catalog row built with a null catalog, this throws NullPointerException.
        return mResource != null ? mResource.getTitle() : mCatalog.getTitle();
    }

    public PlatformResource getResource() {
        return mResource;
    }
}
