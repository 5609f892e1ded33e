/*
 * Gives the container's parts the application Context.
 */
package com.nd.smartcan.appfactory;

import android.content.Context;

/** The application that the container runs in. */
public interface IApfApplication {
    Context getApplicationContext();
}
