// Stand-in for Google Play services' AdvertisingIdClient: throws as on a device without Play services,
// unless a test's call to setId gives the id it answers.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {
    private static String id;

    public static void setId(String id) {
        AdvertisingIdClient.id = id;
    }

    /**
     * This allows the main thread, where Play services throws.
     */
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        if (id == null) {
            throw new IOException("Google Play services not available");
        }
        return new Info();
    }

    public static class Info {
        public String getId() {
            return id;
        }
    }
}
