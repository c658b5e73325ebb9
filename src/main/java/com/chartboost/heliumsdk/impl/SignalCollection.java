package com.chartboost.heliumsdk.impl;

import java.util.HashMap;
import java.util.Map;

/**
 * Signals by placement id, or the error that stopped their collection.
 */
public final class SignalCollection {
    public final Map<String, String> signals = new HashMap<>();
    /**
     * Null until a failure; setting it does not clear signals.
     */
    public String error;
}
