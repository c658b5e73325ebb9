package com.chartboost.heliumsdk.impl;

/**
 * No fields, so every instance is distinct only by identity.
 */
public final class EventKey {
}
