package com.chartboost.heliumsdk.impl;

/**
 * One progress tick of the tracker; its Listener has nothing to be told yet.
 */
public final class ProgressTickAction implements Runnable {
    /**
     * The tracker is not kept, and running this tick does nothing.
     */
    public ProgressTickAction(VideoPlaybackTracker tracker) {
    }

    @Override
    public void run() {
    }
}
