package com.belvalix.iap.billing;

import android.app.Activity;

import com.android.billingclient.api.*;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.SkuType;
import com.belvalix.iap.IAPUtils;
import com.belvalix.iap.IAPUtils.ProductType;
import com.chartboost.heliumsdk.impl.ys0;

import java.util.*;

// Drives the Play Billing client for IAPUtils; answers the game through IAPUtils' runNative* methods.
public class BillingManager implements PurchasesUpdatedListener {
    /**
     * Order matters: in-app first, then subscriptions; queryHistory reads index 0, then index 1.
     */
    private static final String[] TYPES = {SkuType.INAPP, SkuType.SUBS};
    /**
     * Indexed by response code minus SERVICE_TIMEOUT, so entries must stay in code order from
     * SERVICE_TIMEOUT upward.
     */
    private static final String[] ERRORS = {"Request timed out", "Feature not supported", "Billing service disconnected",
            "OK", "Canceled by the user", "Network connection down", "Billing unavailable", "Item unavailable",
            "Developer error", "Error", "Item already owned", "Item not owned"};

    private final BillingClient mBillingClient;
    private boolean mIsServiceConnected;
    private final Map<String, SkuDetails> mSkuDetailsMap = new HashMap<>();
    // Paid purchases waiting for the game's PayEnd, by sku
    private final Map<String, Purchase> mPurchaseMap = new HashMap<>();
    /**
     * Set when a purchase flow starts and never cleared; failure JSON names this sku.
     */
    private String mPayingSku;

    public BillingManager(Activity activity) {
        // The library requires pending purchases to be enabled before build().
        mBillingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
    }

    public void firstConnectToPlayBillingService() {
        executeServiceRequest(IAPUtils::querySkuDetailsAndPurchases);
    }

    public void connectToPlayBillingService() {
        executeServiceRequest(() -> { });
    }

