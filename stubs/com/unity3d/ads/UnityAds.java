// Stand-in for Unity Ads: no network. It keeps the game id and test flag it is initialised with; a load
// after that fills the placement with a blank ad; every answer is posted to the main looper. failNext
// makes the next load answer that error, skipNext makes the next show end skipped.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    public enum UnityAdsInitializationError {}
    public enum UnityAdsLoadError { INITIALIZE_FAILED, INTERNAL_ERROR, NO_FILL }
    public enum UnityAdsShowError { NOT_READY }
    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    public static String gameId;
    public static boolean testMode;
    private static final Set<String> loaded = new HashSet<>();
    private static UnityAdsLoadError nextError;
    private static boolean skipNext;

    public static void failNext(UnityAdsLoadError error) {
        nextError = error;
    }

    public static void skipNext() {
        skipNext = true;
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /**
     * This always reports success, while the real SDK can call onInitializationFailed.
     */
    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        UnityAds.gameId = gameId;
        UnityAds.testMode = testMode;
        post(listener::onInitializationComplete);
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        UnityAdsLoadError error = gameId == null ? UnityAdsLoadError.INITIALIZE_FAILED : nextError;
        nextError = null;
        post(() -> {
            if (error != null) {
                listener.onUnityAdsFailedToLoad(placementId, error, "load failed: " + error);
            } else {
                loaded.add(placementId);
                listener.onUnityAdsAdLoaded(placementId);
            }
        });
    }

    /**
     * Nothing appears on the activity; only the callbacks run.
     */
    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        boolean ready = loaded.remove(placementId);
        UnityAdsShowCompletionState state = skipNext ? UnityAdsShowCompletionState.SKIPPED : UnityAdsShowCompletionState.COMPLETED;
        skipNext = false;
        post(() -> {
            if (!ready) {
                listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "not loaded");
            } else {
                listener.onUnityAdsShowStart(placementId);
                listener.onUnityAdsShowComplete(placementId, state);
            }
        });
    }
}
