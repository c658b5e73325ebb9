// Stand-in for the Smaato SDK's RepeatableAction: runs the action now and then every 100 ms on the main looper until stopped.
package com.smaato.sdk.video.utils;

import android.os.Handler;
import android.os.Looper;

public class RepeatableAction implements Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable action;

    public RepeatableAction(Runnable action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.run();
        handler.postDelayed(this, 100);
    }

    public void start() {
        stop();
        handler.post(this);
    }

    public void stop() {
        handler.removeCallbacks(this);
    }
}
