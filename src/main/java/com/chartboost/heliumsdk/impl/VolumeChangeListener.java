package com.chartboost.heliumsdk.impl;

import com.smaato.sdk.video.vast.vastplayer.VideoPlayer;

public final class VolumeChangeListener implements VideoPlayer.OnVolumeChangeListener {
    /**
     * The tracker argument is dropped, so this listener holds no reference to it.
     */
    public VolumeChangeListener(VideoPlaybackTracker tracker) {
    }
}
