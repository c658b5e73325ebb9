// Stand-in for the Amazon ads SDK's start-up after the first registration (fm): its settings would come from the
// network, so there is nothing to do here.
package com.chartboost.heliumsdk.impl;

public class fm {
    public static void d() {
    }
}
