/*
 * Platform-level Facebook bidding adapter: init runs the superclass setup, starts BiddingKit with
 * the activity and logs the platform and id list, and a static helper reads a bid's encrypted CPM.
 */
package com.facebook.appevents.a.adapter.facebook.bidding;

import android.app.Activity;

import com.chartboost.heliumsdk.impl.ConsoleLogger;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.biddingkit.bridge.BiddingKit;
import com.facebook.biddingkit.gen.BidWithNotification;

import org.json.JSONException;
import org.json.JSONObject;

public class AdAdapterFacebookBid extends AdPlatformAdapter {
    /**
     * Parses the bid payload as JSON and returns its "encrypted_cpm" string; a payload that isn't
     * valid JSON, or that lacks that key, yields an empty string.
     */
    public static String getEncryptedCPMFromBid(BidWithNotification bid) {
        String payload = bid.getPayload();
        try {
            JSONObject payloadJSON = new JSONObject(payload);
            return payloadJSON.getString("encrypted_cpm");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void init(Activity activity, int adPlatform, String idList) {
        super.init(activity, adPlatform, idList);
        BiddingKit.init(activity);
        ConsoleLogger.log("【AD】AdAdapterFacebook", "bid-int_adPlatform:" + adPlatform + ",idList:" + idList);
    }
}
