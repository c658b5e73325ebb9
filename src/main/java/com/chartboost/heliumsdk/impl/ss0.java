package com.chartboost.heliumsdk.impl;

import android.app.Application;

public class ss0 extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ys0.b = this;
    }
}
