// Stand-in for the Chartboost SDK's banner ad: a cache fills it with a plain View.
package com.chartboost.sdk.ads;

import android.content.Context;
import android.view.View;

public class Banner extends Ad {
    private final Context context;
    private View view;

    public Banner(Context context, String location, AdCallback callback) {
        super(location, callback);
        this.context = context;
    }

    @Override
    void filled() {
        view = new View(context);
    }

    public View getView() {
        return view;
    }
}
