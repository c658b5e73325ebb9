// Stand-in for the Smaato SDK's AssetUtils: an asset's text, or null (logged) when it cannot be read.
package com.smaato.sdk.core.util;

import android.content.Context;

import com.smaato.sdk.core.log.Logger;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class AssetUtils {
    public static String getFileFromAssets(Context context, Logger logger, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            logger.error("Cannot read asset " + name + ": " + e);
            return null;
        }
    }
}
