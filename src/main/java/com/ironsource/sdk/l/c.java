package com.ironsource.sdk.l;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;

/**
 * Tells the listener of each download's result, on its looper; after release (a null) nobody is told.
 */
public class c extends Handler {
    public com.ironsource.sdk.h.c a;

    public c(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // After a is set to null, messages still queued are dropped.
        if (a == null) {
            return;
        }
        // A what of 1 carries a File to a.a, and any other what carries a String to a.b. An obj of
        // the other type makes the cast throw ClassCastException.
        if (msg.what == 1) {
            a.a((File) msg.obj);
        } else {
            a.b((String) msg.obj);
        }
    }
}
