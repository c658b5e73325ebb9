// Stand-in for Play Billing's PurchaseHistoryRecord: a past purchase's JSON.
package com.android.billingclient.api;

import org.json.JSONObject;

public class PurchaseHistoryRecord {
    private final JSONObject json;

    PurchaseHistoryRecord(JSONObject json) {
        this.json = json;
    }

    public String getOriginalJson() {
        return json.toString();
    }
}
