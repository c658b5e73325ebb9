// Stand-in for the IronSource SDK's thread helper: a() gives the looper its callbacks run on (the main one).
package com.ironsource.environment.thread;

import android.os.Looper;

public class a {
    public static Looper a() {
        return Looper.getMainLooper();
    }
}
