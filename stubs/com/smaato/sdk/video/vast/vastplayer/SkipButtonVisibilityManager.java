// Stand-in for the Smaato SDK's SkipButtonVisibilityManager.
package com.smaato.sdk.video.vast.vastplayer;

public class SkipButtonVisibilityManager {
}
