/*
 * Holds one value and returns that same reference on every get call.
 */
package com.chartboost.heliumsdk.impl;

public final class Provider<T> implements ValueProvider {
    public final T value;

    public Provider(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        return value;
    }
}
