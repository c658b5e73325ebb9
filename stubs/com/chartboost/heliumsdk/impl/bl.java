// Stand-in for the Amazon ads SDK's activity tracker (bl): made with the activity the ads open over.
package com.chartboost.heliumsdk.impl;

import android.app.Activity;

public class bl {
    public bl(Activity activity) {
    }
}
