// Stand-in for Audience Network's Ad: the ad an AdListener hears about.
package com.facebook.ads;

public interface Ad {
}
