/*
 * Static entry points, callable without an instance, that reach the Android side for quitting,
 * store rating, context paths, an OpenGL version string and Bugly logging. setApp must run before
 * Java_quitGame, because that call forwards to the stored AppActivity. Several helpers use uq0.a
 * as the context that starts activities and runs work on the UI thread.
 */
package org.cocos2dx.cpp;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.chartboost.heliumsdk.impl.ls0;
import com.chartboost.heliumsdk.impl.ps0;
import com.chartboost.heliumsdk.impl.tq0;
import com.chartboost.heliumsdk.impl.uq0;
import com.chartboost.heliumsdk.impl.ys0;
import com.tencent.bugly.crashreport.BuglyLog;

import org.cocos2dx.lib.Cocos2dxActivity;

public class NativeUtils {	
	private static AppActivity app;

	public static void setApp(AppActivity app) {
		NativeUtils.app = app;
	}

	/**
	 * Returns false only when the parsed GameVersion is greater than ys0.j(ps0.a) and ys0.a(ps0.a)
	 * is true; for example, "12" against 10 with that check true gives false. A non-numeric
	 * GameVersion, or any other exception, falls through to true.
	 */
	static public boolean Java_isMaxVersion() {
		try {
			String gameVersion = ls0.c("GameVersion");
			ys0.l("RedSdk_isMaxVersion", "gameVersion:" + gameVersion);
			int versionCode = Integer.parseInt(gameVersion);
			int currentVersionCode = ys0.j(ps0.a);
			if(currentVersionCode < versionCode) {
				if(ys0.a(ps0.a)) {
					return false;
				}
			}
		} catch (Exception e) {
			// 读取或解析版本失败时视为最新版本
		}
		return true;
	}
	
	static public void Java_quitGame() {
		app.onQuitGame();
	}
	
	static public void Java_showEvaluateDialog() {
		String packageName = uq0.a.getPackageName();
		try {
			// getLaunchIntentForPackage returns null when the store app isn't installed;
			// setComponent then throws NullPointerException, and the catch opens the web store
			// page instead.
			Intent intent = uq0.a.getPackageManager().getLaunchIntentForPackage("com.android.vending");
			intent.setComponent(new ComponentName("com.android.vending",
					"com.google.android.finsky.activities.LaunchUrlHandlerActivity"));
			intent.setData(Uri.parse("market://details?id=" + packageName));
			uq0.a.startActivity(intent);
		} catch (Exception e) {
			uq0.a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
		}
	}
	
	static public void Java_showAdDeclare() {
		uq0.a.runOnUiThread(new tq0());
	}
	
	static public String Java_getOPGLVersion() {
		return AppActivity.getOPGLVersion();
	}

	static public String getPackageName() {
		return Cocos2dxActivity.getContext().getPackageName();
	}

	static public String Java_getCacheDir() {
		return Cocos2dxActivity.getContext().getCacheDir().getAbsolutePath();
	}
	
	static public void Java_StartLevel(int stage, int difficultLevel) {
	}

	static public void Java_QuitLevel(int stage, int difficultLevel, int reason, int moves, String failedType) {
	}

	static public void Java_FailLevel(int stage, int difficultLevel, int totalTime, int moves, String failedType) {
	}

	static public void Java_FinishLevel(int level, int stage, int socre, int passTime,	int useMoves, int coins, int boostersCount, String packageName) {
	}

	public static void Java_reportLog(String str) {
		// Writes a debug-level line under a fixed tag into Bugly's log, which is attached to crash
		// reports.
		BuglyLog.d("zumaSmash_zcl", str);
	}
}
