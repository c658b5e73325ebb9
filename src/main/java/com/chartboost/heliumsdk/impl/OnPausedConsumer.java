package com.chartboost.heliumsdk.impl;

import com.smaato.sdk.core.util.fi.Consumer;

/** Tells the tracker's Listener; it has no method for this yet. */
public final class OnPausedConsumer implements Consumer<VideoPlaybackTracker.Listener> {
    public static final OnPausedConsumer INSTANCE = new OnPausedConsumer();

    /**
     * Body is empty: the listener, null or not, is ignored.
     */
    @Override
    public void accept(VideoPlaybackTracker.Listener listener) {
    }
}