    private void executeServiceRequest(Runnable request) {
        // When already connected, the request runs at once on the caller's thread. Otherwise it
        // runs only after a successful setup.
        if (mIsServiceConnected) {
            request.run();
            return;
        }
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // If setup fails, the request is dropped and the game hears the code with empty
                // JSON.
                if (ok(result, "")) {
                    mIsServiceConnected = true;
                    request.run();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Clearing the flag makes the next request reconnect first.
                mIsServiceConnected = false;
                IAPUtils.runNativeOnFailed("", BillingResponseCode.SERVICE_DISCONNECTED);
            }
        });
    }

    // True when OK; else the game hears the failure
    private static boolean ok(BillingResult result, String json) {
        if (result.getResponseCode() == BillingResponseCode.OK) return true;
        IAPUtils.runNativeOnFailed(json, result.getResponseCode());
        return false;
    }

    public void querySkuDetailsAndPurchases(List<String> inappList, List<String> subsList) {
        executeServiceRequest(() -> {
            // SUBS details are asked for only after INAPP succeeds. The game is told once both are
            // stored, and never after a failure.
            querySkuDetails(SkuType.INAPP, inappList, () -> querySkuDetails(SkuType.SUBS, subsList, IAPUtils::runNativeQuerySkuDetails));
            for (String type : TYPES) {
                boolean subs = type.equals(SkuType.SUBS);
                List<String> skus = subs ? subsList : inappList;
                mBillingClient.queryPurchasesAsync(type, (result, purchases) -> {
                    if (!ok(result, "")) return;
                    List<String> owned = new ArrayList<>();
                    for (Purchase p : purchases) {
                        // Only the first sku of each purchase is used.
                        String sku = p.getSkus().get(0);
                        owned.add(sku);
                        // paid before but never finished: hand it to the game again
                        if (skus.contains(sku) && !p.isAcknowledged()) handlePurchase(p);
                    }
                    // Every requested subscription gets a state, so unowned ones are reported as
                    // false.
                    if (subs) for (String sku : subsList) IAPUtils.runNativeOnSetSubscribe(sku, owned.contains(sku));
                });
            }
        });
    }

    private void querySkuDetails(String type, List<String> skus, Runnable then) {
        // An empty list skips the call but still moves the chain on.
        if (skus.isEmpty()) {
            then.run();
            return;
        }
        mBillingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skus).setType(type).build(), (result, list) -> {
            if (!ok(result, "")) return;
            for (SkuDetails d : list) mSkuDetailsMap.put(d.getSku(), d);
            then.run();
        });
    }

    public String getPrice(String sku) {
        SkuDetails details = mSkuDetailsMap.get(sku);
        // Empty string until details for this sku have loaded, or for an unknown sku.
        return details == null ? "" : details.getPrice();
    }

    public void initiatePurchaseFlow(Activity activity, String sku) {
        executeServiceRequest(() -> {
            // Set before the lookup, so even the unavailable-item failure names this sku.
            mPayingSku = sku;
            SkuDetails details = mSkuDetailsMap.get(sku);
            if (details == null) {
                IAPUtils.runNativeOnFailed(payingJson(), BillingResponseCode.ITEM_UNAVAILABLE);
                return;
            }
            IAPUtils.buildProgressDialog();
            // If the launch fails, the dialog closes here; otherwise onPurchasesUpdated closes it.
            if (!ok(mBillingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details).build()), payingJson())) {
                IAPUtils.cancelProgressDialog();
            }
        });
    }

    private String payingJson() {
        // Sku "gem_10" gives {"productId":"gem_10"}; before any flow it reads "null".
        return "{\"productId\":\"" + mPayingSku + "\"}";
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Closed for every result, success or not, before anything else.
        IAPUtils.cancelProgressDialog();
        // A failure is reported against the sku being paid; a null list is skipped.
        if (ok(result, payingJson()) && purchases != null) for (Purchase p : purchases) handlePurchase(p);
    }

    private void handlePurchase(Purchase p) {
        // Keyed by first sku, so a second purchase of the same sku replaces the first until
        // PayEnd.
        mPurchaseMap.put(p.getSkus().get(0), p);
        IAPUtils.runNativeOnPurchased(p.getOriginalJson(), p.getSignature());
    }

    // The game checked the signature (PayEnd): consume a consumable, acknowledge the rest
    public void onSignatureVerified(String sku) {
        // Removed first, so a repeated PayEnd for the sku finds nothing and returns.
        Purchase p = mPurchaseMap.remove(sku);
        if (p == null) {
            ys0.k(IAPUtils.TAG, "No purchase to finish for " + sku);
            return;
        }
        String token = p.getPurchaseToken(), json = p.getOriginalJson();
        ProductType type = IAPUtils.getProductType(sku);
        executeServiceRequest(() -> {
            IAPUtils.buildProgressDialog();
            // Consumables are consumed so they can be bought again; everything else is
            // acknowledged.
            if (type == ProductType.Consumables) {
                mBillingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(token).build(), (result, t) -> {
                    IAPUtils.cancelProgressDialog();
                    ok(result, json);
                });
            } else {
                mBillingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build(), result -> {
                    IAPUtils.cancelProgressDialog();
                    // After acknowledgement, items other than Non_Consumables are marked
                    // subscribed.
                    if (ok(result, json) && type != ProductType.Non_Consumables) IAPUtils.runNativeOnSetSubscribe(sku, true);
                });
            }
        });
    }

    // Restore: every owned purchase goes to the game
    public void queryPurchasesAsync() {
        executeServiceRequest(() -> {
            for (String type : TYPES) {
                mBillingClient.queryPurchasesAsync(type, (result, purchases) -> {
                    // Every owned purchase of both types is sent, acknowledged or not.
                    if (ok(result, "")) for (Purchase p : purchases) IAPUtils.runNativeOnRestoreProduct(p.getOriginalJson(), p.getSignature());
                });
            }
        });
    }

    // Past purchases of both types, as one JSON array
    public void queryPurchasesHistoryEx() {
        executeServiceRequest(() -> queryHistory(0, new ArrayList<>()));
    }

    private void queryHistory(int i, List<String> into) {
        mBillingClient.queryPurchaseHistoryAsync(TYPES[i], (result, records) -> {
            if (!ok(result, "")) return;
            for (PurchaseHistoryRecord r : records) into.add(r.getOriginalJson());
            // Index 0, then index 1, in sequence; a failure at either stops and nothing is sent.
            // Two in-app records and one subscription record give "[a,b,c]"; none give "[]".
            if (i == 0) queryHistory(1, into);
            else IAPUtils.runNativeOnGetPurchasesHistory("[" + String.join(",", into) + "]");
        });
    }

    public String logErrorMsg(int code) {
        // Code 1 gives index 4, "Canceled by the user"; codes outside the table give "Unknown
        // error <code>".
        int i = code - BillingResponseCode.SERVICE_TIMEOUT;
        String msg = i >= 0 && i < ERRORS.length ? ERRORS[i] : "Unknown error " + code;
        ys0.k(IAPUtils.TAG, msg);
        return msg;
    }

    public void onDestroy() {
        mBillingClient.endConnection();
    }
}
