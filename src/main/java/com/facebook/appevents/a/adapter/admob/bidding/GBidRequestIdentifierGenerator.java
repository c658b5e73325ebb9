/*
 * Builds request identifiers from the device id, the current time in milliseconds, the ad type
 * name and four random characters. For banner, interstitial and video, it can keep the latest
 * identifier per type. getPoolIdentifier hands that identifier back once and then resets the slot.
 */
package com.facebook.appevents.a.adapter.admob.bidding;

import com.chartboost.heliumsdk.impl.SdkHelper;
import com.chartboost.heliumsdk.impl.ConsoleLogger;
import com.facebook.appevents.a.cfg.AdShowType;

public class GBidRequestIdentifierGenerator {
    private static String bannerIdentifier = "";
    private static String interIdentifier = "";
    private static String videoIdentifier = "";

    public static String generateIdentifier(AdShowType type, boolean store)
    {
        // Time and random suffix make two calls in the same millisecond for the same type unlikely
        // to collide.
        String identifier = SdkHelper.getUuid() + System.currentTimeMillis() + type.getName();

        // Append four random characters
        StringBuilder strBulder = new StringBuilder();
        int max = ConsoleLogger.chars.length;
        for(int i =0; i < 4;i++)
            strBulder.append(ConsoleLogger.chars[ConsoleLogger.random.nextInt(max)]);
        identifier += strBulder.toString();

        // Only these three types have a slot; any other type returns a fresh identifier without
        // storing it.
        if (store){
            if (type == AdShowType.BANNER)
                bannerIdentifier = identifier;
            else if (type == AdShowType.INTERSTITIAL)
                interIdentifier = identifier;
            else if (type == AdShowType.VIDEO)
                videoIdentifier = identifier;
        }

        return identifier;
    }

    /**
     * Reading resets the slot to empty, so each stored identifier is returned at most once. Other
     * types get the empty default.
     */
    public static String getPoolIdentifier(AdShowType type)
    {
        String identifier =  "";
        if(type == AdShowType.BANNER){
            identifier = bannerIdentifier;
            bannerIdentifier = "";
        }
        else if (type == AdShowType.INTERSTITIAL){
            identifier = interIdentifier;
            interIdentifier = "";
        }
        else if (type == AdShowType.VIDEO){
            identifier = videoIdentifier;
            videoIdentifier = "";
        }
        return identifier;
    }
}
