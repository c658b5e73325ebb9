package com.chartboost.heliumsdk.impl;

public interface SignalCompletionListener {
    /**
     * Called after both success and failure; check error to tell them apart.
     */
    void onComplete(SignalCollection signals);
}
