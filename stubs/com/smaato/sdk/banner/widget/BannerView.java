// Stand-in for Smaato's BannerView: no network. A load fills the view with a blank View of the ad size and
// answers on the main looper; failNext makes the next load answer that error, and expireLoaded ends the
// time to live of every loaded banner not on screen.
package com.smaato.sdk.banner.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.smaato.sdk.banner.ad.AutoReloadInterval;
import com.smaato.sdk.banner.ad.BannerAdSize;

import java.util.HashSet;
import java.util.Set;

public class BannerView extends FrameLayout {
    private static final Set<BannerView> loaded = new HashSet<>();
    private static BannerError nextError;
    private EventListener listener;

    public BannerView(Context context) {
        super(context);
    }

    public static void failNext(BannerError error) {
        nextError = error;
    }

    public static void expireLoaded() {
        for (BannerView view : loaded) {
            if (view.isShown()) continue; // on screen: it made its impression
            new Handler(Looper.getMainLooper()).post(() -> view.listener.onAdTTLExpired(view));
        }
        loaded.clear();
    }

    /**
     * This is ignored, and this stub never reloads by itself whatever the interval.
     */
    public void setAutoReloadInterval(AutoReloadInterval interval) {}

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    /**
     * The ad space id is ignored, and no request is made.
     */
    public void loadAd(String adSpaceId, BannerAdSize size) {
        BannerError error = nextError;
        nextError = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                listener.onAdFailedToLoad(this, error);
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            removeAllViews();
            addView(new View(getContext()), new LayoutParams((int) (size.width * density), (int) (size.height * density)));
            loaded.add(this);
            listener.onAdLoaded(this);
        });
    }

    public void destroy() {
        loaded.remove(this);
        removeAllViews();
    }

    public interface EventListener {
        void onAdLoaded(BannerView bannerView);
        void onAdFailedToLoad(BannerView bannerView, BannerError bannerError);
        void onAdImpression(BannerView bannerView);
        void onAdClicked(BannerView bannerView);
        void onAdTTLExpired(BannerView bannerView);
    }
}
