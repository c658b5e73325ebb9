package com.chartboost.heliumsdk.impl;

import java.util.HashMap;
import java.util.Map;

/**
 * The query objects behind the signals, by placement id, kept for the ad requests that follow.
 */
public final class QueryFactory<T> {
    /**
     * One query per placement id; a new one for the same id replaces the old.
     */
    public final Map<String, T> queries = new HashMap<>();
}
