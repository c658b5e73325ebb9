// Stand-in for the Amazon ads SDK's ad error (cl): b is its message.
package com.chartboost.heliumsdk.impl;

public class cl {
    public final String b;

    public cl(String message) {
        b = message;
    }
}
