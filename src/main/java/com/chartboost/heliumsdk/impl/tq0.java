package com.chartboost.heliumsdk.impl;

import android.app.AlertDialog;

public class tq0 implements Runnable {
    @Override
    public void run() {
        // Must run on the UI thread while uq0.a holds a live activity. The null listener just
        // dismisses the dialog.
        new AlertDialog.Builder(uq0.a)
                .setTitle("Ad declaration")
                .setMessage("This game shows ads, which may be personalised by our ad partners.")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
