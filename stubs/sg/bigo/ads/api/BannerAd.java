// Stand-in for the Bigo Ads SDK's banner ad: a load fills it with a plain View.
package sg.bigo.ads.api;

import android.content.Context;
import android.view.View;

public class BannerAd extends Ad {
    private final Context context;
    private View view;

    public BannerAd(Context context, String slotId) {
        super(slotId);
        this.context = context;
    }

    @Override
    void filled() {
        view = new View(context);
    }

    public View adView() {
        return view;
    }
}
