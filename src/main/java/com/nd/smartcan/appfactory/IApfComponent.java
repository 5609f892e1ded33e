/*
 * Lets callers ask whether the container knows a component id.
 */
package com.nd.smartcan.appfactory;

/** The container's components. */
public interface IApfComponent {
    boolean componentExist(String componentId);
}
