// Stand-in for the IronSource SDK's download runner: runs the worker and sends the handler the file (what 1)
// or the error text (what 0).
package com.chartboost.heliumsdk.impl;

import android.os.Handler;

public class vp0 implements Runnable {
    private final tp0 worker;
    private final Handler handler;

    public vp0(tp0 worker, Handler handler) {
        this.worker = worker;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            handler.obtainMessage(1, worker.a()).sendToTarget();
        } catch (Exception e) {
            handler.obtainMessage(0, e.toString()).sendToTarget();
        }
    }
}
