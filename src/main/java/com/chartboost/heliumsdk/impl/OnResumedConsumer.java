package com.chartboost.heliumsdk.impl;

import com.smaato.sdk.core.util.fi.Consumer;

/** Tells the tracker's Listener; it has no method for this yet. */
public final class OnResumedConsumer implements Consumer<VideoPlaybackTracker.Listener> {
    public static final OnResumedConsumer INSTANCE = new OnResumedConsumer();

    /**
     * The listener goes unused, so any value, null included, is accepted.
     */
    @Override
    public void accept(VideoPlaybackTracker.Listener listener) {
    }
}
