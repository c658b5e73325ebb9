package com.facebook.appevents.a.cfg;

/**
 * The ad networks that have a platform adapter, numbered as the game passes them to initPlatform.
 */
public enum AdPlatform {
    Admob, Facebook, IronSource, Unity, Amazon, Unknown;

    public int getPlatform() {
        return ordinal();
    }

    public static AdPlatform getByInteger(int platform) {
        // Out-of-range numbers, negatives included, give Unknown. For example, 3 gives Unity,
        // while 5 or 9 give Unknown.
        return platform >= 0 && platform < Unknown.ordinal() ? values()[platform] : Unknown;
    }
}
