// Stand-in for Pangle's rewarded request (nothing set on it).
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardedRequest {}
