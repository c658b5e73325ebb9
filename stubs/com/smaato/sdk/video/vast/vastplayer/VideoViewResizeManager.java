// Stand-in for the Smaato SDK's VideoViewResizeManager.
package com.smaato.sdk.video.vast.vastplayer;

public class VideoViewResizeManager {
}
