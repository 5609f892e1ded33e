package com.nd.sdp.imapp.fix;

/**
 * Marker class that the app's classes name in a never-taken branch, like {@link ImAppFix}.
 */
public final class Hack {
}
