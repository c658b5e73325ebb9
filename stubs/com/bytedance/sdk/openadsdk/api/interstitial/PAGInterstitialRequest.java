// Stand-in for Pangle's interstitial request (nothing set on it).
package com.bytedance.sdk.openadsdk.api.interstitial;

public class PAGInterstitialRequest {}
