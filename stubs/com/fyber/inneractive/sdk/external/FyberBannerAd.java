// Stand-in for Fyber Marketplace's banner ad: a load fills it with a plain View; while paused its answers
// wait for resume, and after destroy they are dropped.
package com.fyber.inneractive.sdk.external;

import android.content.Context;
import android.view.View;

public class FyberBannerAd extends FyberAd {
    private final Context context;
    private View view;
    private boolean paused, destroyed;
    private Runnable held;

    public FyberBannerAd(Context context, String spotId) {
        super(spotId);
        this.context = context;
    }

    @Override
    void fill() {
        view = new View(context);
    }

    public View getView() {
        return view;
    }

    @Override
    void answer(Runnable answer) {
        super.answer(() -> {
            if (paused) held = answer;
            else if (!destroyed) answer.run();
        });
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        Runnable answer = held;
        held = null;
        if (answer != null) answer(answer);
    }

    public void destroy() {
        destroyed = true;
        view = null;
    }
}
