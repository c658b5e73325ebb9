/*
 * Transaction action that schedules the work for one event key again with the attempt count raised
 * by one. For example, attempt 2 is scheduled as attempt 3. It returns null because it has no
 * result.
 */
package com.chartboost.heliumsdk.impl;

public final class ExecuteWithAttempt implements TransactionRunner.Action {
    public final EventScheduler dispatcher;
    public final EventKey event;
    public final int attempt;

    public ExecuteWithAttempt(EventScheduler eventScheduler, EventKey eventKey, int attempt) {
        this.dispatcher = eventScheduler;
        this.event = eventKey;
        this.attempt = attempt;
    }

    @Override
    public final Object execute() {
        this.dispatcher.workScheduler.schedule(this.event, this.attempt + 1);
        return null;
    }
}
