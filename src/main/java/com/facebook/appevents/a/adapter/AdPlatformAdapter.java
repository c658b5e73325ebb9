package com.facebook.appevents.a.adapter;

import android.app.Activity;

import java.util.HashMap;

/**
 * One ad network's SDK setup. mapAdapter holds every created ad under its adId, for networks whose
 * SDK answers by that id.
 */
public class AdPlatformAdapter {
    /**
     * Static and shared by all networks, so adIds must be unique across them. AdUtils.onDestroy
     * clears it.
     */
    public static HashMap<String, AdAdapter> mapAdapter = new HashMap<>();

    public Activity activity;
    private int platform;
    public String idList;

    public void init(Activity activity, int platform, String idList) {
        this.activity = activity;
        this.platform = platform;
        this.idList = idList;
    }

    /**
     * url is ignored here.
     */
    public void init(Activity activity, int platform, String idList, String url) {
        init(activity, platform, idList);
    }

    public String getIdList() {
        return idList;
    }

    public void onResume() {}
    public void onPause() {}
    public void onDestroy() {}
}
