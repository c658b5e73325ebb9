package com.chartboost.heliumsdk.impl;

/**
 * Holds the scheduler that runs an event's upload again; the caller hands it in.
 */
public final class EventScheduler {
    public final WorkScheduler workScheduler;

    /**
     * Stores the given scheduler as is; null is not rejected.
     */
    public EventScheduler(WorkScheduler workScheduler) {
        this.workScheduler = workScheduler;
    }
}
