// Stand-in for the BiddingKit entry point: bidders answer only once it is initialised.
package com.facebook.biddingkit.bridge;

import android.content.Context;

public class BiddingKit {
    public static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }
}
