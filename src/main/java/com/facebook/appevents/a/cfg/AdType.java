package com.facebook.appevents.a.cfg;

/**
 * The game's ad types. AdAdapter.create switches on the ordinal, so the order here is the game's
 * numbering: interstitials 0-12, rewarded video 14-25, banners 26-37, app-open 38.
 */
public enum AdType {
    /**
     * The Unused_n entries hold numbers 9, 13, 22 and 34. Removing or reordering any entry shifts
     * the number of every type after it.
     */
    Admob_Interstitial,
    Chartboost_Bid_Interstitial,
    Unity_Interstitial,
    IronSource_Interstitial,
    Facebook_Bid_Interstitial,
    Pangle_Interstitial,
    Pangle_Bid_Interstitial,
    Amazon_Bid_Interstitial,
    Admob_Bid_Interstitial,
    Unused_9,
    Fyber_Interstitial,
    Verve_Interstitial,
    Bigo_Bid_Interstitial,
    Unused_13,
    Admob_Video,
    Chartboost_Bid_Video,
    Unity_Video,
    IronSource_Video,
    Facebook_Bid_Video,
    Pangle_Video,
    Pangle_Bid_Video,
    Admob_Bid_Video,
    Unused_22,
    Fyber_Video,
    Verve_Video,
    Bigo_Bid_Video,
    Admob_Banner,
    Chartboost_Bid_Banner,
    Facebook_Bid_Banner,
    Smaato_Banner,
    Pangle_Banner,
    Pangle_Bid_Banner,
    Amazon_Bid_Banner,
    Admob_Bid_Banner,
    Unused_34,
    Fyber_Banner,
    Verve_Banner,
    Bigo_Bid_Banner,
    Admob_AppOpen,
    Unknown;

    public int getType() {
        return ordinal();
    }

    public static AdType getByInteger(int type) {
        // Unknown is 39 and is never looked up by number. 38 gives Admob_AppOpen, while 39 or -1
        // give Unknown.
        return type >= 0 && type < Unknown.ordinal() ? values()[type] : Unknown;
    }
}
