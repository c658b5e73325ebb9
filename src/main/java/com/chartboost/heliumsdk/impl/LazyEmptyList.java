/*
 * Hands a storage manager and a function that computes the list's elements to LazyList. It
 * overrides isEmpty to return false without running that function.
 */
package com.chartboost.heliumsdk.impl;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class LazyEmptyList extends LazyList {
    public LazyEmptyList(StorageManager storageManager, Function0<? extends List<? extends ListElement>> compute) {
        super(storageManager, compute);
        Intrinsics.checkNotNullParameter(storageManager, "storageManager");
        Intrinsics.checkNotNullParameter(compute, "compute");
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}
