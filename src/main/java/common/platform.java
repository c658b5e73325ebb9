package common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.chartboost.heliumsdk.impl.ys0;

public class platform {
    public static boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) ys0.b.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // This is false when there is no active network or the active one is not yet connected.
        return info != null && info.isConnected();
    }

    public static int getIntForKey(String key) {
        // A key missing from Cocos2dxPrefsFile reads as 0, the same as a stored 0.
        return ys0.b.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE).getInt(key, 0);
    }
}
