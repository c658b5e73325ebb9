/*
 * Base that holds the state signal providers share, the factory they build signals with, and
 * storage for signals by key.
 */
package com.chartboost.heliumsdk.impl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class SignalProviderBase implements SignalProvider {
    public SignalListener callback;
    public SignalHolder currentSignal;
    /**
     * ConcurrentHashMap allows reads and updates from several threads but rejects null keys and
     * values.
     */
    public Map<String, SignalHolder> signalsByKey = new ConcurrentHashMap<>();
    public SignalFactory<Signal> factory;

    public SignalProviderBase(SignalFactory<Signal> signalFactory) {
        this.factory = signalFactory;
    }
}
