package com.chartboost.heliumsdk.impl;

import com.smaato.sdk.video.vast.vastplayer.VideoPlayer;

public final class VolumeChangeListener implements VideoPlayer.OnVolumeChangeListener {
    public final VideoPlaybackTracker tracker;

    public VolumeChangeListener(VideoPlaybackTracker tracker) {
        this.tracker = tracker;
    }
}
