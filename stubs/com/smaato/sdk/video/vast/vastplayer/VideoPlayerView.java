// Stand-in for the Smaato SDK's VideoPlayerView.
package com.smaato.sdk.video.vast.vastplayer;

public class VideoPlayerView {
}
