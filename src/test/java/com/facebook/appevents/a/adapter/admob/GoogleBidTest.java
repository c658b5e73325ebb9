package com.facebook.appevents.a.adapter.admob;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.chartboost.heliumsdk.impl.cs0;
import com.chartboost.heliumsdk.impl.ls0;
import com.chartboost.heliumsdk.impl.xs0;
import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.a.NativeAds;
import com.facebook.appevents.a.adapter.admob.bidding.GBidRequestIdentifierGenerator;
import com.facebook.appevents.a.cfg.AdPlatform;
import com.facebook.appevents.a.cfg.AdShowType;
import com.facebook.appevents.a.cfg.AdType;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeAds.class)
public class GoogleBidTest {
    private HttpServer server;
    /** Each request the server got: path and query, space, body. */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private String answer = "";
    private int status = 200;

    @Before
    public void setUp() throws Exception {
        NativeAds.calls.clear();
        // Port 0 takes any free port, and url() reads it back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI() + " " + new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            byte[] body = answer.getBytes(UTF_8);
            // Content length is the body's byte count, which is 0 for an empty answer.
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        AdUtils.init(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Collects an interstitial point at this timing, asks the server, waits for its answer. */
    private void request(int timing) throws Exception {
        AdAdapterAdmob.generateRequestTiming(AdShowType.INTERSTITIAL.getType(), timing);
        shadowOf(Looper.getMainLooper()).idle();
        // Holds cs0.a for up to 5 s until the request call has returned, so the request event is
        // recorded before the answer.
        CountDownLatch sent = new CountDownLatch(1); // request event before the answer
        cs0.a.submit(() -> sent.await(5, TimeUnit.SECONDS));
        AdAdapterAdmob.startRequestRedSever("{\"app\":\"game\"}");
        sent.countDown();
        // get() returns once this empty task has run. The idle after it delivers the posted
        // callbacks.
        cs0.a.submit(() -> {}).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String bid(int adType, double price) {
        // The test expects the macros to be filled in on win and loss, giving /win?p=2.5 and
        // /loss?r=102&p=4.5.
        return "{\"ad_type\":" + adType + ",\"bid_price\":" + price + ",\"bid_adm\":\"ad\",\"bid_nurl\":\"" + url()
                + "/win?p=${AUCTION_MIN_TO_WIN}\",\"bid_lurl\":\"" + url() + "/loss?r=${AUCTION_LOSS}&p=${AUCTION_PRICE}\"}";
    }

    @Test
    public void bidServerFillsTheQueuesHighestFirst() throws Exception {
        AdUtils.initPlatform(AdPlatform.Admob.getPlatform(), "app", url());
        AdUtils.createAd("ib", "unit-ib", AdType.Admob_Bid_Interstitial.getType());
        AdUtils.createAd("vb", "unit-vb", AdType.Admob_Bid_Video.getType());
        // With an empty banner id, the banner timing below has no ad unit and adds no point.
        AdAdapterAdmob.setBannerId("");
        AdAdapterAdmob.generateRequestTiming(AdShowType.BANNER.getType(), 5); // no ad unit: no point
        AdAdapterAdmob.generateRequestTiming(AdShowType.VIDEO.getType(), -1); // no timing: no point
        AdAdapterAdmob.generateRequestTiming(AdShowType.INTERSTITIAL.getType(), 4);
        // Bids arrive out of order and are served highest first: 4.0, 3.0, 2.0. The next query for
        // "ib" reports priceError.
        answer = "{\"results\":[" + String.join(",", bid(0, 1), bid(0, 4), bid(0, 2), bid(0, 3), bid(1, 0.5)) + "]}";
        request(5);

        // Each entry starts with path "/" and a space, and substring(2) drops them.
        JSONObject sent = new JSONObject(requests.get(0).substring(2));
        assertEquals(ls0.b() + "game", sent.getString("user_id") + sent.getString("app"));
        assertEquals(xs0.a("r" + ls0.b() + "e" + sent.getLong("timestamp") + "d"), sent.getString("validation"));
        JSONArray points = sent.getJSONArray("points");
        // Two points: timing 4 collected earlier and timing 5 from request(5). The banner and
        // video calls added none.
        assertEquals(2, points.length());
        JSONObject point = points.getJSONObject(0);
        assertEquals("4 unit-ib", point.getInt("timing") + " " + point.getJSONArray("imp").getJSONObject(0).getString("tagid"));
        assertEquals(point.getString("id"), GBidRequestIdentifierGenerator.getPoolIdentifier(AdShowType.INTERSTITIAL));
        // Reading the pool identifier clears it, so a second read is empty.
        assertEquals("", GBidRequestIdentifierGenerator.getPoolIdentifier(AdShowType.INTERSTITIAL));
        assertTrue(NativeAds.calls.get(0).matches("gbidRequest \\d+ \\d+ -1 1 -1"));
        assertTrue(NativeAds.calls.get(1).matches("gbidResponse 200 \\d 5"));
        NativeAds.calls.clear();

        AdUtils.bidQueryPrice("ib");
        AdUtils.preload("ib");
        AdUtils.notifyWin("ib", 2.5f);
        AdUtils.bidQueryPrice("ib");
        AdUtils.notifyLoss("ib", 4.5f);
        AdUtils.bidQueryPrice("ib");
        AdUtils.bidQueryPrice("ib");
        AdUtils.bidQueryPrice("vb");
        cs0.a.submit(() -> {}).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(asList("price ib 4.0", "startLoading ib", "price ib 3.0", "price ib 2.0", "priceError ib No Ready bid",
                "price vb 0.5", "loaded ib"), NativeAds.calls);
        // subList(1, 3) skips the bid request. Win and loss notices have no body, hence the
        // trailing space.
        assertEquals(asList("/win?p=2.5 ", "/loss?r=102&p=4.5 "), requests.subList(1, 3));
    }

    @Test
    public void requestIsSkippedWithoutNetworkUrlOrPointsFailuresReported() throws Exception {
        // An empty server url skips the request.
        AdUtils.initPlatform(AdPlatform.Admob.getPlatform(), "app", "");
        AdUtils.createAd("ib2", "unit-ib2", AdType.Admob_Bid_Interstitial.getType());
        request(1);
        AdUtils.initPlatform(AdPlatform.Admob.getPlatform(), "app", url());
        AdAdapterAdmob.startRequestRedSever("{}"); // the points went with the skipped request
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // No active network skips the request too.
        shadowOf(cm).setActiveNetworkInfo(null);
        request(2);
        shadowOf(cm).setActiveNetworkInfo(network);
        AdAdapterAdmob.startRequestRedSever("{}");
        assertTrue(requests.isEmpty() && NativeAds.calls.isEmpty());

        answer = "not json";
        request(3);
        status = 500;
        request(4);
        // Only timing 3 went with the first real request. Points 1 and 2 were dropped with the
        // skipped requests.
        assertEquals(1, new JSONObject(requests.get(0).substring(2)).getJSONArray("points").length());
        // A 200 body that is not JSON ends its response event with -1, and status 500 ends it with
        // 0.
        assertTrue(String.join(",", NativeAds.calls).matches("gbidRequest \\d+ \\d+ -1 0 -1,gbidResponse 200 \\d -1,gbidReq[^,]+,gbidResponse 500 \\d 0"));
    }
}
