package com.chartboost.heliumsdk.impl;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Makes the lazily computed values, computed once under a lock.
 */
public class StorageManager {
    public <T> Lazy<T> createLazyValue(Function0<? extends T> compute) {
        // Kotlin's default lazy is synchronized, so concurrent first reads share one computation.
        return LazyKt.lazy(compute);
    }
}
