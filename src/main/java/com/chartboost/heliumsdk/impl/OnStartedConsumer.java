package com.chartboost.heliumsdk.impl;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayer;

/** Tells the tracker's Listener; it has no method for this yet. */
public final class OnStartedConsumer implements Consumer<VideoPlaybackTracker.Listener> {
    /**
     * The player argument is not kept; the constructor stores nothing.
     */
    public OnStartedConsumer(VideoPlayer player) {
    }

    @Override
    public void accept(VideoPlaybackTracker.Listener listener) {
    }
}
