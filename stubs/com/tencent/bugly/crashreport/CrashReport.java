// Stand-in for Bugly's CrashReport: keeps the strategy and user id it is given and logs them; nothing is uploaded.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static final String TAG = "CrashReport";
    public static UserStrategy strategy;
    public static String userId;

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
        CrashReport.strategy = strategy;
        Log.i(TAG, "init " + appId + " device " + strategy.deviceId + " model " + strategy.deviceModel);
    }

    /**
     * This only logs, and nothing is collected.
     */
    public static void setAllThreadStackEnable(Context context, boolean crashEnable, boolean anrEnable) {
        Log.i(TAG, "all thread stacks: crash " + crashEnable + ", anr " + anrEnable);
    }

    public static void setUserId(String userId) {
        CrashReport.userId = userId;
        Log.i(TAG, "user " + userId);
    }

    public static class UserStrategy {
        public String deviceId;
        public String deviceModel;

        public UserStrategy(Context context) {
        }

        public void setDeviceID(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }

        /**
         * The ANR settings are ignored, and this stub catches nothing.
         */
        public void setEnableCatchAnrTrace(boolean enable) {
        }

        public void setEnableRecordAnrMainStack(boolean enable) {
        }
    }
}
