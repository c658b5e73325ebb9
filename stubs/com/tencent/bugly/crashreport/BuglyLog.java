// Stand-in for Bugly's BuglyLog: writes to the Android log instead of Bugly's crash-attached log.
package com.tencent.bugly.crashreport;

import android.util.Log;

public class BuglyLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
