// Stand-in for Verve HyBid's banner ad: a load fills it with a plain View; while paused its answers
// wait for resume, and after destroy they are dropped.
package net.pubnative.lite.sdk;

import android.content.Context;
import android.view.View;

public class VerveBannerAd extends VerveAd {
    private final Context context;
    private View view;
    private boolean paused, destroyed;
    private Runnable held;

    public VerveBannerAd(Context context, String zoneId) {
        super(zoneId);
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
