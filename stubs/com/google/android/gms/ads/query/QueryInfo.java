// Stand-in for Google Mobile Ads' QueryInfo: makes a local signal for the format and request, answered
// on the main looper; a test's call to failNext makes the next generation fail.
package com.google.android.gms.ads.query;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

import java.util.UUID;

public class QueryInfo {
    private static String nextError;
    private final String query;

    private QueryInfo(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }

    public static void failNext(String error) {
        nextError = error;
    }

    public static void generate(Context context, AdFormat format, AdRequest request, QueryInfoGenerationCallback callback) {
        final String error = nextError;
        nextError = null;
        // The query is a local string, not the SDK's ad signal.
        final String query = format.name() + ":" + request.requestAgent + ":" + UUID.randomUUID();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                callback.onFailure(error);
            } else {
                callback.onSuccess(new QueryInfo(query));
            }
        });
    }
}
