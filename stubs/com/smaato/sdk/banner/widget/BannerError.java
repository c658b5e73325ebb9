// Stand-in for Smaato's banner load errors.
package com.smaato.sdk.banner.widget;

public enum BannerError { NO_AD_AVAILABLE, INTERNAL_ERROR }
