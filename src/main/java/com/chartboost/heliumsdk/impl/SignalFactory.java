package com.chartboost.heliumsdk.impl;

/**
 * Generic marker with no methods; T is not used here.
 */
public interface SignalFactory<T> {
}
