/*
 * Holder of the enum constants for server environments and tab badge types; it is never
 * instantiated.
 */
package com.nd.smartcan.appfactory.keying;

/**
 * Names the container's environments and badge types.
 */
public final class ProtocolConstant {

    /**
     * Private, so the class is used only for its nested enums.
     */
    private ProtocolConstant() {
    }

    /** The server environment that the app runs against. */
    public enum ENV_TYPE {
        DEV, TEST, PRESSUER_TEST, INTEGRATION, FORMAL, FORMAL_B, PRE_FORMAL, AWS, PARTY_HOME, UNKNOWN
    }

    /** What a tab's badge shows. */
    public enum TYPE_BADGET {
        NONE, HAVE_MSG, NUMBER
    }
}
