/*
 * Runs an action inside a transaction and returns whatever the action's execute produces.
 */
package com.chartboost.heliumsdk.impl;

public interface TransactionRunner {

    public interface Action<T> {
        T execute();
    }

    <T> T runInTransaction(Action<T> action);
}
