// Stand-in for the Amazon ads SDK's ad view (yl): a plain View that renders a bid's markup as a blank ad, answering
// on the main looper (failNext, a test's call, makes the next render fail); a loaded view has a controller.
package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class yl extends View {
    private static boolean failNext;
    private final Handler main = new Handler(Looper.getMainLooper());
    public final il listener;
    private boolean loaded;

    public yl(Context context, il listener) {
        super(context);
        this.listener = listener;
    }

    public static void failNext() {
        failNext = true;
    }

    // Renders the markup, or the extras' bid markup where none is given.
    public void d(String markup, Bundle extras) {
        boolean fail = failNext || (markup != null ? markup : extras.getString("bid_html_template", "")).isEmpty();
        failNext = false;
        main.post(() -> {
            loaded = !fail;
            if (fail) listener.onAdFailed(this);
            else listener.onAdLoaded(this);
        });
    }

    public Object getController() {
        return loaded ? this : null;
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
        loaded = false;
    }
}
