/*
 * Links a video player to a repeating progress tick and an optional listener. The constructor
 * registers a lifecycle listener on the player. Start and resume begin ticking, and completion,
 * error, pause, reset and stop halt it. Completion, error, pause, resume and start are also
 * forwarded to the listener when one is set. Volume changes go to a separate listener bound to
 * this tracker.
 */
package com.chartboost.heliumsdk.impl;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.utils.RepeatableAction;
import com.smaato.sdk.video.vast.vastplayer.RepeatableActionFactory;
import com.smaato.sdk.video.vast.vastplayer.SkipButtonVisibilityManager;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayer;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;
import com.smaato.sdk.video.vast.vastplayer.VideoViewResizeManager;
import com.smaato.sdk.video.vast.vastplayer.exception.VideoPlayerException;

import java.lang.ref.WeakReference;

public class VideoPlaybackTracker {
    public final VideoPlayer player;
    public final VideoViewResizeManager resizeManager;
    public final SkipButtonVisibilityManager skipButtonManager;
    public final RepeatableAction repeatableAction;
    /**
     * Set only when the player reports completion and never cleared in this class.
     */
    public boolean completed = false;
    /**
     * May be null, and each forward goes through Objects.onNotNull, so events are dropped while no
     * listener is set.
     */
    public Listener listener;
    public long startTime;
    /**
     * Starts as an empty weak reference so reads yield null before a view is attached, and being
     * weak it does not keep the view alive.
     */
    public WeakReference<VideoPlayerView> viewRef = new WeakReference<>(null);

    public interface Listener {
    }

    public VideoPlaybackTracker(VideoPlayer videoPlayer, VideoViewResizeManager videoViewResizeManager, SkipButtonVisibilityManager skipButtonVisibilityManager, RepeatableActionFactory repeatableActionFactory) {
        this.player = Objects.requireNonNull(videoPlayer);
        this.resizeManager = Objects.requireNonNull(videoViewResizeManager);
        this.skipButtonManager = Objects.requireNonNull(skipButtonVisibilityManager);
        // Each repeat runs a ProgressTickAction bound to this tracker, and the factory's result
        // must be non-null.
        this.repeatableAction = Objects.requireNonNull(repeatableActionFactory.createRepeatableAction(new ProgressTickAction(this)));
        // Registering in the constructor means player events can arrive before the listener field
        // is assigned, which onNotNull tolerates.
        videoPlayer.setLifecycleListener(new VideoPlayer.LifecycleListener() {
            @Override
            public void onCompleted(VideoPlayer videoPlayer) {
                // The listener is told first, then ticking stops and completed is set, so during
                // the callback completed still reads false.
                Objects.onNotNull(VideoPlaybackTracker.this.listener, OnCompletedConsumer.INSTANCE);
                VideoPlaybackTracker.this.repeatableAction.stop();
                VideoPlaybackTracker.this.completed = true;
            }

            @Override
            public void onError(VideoPlayer videoPlayer, VideoPlayerException videoPlayerException) {
                Objects.onNotNull(VideoPlaybackTracker.this.listener, OnErrorConsumer.INSTANCE);
                // Errors stop ticking but leave completed false.
                VideoPlaybackTracker.this.repeatableAction.stop();
            }

            @Override
            public void onPaused(VideoPlayer videoPlayer) {
                Objects.onNotNull(VideoPlaybackTracker.this.listener, OnPausedConsumer.INSTANCE);
                VideoPlaybackTracker.this.repeatableAction.stop();
            }

            @Override
            public void onReleased(VideoPlayer videoPlayer) {
            }

            @Override
            public void onReset(VideoPlayer videoPlayer) {
                // Reset and stop only halt ticking; the listener is not told about them.
                VideoPlaybackTracker.this.repeatableAction.stop();
            }

            @Override
            public void onResumed(VideoPlayer videoPlayer) {
                // Ticking restarts before the listener is notified, so progress updates have
                // already resumed if the listener throws.
                VideoPlaybackTracker.this.repeatableAction.start();
                Objects.onNotNull(VideoPlaybackTracker.this.listener, OnResumedConsumer.INSTANCE);
            }

            @Override
            public void onSeekComplete(VideoPlayer videoPlayer) {
            }

            @Override
            public void onStarted(VideoPlayer videoPlayer) {
                VideoPlaybackTracker.this.repeatableAction.start();
                // A new consumer is built for each start because it carries the player that
                // reported the event.
                Objects.onNotNull(VideoPlaybackTracker.this.listener, new OnStartedConsumer(videoPlayer));
            }

            @Override
            public void onStopped(VideoPlayer videoPlayer) {
                VideoPlaybackTracker.this.repeatableAction.stop();
            }
        });
        // VolumeChangeListener receives this tracker, so volume events can reach its state.
        this.player.setOnVolumeChangeListener(new VolumeChangeListener(this));
    }
}
