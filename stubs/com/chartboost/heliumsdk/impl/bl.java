// Stand-in for the Amazon ads SDK's activity tracker (bl): keeps the activity the ads open over.
package com.chartboost.heliumsdk.impl;

import android.app.Activity;

public class bl {
    private final Activity activity;

    public bl(Activity activity) {
        this.activity = activity;
    }
}
