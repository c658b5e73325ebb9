/*
 * Collects Google Mobile Ads query-info signals into a shared JSON batch of "points", one per ad
 * format request. It posts that batch, with user, device and request details, to a configured URL.
 * It then files the returned bids into the banner, interstitial and video bid queues. Callers set
 * the ad unit ids, and the URL through the four-argument init. generateRequestTiming then adds
 * points asynchronously as each QueryInfo arrives, and startRequestRedSever sends and empties the
 * batch. The batch, the per-format point counters and both request counters are static, so every
 * caller shares them. Request and response events go back to native code on the Cocos2d-x GL
 * thread.
 */
package com.facebook.appevents.a.adapter.admob;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.chartboost.heliumsdk.impl.as0;
import com.chartboost.heliumsdk.impl.cs0;
import com.chartboost.heliumsdk.impl.ls0;
import com.chartboost.heliumsdk.impl.xs0;
import com.chartboost.heliumsdk.impl.ys0;
import com.facebook.appevents.a.AdJniHelper;
import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.a.TestAdManager;
import com.facebook.appevents.a.adapter.AdPlatformAdapter;
import com.facebook.appevents.a.adapter.admob.bidding.AdAdapterBannerAdmobBid;
import com.facebook.appevents.a.adapter.admob.bidding.AdAdapterInterstitialAdmobBid;
import com.facebook.appevents.a.adapter.admob.bidding.AdAdapterVideoAdmobBid;
import com.facebook.appevents.a.adapter.admob.bidding.GBidRequestIdentifierGenerator;
import com.facebook.appevents.a.cfg.AdShowType;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import common.platform;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdAdapterAdmob extends AdPlatformAdapter {
    /**
     * Built once in the static initializer and reused for every QueryInfo.generate call, so all
     * signals carry the same request agent and extras.
     */
    public static AdRequest adRequest;

    public static final String AUCTION_PRICE = "${AUCTION_PRICE}";
    public static final String AUCTION_MIN_TO_WIN = "${AUCTION_MIN_TO_WIN}";

    public static final String AUCTION_LOSS = "${AUCTION_LOSS}";
    /**
     * An empty id turns a format off: generateRequestTiming returns early for it. A set id is sent
     * as the point's tagid.
     */
    public static String bannerId = "";
    public static String interId = "";
    public static String videoId = "";

    /**
     * Only the four-argument init sets this; while it is empty, startRequestRedSever drops the
     * batch instead of sending.
     */
    private static String _url = "";

    private boolean isInitialized = false;

    @Override
    public void init(Activity activity, int adPlatform, String idList) {
        super.init(activity, adPlatform, idList);
        // initialize returns at once; the completion listener runs later, so isInitialized may
        // still be false when init returns.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                ys0.l("", "AdMob Initialization : Complete");
                isInitialized = true;
            }
        });
        ys0.l("", "init_adPlatform:" + adPlatform + ",idList:" + idList);
    }

    @Override
    public void init(Activity activity, int adPlatform, String idList, String url) {
        // SDK initialization is started before the URL is stored.
        init(activity, adPlatform, idList);
        _url = url;
    }

    public static void setBannerId(String bannerId) {
        AdAdapterAdmob.bannerId = bannerId;
    }

    public static void setVideoId(String videoId) {
        AdAdapterAdmob.videoId = videoId;
    }

    public static void setInterId(String interId) {
        AdAdapterAdmob.interId = interId;
    }

    /**
     * requestIdx survives restarts through shared preferences, while sessionRequestIdx starts at 0
     * in each process.
     */
    public static int requestIdx = 0;
    public static int sessionRequestIdx = 0;

    /**
     * Each counter holds the points_index the next point of that format in the current batch will
     * get; clearPointIdx sets all three back to 0.
     */
    public static int _bannerPointIdx = 0;
    public static int _interPointIdx = 0;
    public static int _videoPointIdx = 0;

    public static Bundle extras;
    public static JSONArray points = new JSONArray();

    static {
        // 定义附加程序参数
        extras = new Bundle();
        extras.putString("query_info_type", "requester_type_2");

        // 创建AdRequest对象并添加附加程序参数
        adRequest = new AdRequest.Builder()
                .setRequestAgent("gbid_for_inhouse")
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        // 内部请求次数
        SharedPreferences sharedPreferences = ys0.b.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE);
        // ys0.b is used as a Context here, so it must be set before this class is first loaded or
        // the static initializer fails.
        requestIdx = sharedPreferences.getInt("RedGoogleBidRequestIdx", 0);
    }

    /// ------------------------------  生成QueryInfo  ----------------------------------------------

    private static int getPointIdx(AdShowType type) {
        // Returns the current value, then advances it: the first banner point in a batch gets 0,
        // the second gets 1. Unknown returns -1 and changes no counter.
        int _idx = -1;
        switch (type) {
            case BANNER:
                _idx = _bannerPointIdx;
                _bannerPointIdx++;
                break;
            case INTERSTITIAL:
                _idx = _interPointIdx;
                _interPointIdx++;
                break;
            case VIDEO:
                _idx = _videoPointIdx;
                _videoPointIdx++;
                break;
        }
        return _idx;
    }

    private static void clearPointIdx() {
        _videoPointIdx = 0;
        _interPointIdx = 0;
        _bannerPointIdx = 0;
    }

    /**
     * Unknown maps to the empty string, which makes generateRequestTiming return before doing
     * anything.
     */
    private static String getAdId(AdShowType type) {
        String _adId = "";
        switch (type) {
            case BANNER:
                _adId = bannerId;
                break;
            case INTERSTITIAL:
                _adId = interId;
                break;
            case VIDEO:
                _adId = videoId;
                break;
        }

        return _adId;
    }

    /**
     * Runs from the QueryInfo success callback, so points land in the batch in completion order,
     * not request order.
     */
    private static void addPoints(final AdShowType adShowType, final int timing, QueryInfo queryInfo) {

        ys0.l("", String.format(Locale.ENGLISH, "AdMob 生成QueryInfo成功! Request Timing: %s %d", adShowType.getName(), timing));

        try {
            JSONObject newPoint = new JSONObject();
            int ptIdx = getPointIdx(adShowType);
            newPoint.put("points_index", ptIdx);
            // The first point of each format in a batch is flagged for reuse, and its identifier
            // is generated with the same flag.
            newPoint.put("isReuseInPool", ptIdx == 0);
            newPoint.put("id", GBidRequestIdentifierGenerator.generateIdentifier(adShowType, ptIdx == 0));
            newPoint.put("ad_type", adShowType.getGbType());
            // ad_ext
            JSONObject adExt = new JSONObject();
            // The signal string from the SDK goes through unchanged under ext.gdem_signals.
            adExt.put("gdem_signals", queryInfo.getQuery());
            newPoint.put("ext", adExt);
            // ad_payload
            JSONArray imp = new JSONArray();
            {
                JSONObject ad_payload = new JSONObject();
                // Only banner points carry a size, fixed at 320x50; interstitial and video
                // payloads hold just the tagid.
                if (adShowType == AdShowType.BANNER) {
                    JSONObject banner = new JSONObject();
                    banner.put("w", 320);
                    banner.put("h", 50);
                    ad_payload.put("banner", banner);
                }
                ad_payload.put("tagid", getAdId(adShowType));
                imp.put(ad_payload);
            }
            newPoint.put("imp", imp);
            newPoint.put("test", TestAdManager.isTestAdmob ? 1 : 0);
            // Whole seconds since the epoch: for example, 12345678 ms becomes 12345.
            newPoint.put("timestamp_gen", (long)Math.floor(System.currentTimeMillis() / 1000.0));
            newPoint.put("timing", timing);
            points.put(newPoint);

            ys0.l("", " AdMob 当前Points: "+points.length());
        } catch (JSONException e) {
            ys0.k("", "AdMob addPoints : " + e.getMessage());
        }
    }

    /**
     * VIDEO maps to the rewarded format. Generation is asynchronous; on failure only a log line is
     * written, so no point is added and no counter moves.
     */
    private static void generateQueryInfo(final AdShowType adShowType, final int timing) {
        AdFormat adFormat;

        if (adShowType == AdShowType.BANNER) {
            adFormat = AdFormat.BANNER;
        } else if (adShowType == AdShowType.INTERSTITIAL) {
            adFormat = AdFormat.INTERSTITIAL;
        } else if (adShowType == AdShowType.VIDEO) {
            adFormat = AdFormat.REWARDED;
        } else {
            ys0.k("", "AdMob GenerateQueryInfo : Unknown AdShowType!!!!");
            return;
        }

        // AdUtils.activity must be set before any request timing arrives.
        QueryInfo.generate(AdUtils.activity, adFormat, adRequest, new QueryInfoGenerationCallback() {
            @Override
            public void onFailure(String s) {
                ys0.k("", "AdMob Query Info failed : " + s);
            }

            @Override
            public void onSuccess(QueryInfo queryInfo) {
                addPoints(adShowType, timing, queryInfo);
            }
        });

    }

    /**
     * A timing of -1 means no request, and nothing is generated. An Unknown type has an empty id,
     * so it already returns at the first check.
     */
    public static void generateRequestTiming(int type, int timing) {
        AdShowType adShowType = AdShowType.getByInteger(type);
        if (getAdId(adShowType).isEmpty()) {
            return;
        }

        if (adShowType != AdShowType.Unknown && timing != -1) {
            ys0.l("", String.format(Locale.ENGLISH, "AdMob 收到Request Timing: %s %d, 开始生成QueryInfo...", adShowType.getName(), timing));
            generateQueryInfo(adShowType, timing);
        }
    }

    /**
     * 如果当前视频广告出价列表没有广告, 生成querryInfo请求
     */
    public static void checkVideoBidIsExist(int timing) {
        // Only when the video bid queue is empty and no video point is in the current batch.
        // _videoPointIdx rises only when a QueryInfo arrives, so calls made before that each start
        // a generation.
        if (AdAdapterVideoAdmobBid.bidQuery.size() == 0 && _videoPointIdx == 0) {
            ys0.l("", "Video当前没有可用广告, 开始生成QueryInfo...");
            generateRequestTiming(AdShowType.VIDEO.getType(), timing);
        }
    }

    /// ------------------------------  Google Bid  ----------------------------------------------

    public static class GoogleBidAd implements Comparable<GoogleBidAd> {

        public String adString;
        public String winUrl;
        public String lostUrl;
        public float price;

        public GoogleBidAd() {
        }

        @Override
        public String toString() {
            return String.format(Locale.ENGLISH,
                    "Price: %f\nwinUrl: %s\nlostUrl: %s\nadString: %s", price, winUrl, lostUrl, adString);
        }

        @Override
        public int compareTo(GoogleBidAd o) {
            // 按价格从高到低排序
            return Float.valueOf(o.price).compareTo(price);

        }
    }

    /**
     * Inserts the bid, re-sorts the queue by price and trims it to maxQuerySize. For example, [5,
     * 3, 2] plus 4 becomes [5, 4, 3, 2], and the 2 is dropped. Any type other than banner or
     * interstitial goes to the video queue.
     */
    private static void addGoogleBid(AdShowType adShowType, GoogleBidAd googleBidAd) {

        if (adShowType == AdShowType.Unknown) {
            ys0.k("", "AdMob addGoogleBid : Unknown AdShowType");
            return;
        }

        LinkedList<GoogleBidAd> queue;
        ys0.l("", " AdMob 请求Google Bid成功! AdShowType: " + adShowType.getName() + "\nAd Price: " + googleBidAd.price);
        if (adShowType == AdShowType.BANNER) {
            queue = AdAdapterBannerAdmobBid.bidQuery;
        } else if (adShowType == AdShowType.INTERSTITIAL) {
            queue = AdAdapterInterstitialAdmobBid.bidQuery;
        } else {
            queue = AdAdapterVideoAdmobBid.bidQuery;
        }
        queue.add(googleBidAd);
        Collections.sort(queue);
        if (queue.size() > maxQuerySize) {
            queue.removeLast();
        }
    }

    public static final int maxQuerySize = 3;

    public static void sendRequestEvent(final int requestIdx, final int sessionReqIdx, final int bannerPointIdx, final int interPointIdx, final int videoPointIdx) {
        // The native callback is posted to the GL thread rather than run on the calling thread.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnGoogleBidRequest(requestIdx, sessionReqIdx, bannerPointIdx, interPointIdx, videoPointIdx);
            }
        });
    }

    public static void sendResponseEvent(final int statusCode, final int elapsed, final int resultSize) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AdJniHelper.nativeOnGoogleBidResponse(statusCode, elapsed, resultSize);
            }
        });
    }

    /**
     * Called only on a successful HTTP reply, so the reported status is always 200. A missing
     * field or a non-JSON body throws, and resultSize is then reported as -1. Bids parsed before
     * the failing entry stay in their queues.
     */
    private static void parseRedServerResponse(String responseString, int elapsed) {
        try {
            JSONArray results = new JSONObject(responseString).getJSONArray("results");

            for (int i = 0; i < results.length(); i++) {
                JSONObject jsonObject = results.getJSONObject(i);
                GoogleBidAd googleBidAd = new GoogleBidAd();
                googleBidAd.adString = jsonObject.getString("bid_adm");
                googleBidAd.winUrl = jsonObject.getString("bid_nurl");
                googleBidAd.lostUrl = jsonObject.getString("bid_lurl");
                googleBidAd.price = (float) jsonObject.getDouble("bid_price");
                // An ad_type with no matching format gives Unknown, which addGoogleBid logs and
                // skips.
                AdShowType adShowType = AdShowType.getByGbType(jsonObject.getInt("ad_type"));
                addGoogleBid(adShowType, googleBidAd);
            }
            sendResponseEvent(200, elapsed, results.length());
        } catch (JSONException e) {
            ys0.k("", "AdMob parseRedServerResponse : " + e.getMessage());
            sendResponseEvent(200, elapsed, -1);
        }
    }

    public static void startRequestRedSever(String jsonString) {
        if (!platform.isNetworkAvailable()) {
            // Points are discarded when the request cannot be sent, and the per-format indexes
            // with them, so the next batch starts again at index 0.
            points = new JSONArray();
            clearPointIdx();
            ys0.l("", "AdMob 网络未连接!请求Red Server失败");
            return;
        }

        // A missing URL also discards the batch and resets the counters.
        if (_url.length() == 0) {
            points = new JSONArray();
            clearPointIdx();
            ys0.k("", "AdMob 没有Url!");
            return;
        }

        // An empty batch sends nothing and leaves every counter untouched.
        if (points.length() == 0) {
            ys0.l("", "AdMob 没有RequestTiming!请求Red Server失败");
            return;
        }

        try {
            // ad request
            JSONObject request = new JSONObject(jsonString);
            request.put("user_id", ls0.b());
            request.put("user_reg_timestamp", platform.getIntForKey("BulldogFirstLaunchSec"));

            final long timestamp = (long)Math.floor(System.currentTimeMillis() / 1000.0);
            request.put("timestamp", timestamp);

            // Built from the user id and the same timestamp sent in the body, then passed through
            // xs0.a.
            String keyStr = "r"+ls0.b()+"e"+timestamp+"d";
            request.put("validation", xs0.a(keyStr));

            JSONObject device = new JSONObject();
            device.put("ua", System.getProperty("http.agent"));
            request.put("device", device);

            request.put("request_index", requestIdx);
            // 更新内部请求次数到文件, 以便下次读取
            SharedPreferences sharedPreferences = ys0.b.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            // The index stored is the next one to send, so after a restart no index is sent twice.
            edit.putInt("RedGoogleBidRequestIdx", requestIdx + 1);
            // commit writes synchronously, so the stored index is on disk before the request is
            // submitted.
            edit.commit();

            request.put("points", points);

            cs0.a.submit(new as0(_url, request, new cs0.a() {
                @Override
                public void onRequestSuccess(String response) {
                    ys0.k("", "AdMob onRequestSuccess");

                    // Whole seconds between sending and the reply: sent at 1000 s and answered at
                    // 1003 s gives 3.
                    int elapsed = (int) ((int)Math.floor(System.currentTimeMillis() / 1000.0) - timestamp);
                    parseRedServerResponse(response, elapsed);
                }

                @Override
                public void onRequestFailed(String errorMessage) {
                    ys0.k("", "AdMob onRequestFailed : " + errorMessage);
                    int elapsed = (int) ((int)Math.floor(System.currentTimeMillis() / 1000.0) - timestamp);

                    // A numeric error message is passed on as the status code; any other text
                    // gives -1, reported with a result size of 0.
                    int convertError = -1;
                    try {
                        convertError = Integer.parseInt(errorMessage);
                    } catch (NumberFormatException e) {
                        // The errorMessage is not a valid integer string
                        System.err.println("Invalid errorMessage. Cannot convert to int.");
                    }

                    sendResponseEvent(convertError, elapsed, 0);
                }
            }));

            // 清空Points, 并且请求次数requestIdx++
            sendRequestEvent(requestIdx, sessionRequestIdx, _bannerPointIdx - 1, _interPointIdx - 1, _videoPointIdx - 1);
            // The event above reports the index placed in the body; both request counters advance
            // afterwards. The point counters minus one are the last index of each format in the
            // batch, or -1 where the batch had none.
            requestIdx++;
            sessionRequestIdx++;
            clearPointIdx();

            ys0.k("", "AdMob 开始请求Red Server : ");
        } catch (JSONException e) {
            ys0.k("", "RequestRedSever failed");
        }
        // The batch is emptied on every path that reaches here. When building the request throws,
        // though, the point counters are left unchanged.
        points = new JSONArray();
    }

}
