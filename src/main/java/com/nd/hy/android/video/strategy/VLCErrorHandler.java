/*
 * Declares an empty class with no fields or methods.
 */
package com.nd.hy.android.video.strategy;

public class VLCErrorHandler {
}
