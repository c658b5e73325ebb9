package com.chartboost.heliumsdk.impl;

import com.smaato.sdk.core.util.fi.Consumer;

/** Tells the tracker's Listener; it has no method for this yet. */
public final class OnCompletedConsumer implements Consumer<VideoPlaybackTracker.Listener> {
    public static final OnCompletedConsumer INSTANCE = new OnCompletedConsumer();

    /**
     * The listener is never touched, so a null listener is harmless too.
     */
    @Override
    public void accept(VideoPlaybackTracker.Listener listener) {
    }
}
