package com.chartboost.heliumsdk.impl;

/**
 * No members, so it has no state or behavior of its own.
 */
public class fs0 {
}
