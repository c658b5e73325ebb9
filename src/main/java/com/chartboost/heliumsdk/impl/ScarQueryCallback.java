package com.chartboost.heliumsdk.impl;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

public final class ScarQueryCallback extends QueryInfoGenerationCallback {
    private final String placementId;
    private final SignalRequestHandler<QueryInfo> handler;

    public ScarQueryCallback(String placementId, SignalRequestHandler<QueryInfo> handler) {
        this.placementId = placementId;
        this.handler = handler;
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        // The query string becomes the placement's signal, and the QueryInfo is kept for the ad
        // request.
        handler.onSuccess(placementId, queryInfo.getQuery(), queryInfo);
    }

    @Override
    public void onFailure(String error) {
        // The placement id is not passed on; only the error reaches the handler.
        handler.onFailure(error);
    }
}
