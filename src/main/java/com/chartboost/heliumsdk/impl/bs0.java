package com.chartboost.heliumsdk.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.facebook.appevents.b.AdSourceUtils;

public class bs0 extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing "referrer" extra reaches the handler as null.
        AdSourceUtils.onGoogleReferrerBroadcastGot(intent.getStringExtra("referrer"));
    }
}
