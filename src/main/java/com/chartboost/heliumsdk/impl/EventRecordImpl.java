package com.chartboost.heliumsdk.impl;

public final class EventRecordImpl extends EventRecord {
    public final String transportName;
    public final long eventMillis;
    public final long uptimeMillis;
    public final EventPayload payload;
    public final Integer code;

    /**
     * Copies the builder's fields, so later builder changes leave this record alone.
     */
    EventRecordImpl(Builder b) {
        transportName = b.transportName;
        eventMillis = b.eventMillis;
        uptimeMillis = b.uptimeMillis;
        payload = b.payload;
        code = b.code;
    }

    /**
     * Unset fields keep their defaults: null name and payload, zero times, null code.
     */
    public static final class Builder implements EventRecord.Builder {
        String transportName;
        long eventMillis;
        long uptimeMillis;
        EventPayload payload;
        /**
         * Public and without a setter. Assign it directly before build(), or it stays null.
         */
        public Integer code;

        @Override
        public void setTransportName(String name) {
            transportName = name;
        }

        @Override
        public void setEventMillis(long millis) {
            eventMillis = millis;
        }

        @Override
        public void setUptimeMillis(long millis) {
            uptimeMillis = millis;
        }

        @Override
        public void setPayload(EventPayload payload) {
            this.payload = payload;
        }

        @Override
        public EventRecord build() {
            return new EventRecordImpl(this);
        }
    }
}
