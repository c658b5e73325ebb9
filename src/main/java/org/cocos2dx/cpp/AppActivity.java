package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;

import com.belvalix.iap.IAPUtils;
import com.chartboost.heliumsdk.impl.ps0;
import com.chartboost.heliumsdk.impl.uq0;
import com.facebook.appevents.a.AdUtils;
import com.facebook.appevents.b.AdSourceUtils;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    private static final String BUGLY_APP_ID = "bugly-app-id";

    public static Activity mContext;
    private IAPUtils mIAPUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shown code never clears mContext, so it keeps the last created activity.
        mContext = this;
        ps0.a = this;
        uq0.a = this;
        NativeUtils.setApp(this);
        new BuglyHelper(this).initBugly(BUGLY_APP_ID);
        AdSourceUtils.init(this);
        AdUtils.init(this);
        mIAPUtils = new IAPUtils(this);
        // IAPUtils gets onCreate, onResume and onDestroy from this activity, but no onPause.
        mIAPUtils.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIAPUtils.onResume();
        AdUtils.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdUtils.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIAPUtils.onDestroy();
        AdUtils.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The activity handles back only when AdUtils.onBackPressed returns false.
        if (!AdUtils.onBackPressed()) {
            super.onBackPressed();
        }
    }

    public void onQuitGame() {
        finish();
    }

    public static String getOPGLVersion() {
        // mContext is null until onCreate has run, so this must not be called before then.
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        return am.getDeviceConfigurationInfo().getGlEsVersion();
    }
}
