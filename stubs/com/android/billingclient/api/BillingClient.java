// Stand-in for Google Play Billing's BillingClient: a local store with no products and nothing paid, so a
// purchase flow ends USER_CANCELED; answers come on the main looper. Only a test's own call adds a product
// (addProduct), makes the next purchase paid (payNext) or makes the next connection fail (failNextConnection).
package com.android.billingclient.api;

import static com.android.billingclient.api.BillingClient.BillingResponseCode.*;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.*;
import java.util.function.Consumer;

public class BillingClient {
    public interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3, FEATURE_NOT_SUPPORTED = -2, SERVICE_DISCONNECTED = -1, OK = 0, USER_CANCELED = 1,
                SERVICE_UNAVAILABLE = 2, BILLING_UNAVAILABLE = 3, ITEM_UNAVAILABLE = 4, DEVELOPER_ERROR = 5, ERROR = 6,
                ITEM_ALREADY_OWNED = 7, ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp", SUBS = "subs";
    }

    private static final Map<String, SkuDetails> products = new HashMap<>();
    // Owned purchases and every purchase made, as their JSON fields
    private static final List<Map<String, Object>> owned = new ArrayList<>(), history = new ArrayList<>();
    private static boolean payNext;
    private static int failNext;

    private final Handler main = new Handler(Looper.getMainLooper());
    private PurchasesUpdatedListener listener;
    private boolean ready;

    public static void addProduct(String sku, String type, String price) {
        products.put(sku, new SkuDetails(sku, type, price));
    }

    public static void payNext() {
        payNext = true;
    }

    // The next connection answers this code (SERVICE_DISCONNECTED: the service drops)
    public static void failNextConnection(int code) {
        failNext = code;
    }

    /**
     * The context is ignored, and products and purchases are static, so every client shares them.
     */
    public static BillingClient newBuilder(Context context) {
        return new BillingClient();
    }

    public BillingClient setListener(PurchasesUpdatedListener listener) {
        this.listener = listener;
        return this;
    }

    public BillingClient enablePendingPurchases() {
        return this;
    }

    /**
     * Builds even with no listener or without enablePendingPurchases, where the library's build
     * throws IllegalArgumentException.
     */
    public BillingClient build() {
        return this;
    }

    public void startConnection(BillingClientStateListener l) {
        int code = failNext;
        failNext = OK;
        main.post(() -> {
            ready = code == OK;
            if (code == SERVICE_DISCONNECTED) l.onBillingServiceDisconnected();
            else l.onBillingSetupFinished(new BillingResult(code));
        });
    }

    public void endConnection() {
        ready = false;
    }

    // Posts the answer: code when connected, else SERVICE_DISCONNECTED
    private void answer(int code, Consumer<BillingResult> to) {
        BillingResult r = new BillingResult(ready ? code : SERVICE_DISCONNECTED);
        main.post(() -> to.accept(r));
    }

    private static List<JSONObject> ofType(List<Map<String, Object>> purchases, String type) {
        List<JSONObject> list = new ArrayList<>();
        for (Map<String, Object> p : purchases) if (products.get(p.get("productId")).getType().equals(type)) list.add(new JSONObject(p));
        return list;
    }

    private static Map<String, Object> find(String key, String value) {
        for (Map<String, Object> p : owned) if (p.get(key).equals(value)) return p;
        return null;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.skus) {
            SkuDetails d = products.get(sku);
            if (d != null && d.getType().equals(params.type)) found.add(d);
        }
        answer(OK, r -> l.onSkuDetailsResponse(r, found));
    }

    /**
     * No purchase screen opens here: the activity is ignored and the outcome goes straight to the
     * listener.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return new BillingResult(SERVICE_DISCONNECTED);
        String sku = params.skuDetails.getSku();
        List<Purchase> bought = new ArrayList<>();
        int code = find("productId", sku) != null ? ITEM_ALREADY_OWNED : payNext ? OK : USER_CANCELED;
        payNext = false;
        if (code == OK) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("orderId", "GPA.local-" + history.size());
            p.put("productId", sku);
            p.put("purchaseTime", System.currentTimeMillis());
            p.put("purchaseToken", UUID.randomUUID().toString());
            p.put("acknowledged", false);
            owned.add(p);
            history.add(p);
            bought.add(new Purchase(new JSONObject(p)));
        }
        answer(code, r -> listener.onPurchasesUpdated(r, bought.isEmpty() ? null : bought));
        return new BillingResult(OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        Map<String, Object> p = find("purchaseToken", params.purchaseToken);
        if (ready) owned.remove(p);
        answer(p == null ? ITEM_NOT_OWNED : OK, r -> l.onConsumeResponse(r, params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        Map<String, Object> p = find("purchaseToken", params.purchaseToken);
        if (p != null && ready) p.put("acknowledged", true);
        answer(p == null ? ITEM_NOT_OWNED : OK, l::onAcknowledgePurchaseResponse);
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener l) {
        List<Purchase> list = new ArrayList<>();
        for (JSONObject p : ofType(owned, skuType)) list.add(new Purchase(p));
        answer(OK, r -> l.onQueryPurchasesResponse(r, list));
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener l) {
        List<PurchaseHistoryRecord> list = new ArrayList<>();
        for (JSONObject p : ofType(history, skuType)) list.add(new PurchaseHistoryRecord(p));
        answer(OK, r -> l.onPurchaseHistoryResponse(r, list));
    }
}
