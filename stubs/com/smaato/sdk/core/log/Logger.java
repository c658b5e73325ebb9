// Stand-in for the Smaato SDK's Logger: writes to the Android log.
package com.smaato.sdk.core.log;

import android.util.Log;

public class Logger {
    public void error(String msg) {
        Log.e("Smaato", msg);
    }
}
