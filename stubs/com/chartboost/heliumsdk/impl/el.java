// Stand-in for the Amazon ads SDK's ad type (el).
package com.chartboost.heliumsdk.impl;

public enum el {
    DISPLAY
}
