// Stand-in for Pangle's banner ad: a blank ad (see PAGAd) whose banner view is a plain View of the
// requested size, made on the app's context.
package com.bytedance.sdk.openadsdk.api.banner;

import android.app.ActivityThread;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.PAGAd;

public class PAGBannerAd extends PAGAd {
    private final View view;

    private PAGBannerAd(PAGBannerSize size) {
        Context context = ActivityThread.currentApplication();
        float density = context.getResources().getDisplayMetrics().density;
        view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams((int) (size.width * density), (int) (size.height * density)));
    }

    public static void loadAd(String slotId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        load(slotId, listener, () -> new PAGBannerAd(request.size));
    }

    public View getBannerView() {
        return view;
    }

    public void destroy() {
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }
}
