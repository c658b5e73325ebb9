package com.chartboost.heliumsdk.impl;

/**
 * Stores a generated signal under its placement and tells the listener.
 */
public final class SignalRequestHandler<T> {
    private final SignalCollection signals;
    private final QueryFactory<T> queries;
    private final SignalCompletionListener listener;

    public SignalRequestHandler(SignalCollection signals, QueryFactory<T> queries, SignalCompletionListener listener) {
        this.signals = signals;
        this.queries = queries;
        this.listener = listener;
    }

    public void onSuccess(String placementId, String signal, T query) {
        // Every success calls onComplete, so the listener may hear once per placement as the
        // collection grows.
        signals.signals.put(placementId, signal);
        queries.queries.put(placementId, query);
        listener.onComplete(signals);
    }

    public void onFailure(String error) {
        // Earlier signals remain, and a later success does not clear the error.
        signals.error = error;
        listener.onComplete(signals);
    }
}
