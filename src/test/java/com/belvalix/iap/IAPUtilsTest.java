package com.belvalix.iap;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient.SkuType;
import com.belvalix.iap.IAPUtils.ProductType;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native callbacks from IAPUtils are shadowed and recorded in Native.heard. BillingClient's
 * payNext, addProduct and failNextConnection set up each case.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IAPUtilsTest.Native.class)
public class IAPUtilsTest {

    /** What reached the native side. */
    @Implements(IAPUtils.class)
    public static class Native {
        /**
         * This list is static, so it outlives a single test. startGame clears it before each one.
         */
        static final List<String> heard = new ArrayList<>();

        @Implementation
        protected static void nativeOnFailed(String json, int code, String msg) {
            // trim leaves a failure without product json as "failed -1 Billing service
            // disconnected", with no trailing space.
            heard.add(("failed " + code + " " + msg + " " + json).trim());
        }

        @Implementation
        protected static void nativeOnPurchased(String json, String signature) {
            heard.add("purchased " + json);
        }

        @Implementation
        protected static void nativeOnRestoreProduct(String json, String signature) {
            heard.add("restored " + json);
        }

        @Implementation
        protected static void nativeOnGetPurchasesHistory(String info) {
            heard.add("history " + info);
        }

        @Implementation
        protected static void nativeOnSetIsSubscribe(String pid, boolean isSubs) {
            heard.add("subscribe " + pid + " " + isSubs);
        }

        @Implementation
        protected static void nativeOnQuerySkuDetails() {
            heard.add("details");
        }
    }

    @Before
    public void startGame() {
        Native.heard.clear();
        // the dialog is kept statically; each test has a new activity
        ReflectionHelpers.setStaticField(IAPUtils.class, "progressDialog", null);
        // Setting up a new AppActivity runs its onCreate, which builds the IAPUtils under test.
        Robolectric.buildActivity(AppActivity.class).setup();
    }

    private static String last() {
        // The queued main looper work runs first, so callbacks posted there are recorded before
        // the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        // This throws when nothing has been heard yet.
        return Native.heard.get(Native.heard.size() - 1);
    }

    /**
     * This returns the first entry with the prefix, or an empty string when none matches.
     */
    private static String heard(String start) {
        shadowOf(Looper.getMainLooper()).idle();
        for (String s : Native.heard) if (s.startsWith(start)) return s;
        return "";
    }

    private static void buy(String sku) {
        // Without payNext, the next PayStart reports a user cancel, as
        // payStartFailsUnpaidAndPayEndFinishesByType shows.
        BillingClient.payNext();
        IAPUtils.PayStart(sku);
        assertTrue(last().startsWith("purchased {\"orderId\""));
        assertTrue(last().contains(sku));
        // The trailing last() runs the callbacks PayEnd queues, so the next buy starts from a
        // settled state.
        IAPUtils.PayEnd(sku);
        last();
    }

    @Test
    public void reqItemInfoSortsItemsIntoInappAndSubscriptions() {
        // Items are "sku,type" pairs separated by spaces. Type 1 maps to Non_Consumables and type
        // 3 to SubscribeAutoRenew.
        IAPUtils.ReqItemInfo("t1.gem,0 t1.sword,1 t1.vip,2 t1.auto,3");
        assertEquals(ProductType.Non_Consumables, IAPUtils.getProductType("t1.sword"));
        assertEquals(ProductType.SubscribeAutoRenew, IAPUtils.getProductType("t1.auto"));
        IAPUtils.startupEx();
        // startupEx reports each subscription, types 2 and 3, as not subscribed. Type 0 gets no
        // such report.
        assertEquals("subscribe t1.vip false", heard("subscribe t1.vip"));
        assertEquals("subscribe t1.auto false", heard("subscribe t1.auto"));
        assertEquals("", heard("subscribe t1.gem"));
    }

