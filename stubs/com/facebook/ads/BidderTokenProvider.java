// Stand-in for Audience Network's BidderTokenProvider: a fresh local token, only off the main thread.
package com.facebook.ads;

import android.content.Context;
import android.os.Looper;

import java.util.UUID;

public class BidderTokenProvider {
    public static String getBidderToken(Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("bidder token asked on the main thread");
        }
        return UUID.randomUUID().toString();
    }
}
