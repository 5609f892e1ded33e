package com.nd.module_collections;

import com.nd.smartcan.appfactory.component.ComponentBase;

/**
 * The collection component (com.nd.social.collection): the favourites service that the other
 * components reach through utils.CollectUtils; they offer "favourite" only while it is present.
 */
public class CollectionsComponent extends ComponentBase {
}
