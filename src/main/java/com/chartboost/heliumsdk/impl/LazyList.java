package com.chartboost.heliumsdk.impl;

import java.util.AbstractList;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * A list computed on first use.
 */
public class LazyList extends AbstractList<ListElement> {
    private final Lazy<List<? extends ListElement>> list;

    /**
     * compute runs on the first get or size, not here. Later calls read the same stored list.
     */
    public LazyList(StorageManager storageManager, Function0<? extends List<? extends ListElement>> compute) {
        list = storageManager.createLazyValue(compute);
    }

    @Override
    public ListElement get(int index) {
        return list.getValue().get(index);
    }

    @Override
    public int size() {
        return list.getValue().size();
    }
}
