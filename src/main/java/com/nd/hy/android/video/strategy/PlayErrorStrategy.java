/*
 * Declares an empty interface with no methods.
 */
package com.nd.hy.android.video.strategy;

public interface PlayErrorStrategy {
}
