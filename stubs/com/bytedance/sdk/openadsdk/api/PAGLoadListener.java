// Stand-in for Pangle's load listener: the loaded ad, or the error code and message.
package com.bytedance.sdk.openadsdk.api;

public interface PAGLoadListener<T> {
    void onError(int code, String message);

    void onAdLoaded(T ad);
}
