// Stand-in for the Play Install Referrer library's answer: `a` is the Bundle the service gave.
package com.android.installreferrer.api;

import android.os.Bundle;

public class ReferrerDetails {
    public final Bundle a;

    public ReferrerDetails(Bundle a) {
        this.a = a;
    }
}
