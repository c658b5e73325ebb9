package com.chartboost.heliumsdk.impl;

/**
 * Holds the scheduler that runs an event's upload again; the caller hands in how it is scheduled.
 */
public final class EventScheduler {
    public final WorkScheduler workScheduler;

    public EventScheduler(WorkScheduler workScheduler) {
        this.workScheduler = workScheduler;
    }

    public interface WorkScheduler {
        void schedule(EventKey key, int attempt);
    }
}
