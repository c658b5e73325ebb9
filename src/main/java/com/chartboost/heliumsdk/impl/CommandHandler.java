package com.chartboost.heliumsdk.impl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies one named command from the ad's web content to the ad view's state.
 */
public abstract class CommandHandler {
    public abstract String getName();

    /**
     * Changes the state in place; a malformed command surfaces as JSONException.
     */
    public abstract void apply(JSONObject command, AdViewState state) throws JSONException;
}
