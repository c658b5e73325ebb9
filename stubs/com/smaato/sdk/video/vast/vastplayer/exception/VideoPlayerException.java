// Stand-in for the Smaato SDK's VideoPlayerException.
package com.smaato.sdk.video.vast.vastplayer.exception;

public class VideoPlayerException extends Exception {
}
