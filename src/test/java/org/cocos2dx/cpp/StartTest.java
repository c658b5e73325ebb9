package org.cocos2dx.cpp;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.chartboost.heliumsdk.impl.ys0;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs the splash's 2 s delay so the game is built from the intent the splash actually sent.
     */
    private static AppActivity startGame() {
        PreLoadActivity splash = Robolectric.buildActivity(PreLoadActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(AppActivity.class, next).setup().get();
    }

    @Test
    public void splashShowsItsImageThenHandsOverToTheGame() {
        PreLoadActivity splash = Robolectric.buildActivity(PreLoadActivity.class).setup().get();
        View decor = splash.getWindow().getDecorView();
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        ViewGroup content = splash.findViewById(android.R.id.content);
        ViewGroup main = (ViewGroup) content.getChildAt(0);
        // getColor includes the alpha byte, so the expected value carries FF for opaque.
        assertEquals(0xFF292929, ((ColorDrawable) main.getBackground()).getColor());
        assertTrue(main.getChildAt(0).getBackground() instanceof BitmapDrawable);

        // 1500 ms starts nothing and 500 ms more does. The handoff therefore falls after 1.5 s and
        // no later than 2 s.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void preloadFinishFromTheGameClosesTheSplash() {
        startGame();
        // A splash made after the game starts is closed by preloadFinish, whose work is posted to
        // the main looper.
        PreLoadActivity again = Robolectric.buildActivity(PreLoadActivity.class).setup().get();
        PreLoadActivity.preloadFinish();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.isFinishing());
    }

    @Test
    public void buglyStartsWithADeviceIdKeptAcrossLaunches() {
        startGame();
        CrashReport.UserStrategy first = CrashReport.strategy;
        startGame();
        // Each start makes a new strategy but keeps the same 50-character device id, so the id
        // survives between launches.
        assertNotEquals(first, CrashReport.strategy);
        assertEquals(50, CrashReport.strategy.deviceId.length());
        assertEquals(first.deviceId, CrashReport.strategy.deviceId);
        BuglyHelper.setUserId("player-1");
        assertEquals("player-1", CrashReport.userId);
    }

    @Test
    public void isMaxVersionIsFalseOnlyForANewerGooglePlayVersion() {
        AppActivity app = startGame();
        PackageManager pm = app.getPackageManager();
        prefs().putString("GameVersion", "99").commit();
        // Without Google Play as installer the result is true whatever GameVersion holds.
        assertTrue(NativeUtils.Java_isMaxVersion());
        pm.setInstallerPackageName(app.getPackageName(), "com.android.vending");
        // Installed from Play, a GameVersion above ys0.j(app) gives false. An equal one gives
        // true, and so does one that isn't a number.
        assertFalse(NativeUtils.Java_isMaxVersion());
        prefs().putString("GameVersion", String.valueOf(ys0.j(app))).commit();
        assertTrue(NativeUtils.Java_isMaxVersion());
        prefs().putString("GameVersion", "not a number").commit();
        assertTrue(NativeUtils.Java_isMaxVersion());
    }

    private static android.content.SharedPreferences.Editor prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Cocos2dxPrefsFile", 0).edit();
    }

    @Test
    public void evaluateOpensThePlayStoreElseTheWebPage() {
        AppActivity app = startGame();
        // With no store app installed, the http page opens.
        NativeUtils.Java_showEvaluateDialog();
        assertEquals("http://play.google.com/store/apps/details?id=org.cocos2dx.cpp",
                shadowOf(app).getNextStartedActivity().getDataString());

        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Main";
        // A launcher for com.android.vending makes the store look installed. That switches to the
        // market link aimed at that package.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.android.vending"), store);
        NativeUtils.Java_showEvaluateDialog();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=org.cocos2dx.cpp", intent.getDataString());
        assertEquals("com.android.vending", intent.getComponent().getPackageName());
    }

    @Test
    public void nativeUtilsAnswerTheGame() {
        AppActivity app = startGame();
        NativeUtils.Java_showAdDeclare();
        // The dialog is shown through the main looper, so it must idle first.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        ConfigurationInfo gl = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in the high 16 bits and the minor in the low 16:
        // 0x30002 is 3.2.
        gl.reqGlEsVersion = 0x30002;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        assertEquals("3.2", NativeUtils.Java_getOPGLVersion());
        assertEquals("org.cocos2dx.cpp", NativeUtils.getPackageName());
        assertEquals(app.getCacheDir().getAbsolutePath(), NativeUtils.Java_getCacheDir());
        NativeUtils.Java_reportLog("level 3 done");
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("level 3 done")));

        NativeUtils.Java_quitGame();
        assertTrue(app.isFinishing());
    }
}
