package com.chartboost.heliumsdk.impl;

import android.content.Context;

public abstract class SignalBase {
    public abstract void requestSignal(Context context, boolean interstitial, SignalCollection signals, SignalCompletionListener listener);

    public abstract void requestSignalForPlacement(Context context, String placementId, boolean interstitial, SignalCollection signals, SignalCompletionListener listener);

    public void handleError(String error, SignalCollection signals, SignalCompletionListener listener) {
        // Records the error and still calls onComplete; signals gathered earlier stay in the
        // collection.
        signals.error = error;
        listener.onComplete(signals);
    }
}
