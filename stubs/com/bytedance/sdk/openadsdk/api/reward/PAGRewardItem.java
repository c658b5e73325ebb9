// Stand-in for Pangle's reward item (its amount and name are read by no one here).
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardItem {}
