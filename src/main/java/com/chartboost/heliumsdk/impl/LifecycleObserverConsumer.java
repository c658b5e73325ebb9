/*
 * Callback that sends an onCreate event to whichever lifecycle observer it is given, passing the
 * stored AndroidX-backed lifecycle as the source of the event.
 */
package com.chartboost.heliumsdk.impl;

import com.smaato.sdk.core.lifecycle.AndroidXLifecycle;
import com.smaato.sdk.core.lifecycle.Lifecycle;
import com.smaato.sdk.core.util.fi.Consumer;

import java.util.Objects;

public final class LifecycleObserverConsumer implements Consumer {
    public final AndroidXLifecycle lifecycle;

    public LifecycleObserverConsumer(AndroidXLifecycle androidXLifecycle) {
        this.lifecycle = androidXLifecycle;
    }

    @Override
    public final void accept(Object obj) {
        AndroidXLifecycle androidXLifecycle = this.lifecycle;
        Lifecycle.Observer observer = (Lifecycle.Observer) obj;
        // Throws NullPointerException before the observer is notified if the stored lifecycle is
        // null.
        Objects.requireNonNull(androidXLifecycle);
        observer.onCreate(androidXLifecycle);
    }
}
