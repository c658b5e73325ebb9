package com.chartboost.heliumsdk.impl;

public interface StateListener {
    /**
     * Carries no detail, so the listener must read the state itself.
     */
    void onStateChanged();
}
