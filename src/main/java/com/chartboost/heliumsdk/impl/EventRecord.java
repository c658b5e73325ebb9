package com.chartboost.heliumsdk.impl;

public abstract class EventRecord {
    /**
     * Always returns an EventRecordImpl builder, whose code field has no setter here.
     */
    public static Builder builder() {
        return new EventRecordImpl.Builder();
    }

    public interface Builder {
        void setTransportName(String name);

        void setEventMillis(long millis);

        void setUptimeMillis(long millis);

        void setPayload(EventPayload payload);

        EventRecord build();
    }
}
