package com.facebook.appevents.b;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;

import com.chartboost.heliumsdk.impl.xs0;
import com.facebook.applinks.AppLinkData;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AdSourceUtilsTest.Native.class)
public class AdSourceUtilsTest {

    /** What reached the native side. */
    @Implements(AdSourceUtils.class)
    public static class Native {
        /**
         * Shared by all tests; freshStart clears it.
         */
        static final List<String> got = new ArrayList<>();

        @Implementation
        protected static void receiveGoogleReferrerBroadcast(String s) {
            got.add("broadcast " + s);
        }

        @Implementation
        protected static void receiveGoogleReferrerApi(String s) {
            got.add("api " + s);
        }

        @Implementation
        protected static void receiveFacebookApi(String s) {
            got.add("facebook " + s);
        }
    }

    /** The engine runs posted work later, on its GL thread. */
    @Implements(Cocos2dxHelper.class)
    public static class LaterGLThread {
        /**
         * Posting to the main looper means GL-thread work only runs when a test idles that looper.
         */
        @Implementation
        protected static void runOnGLThread(Runnable runnable) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshStart() throws Exception {
        // Resets exactly private static fields, skipping final or volatile ones, so each test
        // starts as if the class were new. Booleans go to false and all else to null; any other
        // primitive field would make set throw.
        for (Field f : AdSourceUtils.class.getDeclaredFields()) {
            if (f.getModifiers() == (Modifier.PRIVATE | Modifier.STATIC)) {
                f.setAccessible(true);
                f.set(null, f.getType() == boolean.class ? false : null);
            }
        }
        Native.got.clear();
    }

    private static String await(SharedPreferences prefs, String key) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about 5 s, because the value is stored after init
        // returns. Returns null if the key never appears.
        for (int i = 0; i < 500 && !prefs.contains(key); i++) Thread.sleep(10);
        return prefs.getString(key, null);
    }

    @Test
    public void initStoresTheAdvertisingIdOnce() throws Exception {
        AdvertisingIdClient.setId(null);
        Activity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        SharedPreferences prefs = game.getSharedPreferences("Cocos2dxPrefsFile", 0);
        String random = await(prefs, "adsource_idfa");
        assertEquals("", prefs.getString("adsource_idfa_real", null));
        // With no advertising id, a random 32-character lowercase hex id is stored and the real-id
        // key holds an empty string.
        assertTrue(random.matches("[0-9a-f]{32}") && !random.equals(xs0.a("")));

        AdvertisingIdClient.setId("ad-1");
        // With adsource_idfa already stored, a later init leaves both values as they are.
        AdSourceUtils.init(game);
        Thread.sleep(200);
        assertEquals("", prefs.getString("adsource_idfa_real", null));

        prefs.edit().remove("adsource_idfa").commit();
        // With the key removed, the next init stores xs0.a of the real id.
        AdSourceUtils.init(game);
        assertEquals(xs0.a("ad-1"), await(prefs, "adsource_idfa"));
    }

    @Test
    @Config(shadows = LaterGLThread.class)
    public void referrerBroadcastIsHeldUntilTheGameAsks() {
        // A broadcast that arrives before the game asks is held, not dropped. It is delivered once
        // requestGoogleReferrerBroadcast runs. Quotes are stripped, so utm_source='a"b arrives as
        // utm_source=ab.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source='a\"b"));
        ShadowLooper.idleMainLooper();
        assertTrue(Native.got.isEmpty());
        AdSourceUtils.requestGoogleReferrerBroadcast();
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "c"));
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("broadcast utm_source=ab", "broadcast c"), Native.got);
    }

    @Test
    public void referrerApiAnswersThroughTheBoundServiceAndCloses() {
        // Before init there is no context, and the call throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, AdSourceUtils::callGoogleReferrerApi);
        AdSourceUtils.init(Robolectric.buildActivity(Activity.class).get());
        ShadowApplication shadowApp = shadowOf(app);
        // With no referrer service registered nothing reaches native, and no connection is left
        // bound.
        AdSourceUtils.callGoogleReferrerApi();
        ShadowLooper.idleMainLooper();
        assertTrue(Native.got.isEmpty());
        assertTrue(shadowApp.getBoundServiceConnections().isEmpty());

        // Answers any transaction with a bundle holding install_referrer.
        shadowApp.setComponentNameAndServiceForBindService(new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService"), new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                Bundle answer = new Bundle();
                answer.putString("install_referrer", "utm_source=\"x'");
                reply.writeBundle(answer);
                return true;
            }
        });
        AdSourceUtils.callGoogleReferrerApi();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("api utm_source=x"), Native.got);
        // Two calls give two unbinds, and none stays bound.
        assertEquals(2, shadowApp.getUnboundServiceConnections().size());
        assertTrue(shadowApp.getBoundServiceConnections().isEmpty());
    }

    @Test
    public void deferredLinkIsFetchedOnceBothSidesAsk() {
        // The java side alone never fetches, however often it asks. Once cocos asks too the fetch
        // runs, and it reports null while no deferred link exists.
        AdSourceUtils.callFacebookApi_java();
        AdSourceUtils.callFacebookApi_java();
        ShadowLooper.idleMainLooper();
        assertTrue(Native.got.isEmpty());
        AdSourceUtils.callFacebookApi_cocos();
        ShadowLooper.idleMainLooper();

        Bundle link = new Bundle();
        link.putString("target_url", "game://open?x=\"1\"");
        AppLinkData.setDeferred(link);
        // A second pair of asks fetches again. Quotes are stripped from the target URL.
        AdSourceUtils.callFacebookApi_cocos();
        AdSourceUtils.callFacebookApi_java();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("facebook null", "facebook game://open?x=1"), Native.got);
    }

    @Test
    public void replaceTakesEachMatchLeftToRight() {
        // Matches don't overlap: "aaa" with "aa" replaced gives "ba", not "bb".
        assertEquals("ba", AdSourceUtils.replace("aaa", "aa", "b"));
        assertEquals("x-y-z", AdSourceUtils.replace("x.y.z", ".", "-"));
        assertEquals("abc", AdSourceUtils.replace("abc", "z", "q"));
    }
}
