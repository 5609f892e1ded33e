package com.nd.apm;

/**
 * Stand-in for the APM SDK's upload strategy: when it runs and whether it sends everything.
 */
public class Strategy {
    public enum Opportunity {
        FOREGROUND, BACKGROUND
    }

    private final Opportunity state;
    private final boolean fullQuantity;

    public Strategy(Opportunity state, boolean fullQuantity) {
        this.state = state;
        this.fullQuantity = fullQuantity;
    }

    public Opportunity getState() {
        return state;
    }

    public boolean isFullQuantity() {
        return fullQuantity;
    }
}
