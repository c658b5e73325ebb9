/*
 * Gathers install attribution data in Java and passes it to native Cocos code: an advertising id
 * cached in shared preferences, the install referrer from a broadcast or from the Play Install
 * Referrer API, and the Facebook deferred app link. All state is static, and init must come first
 * because preference access and the referrer API read _activity. _isCocosEngineReady decides
 * whether results go to native code at once; a referrer broadcast that arrives earlier is held
 * until requestGoogleReferrerBroadcast. Every native call is posted through
 * Cocos2dxHelper.runOnGLThread.
 */
package com.facebook.appevents.b;

import android.app.Activity;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.chartboost.heliumsdk.impl.es0;
import com.chartboost.heliumsdk.impl.op;
import com.chartboost.heliumsdk.impl.ys0;
import com.facebook.applinks.AppLinkData;

import org.cocos2dx.lib.Cocos2dxHelper;

import java.util.Map;

public class AdSourceUtils {
    /**
     * Every key in this class is read from and written to this one private preferences file.
     */
    private static final String PREFS_NAME = "Cocos2dxPrefsFile";

    private static final String SP_KEY_LOG = "adsource_logs3";
    private static final String SP_KEY_IDFA = "adsource_idfa";
    private static final String SP_KEY_IDFA_REAL = "adsource_idfa_real";

    private static final String SP_KEY_isLogSynched = "asd213_d1";

    private static Activity _activity = null;

    /**
     * Set by _callFacebookApi, requestGoogleReferrerBroadcast and callGoogleReferrerApi; while
     * false, the finished callbacks return early and a broadcast referrer is stored instead of
     * sent.
     */
    private static boolean _isCocosEngineReady = false;

    // Referrer received before the Cocos engine is ready; delivered later by requestGoogleReferrerBroadcast.
    private static String _googleInstallReferrer = null;
    private static String _googleIDFA = null;

    /**
     * A handshake: the Facebook fetch starts only once both the Java side and the Cocos side have
     * called in, in either order.
     */
    private static boolean _isFacebookApiCalled_java = false;
    private static boolean _isFacebookApiCalled_cocos = false;

    /**
     * Implemented in native code; every shown caller invokes these through runOnGLThread.
     */
    public static native void receiveGoogleReferrerBroadcast(String referrer);

    public static native void receiveGoogleReferrerApi(String referrer);

    public static native void receiveFacebookApi(String url);

    public static native void nativeCallS2S();

    public static native void nativeSendLog();

