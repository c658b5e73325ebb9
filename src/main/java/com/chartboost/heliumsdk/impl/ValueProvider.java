package com.chartboost.heliumsdk.impl;

public interface ValueProvider<T> {
    /**
     * May be called many times; any caching belongs to the implementer.
     */
    T get();
}
