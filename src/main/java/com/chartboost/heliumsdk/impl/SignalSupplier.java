/*
 * Marker interface that adds no members to Callback, so a Callback can be typed as a signal
 * supplier.
 */
package com.chartboost.heliumsdk.impl;

public interface SignalSupplier extends Callback {
}
