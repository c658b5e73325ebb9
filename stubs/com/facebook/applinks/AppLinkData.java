// Stand-in for Facebook's AppLinkData: no deferred link is known (posted to the main looper) unless a
// test's call to setDeferred gives the link's arguments.
package com.facebook.applinks;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class AppLinkData {
    private static Bundle deferred;
    private final Bundle args;

    private AppLinkData(Bundle args) {
        this.args = args;
    }

    public static void setDeferred(Bundle args) {
        deferred = args;
    }

    public static void fetchDeferredAppLinkData(Context context, CompletionHandler handler) {
        final Bundle args = deferred;
        new Handler(Looper.getMainLooper()).post(() ->
                handler.onDeferredAppLinkDataFetched(args == null ? null : new AppLinkData(args)));
    }

    public Bundle getArgumentBundle() {
        return args;
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}
