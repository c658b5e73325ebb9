package com.chartboost.heliumsdk.impl;

import android.app.Activity;

/**
 * Static holder for one Activity. It is null until assigned, and while set it keeps that Activity
 * from being collected.
 */
public class ps0 {
    public static Activity a;
}
