// Stand-in for the Smaato SDK's RepeatableActionFactory.
package com.smaato.sdk.video.vast.vastplayer;

import com.smaato.sdk.video.utils.RepeatableAction;

public interface RepeatableActionFactory {
    RepeatableAction createRepeatableAction(Runnable action);
}
