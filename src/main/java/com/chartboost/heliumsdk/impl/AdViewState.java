package com.chartboost.heliumsdk.impl;

import java.util.ArrayList;
import java.util.List;

public class AdViewState {
    public boolean useCustomClose;
    public StateListener listener;
    /** Properties changed since the web content was last told. */
    public final List<String> changedProperties = new ArrayList<>();

    /**
     * Appends even when the property is already listed, so duplicates can occur.
     */
    public void onPropertyChanged(String property) {
        changedProperties.add(property);
    }
}
