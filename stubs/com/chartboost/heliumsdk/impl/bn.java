// Stand-in for the Amazon ads SDK's refresh on a new app key (bn): nothing is fetched or cached here to refresh.
package com.chartboost.heliumsdk.impl;

public class bn {
    public static void a() {
    }
}
