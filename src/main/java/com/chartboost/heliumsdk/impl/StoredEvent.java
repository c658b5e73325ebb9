package com.chartboost.heliumsdk.impl;

public final class StoredEvent {
    public final long id;
    public final EventKey key;
    public final EventRecord record;

    /**
     * Holds the references as given; nothing is copied or checked for null.
     */
    public StoredEvent(long id, EventKey key, EventRecord record) {
        this.id = id;
        this.key = key;
        this.record = record;
    }
}
