package com.chartboost.heliumsdk.impl;

import android.app.Activity;

public class uq0 {
    /**
     * Null until assigned. tq0 builds its dialog on this activity.
     */
    public static Activity a;
}
