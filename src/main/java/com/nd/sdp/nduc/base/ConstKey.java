package com.nd.sdp.nduc.base;

/**
 * Keys that the nduc screens share; each screen's own keys extend it.
 */
public interface ConstKey {
}
