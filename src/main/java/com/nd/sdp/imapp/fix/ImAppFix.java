package com.nd.sdp.imapp.fix;

/**
 * Marker class that the app's classes name in a never-taken branch, so that each of them keeps a
 * reference to it. It holds no state and no behaviour.
 */
public final class ImAppFix {
}
