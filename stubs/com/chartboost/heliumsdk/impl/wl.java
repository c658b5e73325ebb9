// Stand-in for the Amazon ads SDK's ad size (wl) of a bid slot; wl.a is the interstitial's (the whole screen).
package com.chartboost.heliumsdk.impl;

public class wl {
    final String slot;

    public wl(int width, int height, el type, String slot, String settings) {
        this.slot = slot;
    }

    public static class a extends wl {
        public a(String slot) {
            super(0, 0, el.DISPLAY, slot, null);
        }
    }
}
