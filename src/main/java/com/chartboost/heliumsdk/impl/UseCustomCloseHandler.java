/*
 * Handles the "useCustomClose" command by reading its boolean "state" field and storing it on the
 * ad view state. It then reports the property change and notifies any attached listener.
 */
package com.chartboost.heliumsdk.impl;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class UseCustomCloseHandler extends CommandHandler {
    public static final int DEFAULT = 0;

    @Override
    public String getName() {
        return "useCustomClose";
    }

    @Override
    public void apply(JSONObject command, AdViewState state) throws JSONException {
        // If "state" is missing or not a boolean, JSONException is thrown before the state is
        // touched.
        boolean useCustomClose = command.getBoolean("state");
        Objects.requireNonNull(state);
        DebugLog.log("Set useCustomClose to " + useCustomClose);
        state.useCustomClose = useCustomClose;
        state.onPropertyChanged("useCustomClose");
        StateListener listener = state.listener;
        if (listener != null) {
            listener.onStateChanged();
        }
    }
}