    @Test
    public void queryFetchesDetailsAndPrices() {
        BillingClient.addProduct("t2.gem", SkuType.INAPP, "$0.99");
        BillingClient.addProduct("t2.vip", SkuType.SUBS, "$4.99");
        BillingClient.addProduct("t2.more", SkuType.INAPP, "$1.99");
        IAPUtils.ReqItemInfo("t2.gem,0 t2.vip,2");
        IAPUtils.startup();
        // startup alone fetches no details. Only querySkuDetailsAndPurchases does.
        assertEquals("", heard("details"));
        IAPUtils.querySkuDetailsAndPurchases();
        assertEquals("details", heard("details"));
        assertEquals("$0.99", IAPUtils.getPrice("t2.gem"));
        assertEquals("$4.99", IAPUtils.getPrice("t2.vip"));
        // t2.more exists in billing but was not requested, so it has no price until ReqItemInfo
        // adds it.
        assertEquals("", IAPUtils.getPrice("t2.more"));
        IAPUtils.ReqItemInfo("t2.more,0");
        IAPUtils.querySkuDetailsAndPurchases("t2.more");
        // The single-sku query answers on the looper, and last() runs it before the price is read.
        last();
        assertEquals("$1.99", IAPUtils.getPrice("t2.more"));
    }

    @Test
    public void payStartFailsUnpaidAndPayEndFinishesByType() {
        BillingClient.addProduct("t3.gem", SkuType.INAPP, "$1");
        BillingClient.addProduct("t3.sword", SkuType.INAPP, "$2");
        BillingClient.addProduct("t3.vip", SkuType.SUBS, "$3");
        IAPUtils.ReqItemInfo("t3.gem,0 t3.sword,1 t3.vip,2");
        IAPUtils.startupEx();
        last();
        IAPUtils.PayStart("t3.gem");
        // The progress dialog shows while a purchase runs and closes when it fails.
        assertTrue(ShadowProgressDialog.getLatestDialog().isShowing());
        // The failure carries the billing response code (1 is USER_CANCELED), then the message,
        // then the product json.
        assertEquals("failed 1 Canceled by the user {\"productId\":\"t3.gem\"}", last());
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());

        buy("t3.gem");
        buy("t3.gem"); // consumed, so it can be bought again
        buy("t3.vip");
        // Buying a subscription reports it as subscribed.
        assertEquals("subscribe t3.vip true", last());
        buy("t3.sword");
        BillingClient.payNext();
        IAPUtils.PayStart("t3.sword");
        // A non-consumable stays owned after PayEnd, so buying it again fails with 7,
        // ITEM_ALREADY_OWNED.
        assertEquals("failed 7 Item already owned {\"productId\":\"t3.sword\"}", last());
    }

    @Test
    public void restoreAndHistoryReachTheGame() {
        BillingClient.addProduct("t4.gem", SkuType.INAPP, "$1");
        BillingClient.addProduct("t4.sword", SkuType.INAPP, "$2");
        IAPUtils.ReqItemInfo("t4.gem,0 t4.sword,1");
        IAPUtils.startupEx();
        last();
        buy("t4.gem");
        buy("t4.sword");
        // Only owned purchases are restored. The consumed gem is gone, and the sword comes back
        // acknowledged.
        IAPUtils.queryPurchasesAsync();
        last();
        boolean sword = false;
        for (String s : Native.heard) {
            assertFalse(s.startsWith("restored") && s.contains("\"t4.gem\"")); // consumed
            sword |= s.startsWith("restored") && s.contains("\"t4.sword\"") && s.contains("\"acknowledged\":true");
        }
        assertTrue(sword);
        IAPUtils.queryPurchasesHistory();
        String history = last();
        // History keeps consumed purchases too, and reaches the game as a json array.
        assertTrue(history.startsWith("history [{") && history.contains("\"t4.gem\"") && history.contains("\"t4.sword\""));
    }

    @Test
    public void unavailableServiceFailsWithItsCode() {
        // Only the next connection fails. Codes -1 and 2 pass through unchanged, and the
        // constant's name is logged under the Billing tag.
        BillingClient.failNextConnection(BillingResponseCode.SERVICE_DISCONNECTED);
        IAPUtils.startup();
        assertEquals("failed -1 Billing service disconnected", last());
        assertTrue(ShadowLog.getLogsForTag("Billing").stream().anyMatch(l -> l.msg.equals("runNativeOnFailed:SERVICE_DISCONNECTED")));
        BillingClient.failNextConnection(BillingResponseCode.SERVICE_UNAVAILABLE);
        IAPUtils.queryPurchasesHistory();
        assertEquals("failed 2 Network connection down", last());
        // A sku with no product in billing fails with 4, ITEM_UNAVAILABLE, and the json names it.
        IAPUtils.PayStart("t5.none");
        assertEquals("failed 4 Item unavailable {\"productId\":\"t5.none\"}", last());
    }
}
