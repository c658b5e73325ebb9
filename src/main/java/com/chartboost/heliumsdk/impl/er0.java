package com.chartboost.heliumsdk.impl;

import android.os.Bundle;

public class er0 {
    /**
     * params prints through Bundle's toString; null prints as "null".
     */
    public static void a(String event, Bundle params) {
        ys0.l("er0", "event " + event + " " + params);
    }
}
