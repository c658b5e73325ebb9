/*
 * Logs URL parse failures, attaching the URL list captured at construction to each error report.
 */
package com.chartboost.heliumsdk.impl;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.parser.MediaFileParser;

import java.util.List;

public final class UrlParseErrorConsumer implements Consumer
{
    public final List urls;
    
    public UrlParseErrorConsumer(final List urls) {
        this.urls = urls;
    }
    
    @Override
    public final void accept(final Object o) {
        // The input must be an Exception; any other object throws ClassCastException here.
        Exception e = (Exception) o;
        // Reading the field makes sure MediaFileParser is initialized
        int unused = MediaFileParser.a;
        Utils.logError("Unable to parse URL value", e, "url", urls);
    }
}
