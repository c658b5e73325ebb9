package com.chartboost.heliumsdk.impl;

import android.app.Application;

import com.facebook.appevents.a.adapter.admob.AdAdapterAppOpenAdmob;

public class ss0 extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so every helper that reads ys0.b sees the application context.
        ys0.b = this;
        AdAdapterAppOpenAdmob.myApplication = this;
    }
}
