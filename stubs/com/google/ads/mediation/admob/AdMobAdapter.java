// Stand-in for Google's AdMobAdapter class, which names the network extras of an AdRequest.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
