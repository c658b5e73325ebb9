// Stand-in for the Amazon ads SDK's utilities (nn): d gives a response's encoded price point.
package com.chartboost.heliumsdk.impl;

public class nn {
    public static String d(vl response) {
        return response.pricePoint;
    }
}
