/*
 * Gives every caller the same clock-in repository through one shared manager.
 */
package com.nd.social3.clockin.sdk.repository;

import com.nd.social3.clockin.sdk.repository.clockin.ClockInRepository;
import com.nd.social3.clockin.sdk.repository.clockin.IClockIn;

/**
 * The repositories of the clock-in service.
 */
public final class RepositoryManager {

    private static final RepositoryManager INSTANCE = new RepositoryManager();

    /**
     * Created once with the manager, so all screens share one ClockInRepository.
     */
    private final IClockIn clockInRepository = new ClockInRepository();

    private RepositoryManager() {
    }

    public static RepositoryManager getRepository() {
        return INSTANCE;
    }

    public IClockIn getClockInRepository() {
        return clockInRepository;
    }
}
