// Stand-in for the Smaato SDK's VideoPlayer: keeps the lifecycle listener it is given.
package com.smaato.sdk.video.vast.vastplayer;

import com.smaato.sdk.video.vast.vastplayer.exception.VideoPlayerException;

public class VideoPlayer {
    public LifecycleListener lifecycleListener;

    public void setLifecycleListener(LifecycleListener listener) {
        lifecycleListener = listener;
    }

    /**
     * The listener is ignored, so no volume change is ever reported.
     */
    public void setOnVolumeChangeListener(OnVolumeChangeListener listener) {
    }

    public interface OnVolumeChangeListener {
    }

    public interface LifecycleListener {
        void onCompleted(VideoPlayer player);

        void onError(VideoPlayer player, VideoPlayerException e);

        void onPaused(VideoPlayer player);

        void onReleased(VideoPlayer player);

        void onReset(VideoPlayer player);

        void onResumed(VideoPlayer player);

        void onSeekComplete(VideoPlayer player);

        void onStarted(VideoPlayer player);

        void onStopped(VideoPlayer player);
    }
}