    /**
     * If the stored value is not a String, getString throws ClassCastException and the raw map
     * value is converted instead; for example, a stored Integer 5 comes back as "5".
     */
    private static String getStringForKey(String key, String defaultValue) {
        SharedPreferences settings = _activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String ret = defaultValue;
        try {
            ret = settings.getString(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();

            Map<String, ?> allEntries = settings.getAll();
            ret = allEntries.get(key).toString();
        }

        return ret;
    }

    /**
     * apply makes the value visible to later reads at once and writes it to disk in the
     * background.
     */
    private static void setStringForKey(String key, String value) {
        SharedPreferences settings = _activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.apply();
    }

    private static void _requestGoogleIDFA() {
        // A cached id means no background lookup, and in that case this path never calls
        // onGoogleIDFARequestFinished.
        _googleIDFA = getStringForKey(SP_KEY_IDFA, null);

        getStringForKey(SP_KEY_IDFA_REAL, "do not get");

        if (_googleIDFA == null) {
            // Any exception inside the thread is dropped before SP_KEY_IDFA is written, so the
            // next init tries again.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String advertisingId = ys0.c(_activity);
                        // The unprocessed value goes under SP_KEY_IDFA_REAL before substitution;
                        // the processed one goes under SP_KEY_IDFA.
                        setStringForKey(SP_KEY_IDFA_REAL, advertisingId);
                        // An empty or missing advertising id is replaced by es0.c() before
                        // processing.
                        if (advertisingId == null || advertisingId.equals("")) {
                            ys0.l("adsource", "GoogleAdId不存在");
                            advertisingId = es0.c();
                        }

                        advertisingId = ys0.f(advertisingId);

                        setStringForKey(SP_KEY_IDFA, advertisingId);
                        // Runs on the worker thread, and if the engine is not ready yet nothing
                        // reaches native code.
                        onGoogleIDFARequestFinished();
                    } catch (Exception e) {
                    }
                }
            }).start();
        }
    }

    /**
     * Removes quote characters so the text can sit inside a quoted JSON string; for example a"b'c
     * becomes abc.
     */
    private static String _processStringForJson(String string) {
        string = string.replaceAll("'", "");
        string = string.replaceAll("'", "");
        string = string.replaceAll("\"", "");
        return string;
    }

    private static void _callFacebookApi() {
        // Resets both handshake flags, so a later fetch again needs one call from each side.
        _isCocosEngineReady = true;
        _isFacebookApiCalled_cocos = false;
        _isFacebookApiCalled_java = false;
        AppLinkData.fetchDeferredAppLinkData(_activity, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                // When no deferred link or no target url exists, the literal text "null" is sent to
                // native code rather than a null reference.
                String url = "null";
                if (appLinkData != null) {
                    url = appLinkData.getArgumentBundle().getString("target_url", url);
                    url = _processStringForJson(url);
                }

                final String finalUrl = url;

                // The completion handler may run off the GL thread, so delivery is posted there.
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        receiveFacebookApi(finalUrl);
                    }
                });
            }
        });
    }

    public static void sendUserRetain() {
    }

    public static void requestServerDate() {

    }

    /**
     * Must run before any other method here that reads preferences or builds the referrer client.
     */
    public static void init(Activity activity) {
        _activity = activity;
        _requestGoogleIDFA();
    }

    public static void onServerDataRequestFinished(long timestamp) {
        if (!_isCocosEngineReady) {
            return;
        }

        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeSendLog();
            }
        });
    }

    public static void onGoogleIDFARequestFinished() {
        if (!_isCocosEngineReady) {
            return;
        }

        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // nativeCallS2S runs before nativeSendLog, in one GL-thread task.
                nativeCallS2S();
                nativeSendLog();
            }
        });
    }

    public static void onGoogleReferrerBroadcastGot(String referrer) {
        // Cleaned once, so the held copy and the directly sent copy are the same.
        referrer = _processStringForJson(referrer);

        if (_isCocosEngineReady) {
            final String finalReferrer = referrer;
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    receiveGoogleReferrerBroadcast(finalReferrer);
                }
            });
        } else {
            // Only one referrer is held; a later broadcast before readiness overwrites an earlier
            // one.
            _googleInstallReferrer = referrer;
        }
    }

    /**
     * For example, callFacebookApi_java sets its flag and returns; a later callFacebookApi_cocos
     * sees the Java flag set and starts the fetch.
     */
    public static void callFacebookApi_cocos() {
        if (!_isFacebookApiCalled_cocos) {
            _isFacebookApiCalled_cocos = true;
        }

        if (_isFacebookApiCalled_java) {
            _callFacebookApi();
        }
    }

    public static void callFacebookApi_java() {
        if (!_isFacebookApiCalled_java) {
            _isFacebookApiCalled_java = true;
        }

        if (_isFacebookApiCalled_cocos) {
            _callFacebookApi();
        }
    }

    /**
     * Delivers the held referrer once and clears it, and from then on broadcasts are sent straight
     * through by onGoogleReferrerBroadcastGot.
     */
    public static void requestGoogleReferrerBroadcast() {
        _isCocosEngineReady = true;
        if (_googleInstallReferrer != null) {
            final String heldReferrer = _googleInstallReferrer;
            Cocos2dxHelper.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    receiveGoogleReferrerBroadcast(heldReferrer);
                }
            });
            _googleInstallReferrer = null;
        }
    }

    public static void callGoogleReferrerApi() {
        _isCocosEngineReady = true;
        Activity activity = _activity;
        // Without init, no client can be built, so the call fails at once.
        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }


        final op referrerClient = new op(activity);

        referrerClient.c(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerResponse.OK:
                        // Connection established
                        ys0.l("adsource", "Google Referrer API got sth");
                        ReferrerDetails response = null;
                        try {
                            // On RemoteException, response stays null and nothing is sent to
                            // native code.
                            response = referrerClient.getInstallReferrer();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }

                        if (response != null) {
                            final String referrer = _processStringForJson(response.a.getString("install_referrer"));
                            Cocos2dxHelper.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    receiveGoogleReferrerApi(referrer);
                                }
                            });
                        }

                        break;
                    // This code and SERVICE_UNAVAILABLE send nothing, and so do any other codes;
                    // in every case the teardown below still runs.
                    case InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        // API not available on the current Play Store app
                        break;
                    case InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        // Connection could not be established
                        break;
                }
                // Close the referrer connection
                referrerClient.a_4 = 3;
                ServiceConnection connection = referrerClient.d;
                // The service is unbound only if a connection is held, and the field is cleared
                // afterwards, so a second teardown does not unbind again.
                if (connection != null) {
                    referrerClient.b.unbindService(connection);
                    referrerClient.d = null;
                }
                referrerClient.c = null;
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {

            }
        });
    }
    
    /**
     * Replaces every literal, non-regex occurrence of old; for example "a.b.c" with "." and "-":
     * matches at 1 and 3 append "a-" and "b-", then startPos 4 is less than 5, so "c" is added,
     * giving "a-b-c".
     */
    public static String replace(String input, String old, String fresh) {
        StringBuffer result = new StringBuffer();
        int inputLength = input.length();
        int oldLength = old.length();
        int startPos = 0;
        int endPos;
        while( (endPos = input.indexOf(old, startPos)) >= 0 ) {
            // append text between startPos and endPos
            result.append(input.substring(startPos, endPos));
            // append replacement
            result.append(fresh);
            // The search resumes after the match, so replaced text is never searched again.
            startPos = endPos + oldLength;
        }
        // When input ends with old, startPos equals inputLength and nothing more is appended.
        if(startPos < inputLength) {
            result.append(input.substring(startPos));
        }
        return result.toString();
    }
}
