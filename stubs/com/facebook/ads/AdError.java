// Stand-in for Audience Network's AdError; failNext (a test's call) makes the next ad load fail with it.
package com.facebook.ads;

import org.json.JSONObject;

public class AdError {
    private static AdError next;
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static void failNext(int code, String message) {
        next = new AdError(code, message);
    }

    // The answer to a load of this bid: the error a test set, an error for a bid of another placement, or null.
    static AdError forLoad(String placementId, String bid) {
        AdError error = next;
        next = null;
        try {
            if (error == null && !placementId.equals(new JSONObject(bid).getString("placement_id"))) {
                throw new IllegalArgumentException();
            }
        } catch (Exception e) {
            error = new AdError(2001, "invalid bid payload");
        }
        return error;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }
}
