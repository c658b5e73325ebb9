/*
 * Sets up Bugly crash reporting for the given activity: initBugly builds a user strategy carrying
 * a stored random device ID and the device model, then starts CrashReport with it. The device ID
 * lives in a private SharedPreferences file, so later launches reuse the same value instead of
 * creating a new one. One random draw per initBugly call decides whether ANR traces, main-thread
 * ANR stacks and all-thread stacks are captured, so about 5% of sessions turn them on. Every
 * instance method needs the activity passed to the constructor to be non-null; only the static
 * setUserId works without it.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.Random;

public class BuglyHelper {

    private Activity mActivity = null;

    /**
     * 自定义存储用的 SharedPreferences 文件名
     */
    private static final String PREFS_NAME = "BuglyHelperPrefsFile";

    /**
     * 所有的随机可能字符
     */
    private final char[] mRandomCharList = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                                            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm',
                                            'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'};

    /**
     * 构造函数，设置上下文的 Activity
     */
    public BuglyHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * 创建随机的 ID
     */
    private String createRandomDeviceId() {
        // Builds a 50-character string, each character picked uniformly from the 36 digits and
        // lowercase letters.
        StringBuilder deviceID = new StringBuilder();
        int charNum = mRandomCharList.length;
        Random random = new Random();
        for (int i = 0; i < 50; i++) {
            int index = random.nextInt(charNum);
            deviceID.append(mRandomCharList[index]);
        }
        return deviceID.toString();
    }

    /**
     * 获取保存的随机 ID，没有时创建并保存
     */
    private String getRandomDeviceId() {
        String deviceID = getStringForKey("BuglyHelper_getRandomUUID", "");
        // An empty result means nothing has been saved yet, so a new ID is created and stored;
        // later calls return the stored one.
        if (deviceID.equals("")) {
            deviceID = createRandomDeviceId();
            setStringForKey("BuglyHelper_getRandomUUID", deviceID);
        }
        return deviceID;
    }

    /**
     * 获取设备型号
     */
    private String getDeviceName() {

        return Build.MODEL;
    }

    /**
     * 是否捕获堆栈上下文
     */
    private boolean isGetThreadStack() {
        // randomRange(0, 1000) yields one of 1001 values, and 50 of them (0 to 49) pass, so this
        // is true about 5% of the time.
        return randomRange(0, 1000) < 50;
    }

    /**
     * 产生 [min, max] 范围内的随机值
     * @param min 随机范围的最小值
     * @param max 随机范围的最大值
     */
    private int randomRange(int min, int max) {
        Random random = new Random();
        // Both ends are inclusive: for (0, 1000) this is nextInt(1001) + 0, giving 0 through 1000;
        // max must be at least min or nextInt throws.
        return random.nextInt(max - min + 1) + min;
    }

    private String getStringForKey(String key, String defaultValue) {
        SharedPreferences settings = mActivity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        String value = null;
        try{
            // getString throws ClassCastException when the key holds a non-String value; the catch
            // then reads the raw value and converts it to text.
            value = settings.getString(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            value = settings.getAll().get(key).toString();
        }
        return value;
    }

    private void setStringForKey(String key, String value) {
        SharedPreferences settings = mActivity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // apply writes to disk in the background, but the in-memory value is visible to the next
        // getString at once.
        editor.apply();
    }

    public static void setUserId(String uuid) {
        CrashReport.setUserId(uuid);
    }

    public void initBugly(String appId) {
        // Drawn once so that all four capture flags below agree for this session.
        boolean isGetThreadStack = this.isGetThreadStack();
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(mActivity.getApplicationContext());
        strategy.setDeviceID(getRandomDeviceId());
        strategy.setDeviceModel(getDeviceName());
        strategy.setEnableCatchAnrTrace(isGetThreadStack);
        strategy.setEnableRecordAnrMainStack(isGetThreadStack);
        CrashReport.initCrashReport(mActivity.getApplicationContext(), appId, false, strategy);
        CrashReport.setAllThreadStackEnable(mActivity.getApplicationContext(), isGetThreadStack, isGetThreadStack);
    }

}
