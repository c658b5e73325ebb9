package com.chartboost.heliumsdk.impl;

/**
 * One progress tick of the tracker; its Listener has nothing to be told yet.
 */
public final class ProgressTickAction implements Runnable {
    public final VideoPlaybackTracker tracker;

    public ProgressTickAction(VideoPlaybackTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
    }
}
