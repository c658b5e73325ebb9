/*
 * Gathers ad signals by generating Google Mobile Ads QueryInfo. Only requests that carry a
 * placement id are served. A request without a placement is reported as an error, while a
 * placement request builds a default AdRequest. It then routes the generated query through
 * ScarQueryCallback and a SignalRequestHandler, which carries the signal collection, the factory
 * and the completion listener.
 */
package com.chartboost.heliumsdk.impl;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;

public class QueryInfoSignalProvider extends SignalBase implements SignalListener {
    public QueryFactory<QueryInfo> signalFactory;

    public QueryInfoSignalProvider(QueryFactory<QueryInfo> queryFactory) {
        this.signalFactory = queryFactory;
    }

    @Override
    public void requestSignal(Context context, boolean interstitial, SignalCollection signalCollection, SignalCompletionListener completionListener) {
        handleError("GMA v1950 - SCAR signal retrieval required a placementId", signalCollection, completionListener);
    }

    @Override
    public void requestSignalForPlacement(Context context, String placementId, boolean interstitial, SignalCollection signalCollection, SignalCompletionListener completionListener) {
        // The interstitial flag picks INTERSTITIAL, and every other request gets REWARDED.
        QueryInfo.generate(context, interstitial ? AdFormat.INTERSTITIAL : AdFormat.REWARDED, new AdRequest.Builder().build(), new ScarQueryCallback(placementId, new SignalRequestHandler<>(signalCollection, this.signalFactory, completionListener)));
    }
}
