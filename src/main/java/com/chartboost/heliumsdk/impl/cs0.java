package com.chartboost.heliumsdk.impl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * a: the worker that sends requests, and the callback a request answers through.
 */
public class cs0 {
    /**
     * A single thread, so submitted requests run one after another in submit order.
     */
    public static final ExecutorService a = Executors.newSingleThreadExecutor();

    public interface a {
        void onRequestSuccess(String response);

        void onRequestFailed(String errorMessage);
    }
}
