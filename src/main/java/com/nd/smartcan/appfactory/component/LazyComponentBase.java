package com.nd.smartcan.appfactory.component;

/**
 * A component whose pages and work start only when first asked for; the container creates and
 * calls it as any other component.
 */
public abstract class LazyComponentBase extends ComponentBase {
}
