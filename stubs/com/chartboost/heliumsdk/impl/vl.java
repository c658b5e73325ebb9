// Stand-in for the Amazon ads SDK's bid response (vl): its encoded price point and, in e(), the extras that render
// its ad (a blank page).
package com.chartboost.heliumsdk.impl;

import android.os.Bundle;

public class vl {
    final String pricePoint;
    private final Bundle extras = new Bundle();

    vl(String pricePoint) {
        this.pricePoint = pricePoint;
        extras.putString("bid_html_template", "<html><body></body></html>");
    }

    public Bundle e() {
        return extras;
    }
}
