// Stand-in for Play Billing's Purchase: its JSON is kept in the public field c; unsigned (no Play key here).
package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    public final JSONObject c;

    Purchase(JSONObject json) {
        c = json;
    }

    public String getOriginalJson() {
        return c.toString();
    }

    public String getSignature() {
        return "";
    }

    public String getPurchaseToken() {
        return c.optString("purchaseToken");
    }

    public List<String> getSkus() {
        List<String> skus = new ArrayList<>();
        skus.add(c.optString("productId"));
        return skus;
    }

    public boolean isAcknowledged() {
        return c.optBoolean("acknowledged");
    }
}
