/*
 * Shows a full-screen splash image built in code, then after 2 seconds starts AppActivity, creates
 * the static MainHandler and finishes itself. Later, preloadFinish posts LODING_FINSH to that
 * handler on AppActivity's UI thread, and the handler hides and finishes the instance saved in
 * onCreate if it is set. getHandler returns null until the delayed task has run, so preloadFinish
 * must not be called before then.
 */
package org.cocos2dx.cpp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;

public class PreLoadActivity extends Activity {
	static public PreLoadActivity instance;
	public static final int LODING_FINSH = 0x1001;
	private static MainHandler mainHandler;
	/**
	 * Builds a dark root layout holding one child sized to the screen in pixels, with the loading
	 * image from assets as its background; if the asset fails to open, the child stays without a
	 * background.
	 */
	private void addLoadingLayout() {
		LinearLayout main_layout = new LinearLayout(this);
		addContentView(main_layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		main_layout.setBackgroundColor(Color.parseColor("#292929"));
		main_layout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
		main_layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout max_layout = new LinearLayout(this);

		Drawable drawable = null;
		try (InputStream stream = getAssets().open("Img/Map/Big_Loading_0.png")) {
			drawable = Drawable.createFromStream(stream, null);
			max_layout.setBackgroundDrawable(drawable);
		} catch (IOException e) {
			e.printStackTrace();
		}

		main_layout.addView(max_layout);

		// The child has layout params only after addView above, and they are LinearLayout params
		// because the parent is a LinearLayout.
		LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) max_layout
				.getLayoutParams();

		// 1.给每个页面的布局框中设置背景图片适配
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		layoutparams.width = (int) (1.0f * displayMetrics.widthPixels);
		layoutparams.height = (int) (1.0f * displayMetrics.heightPixels);
		max_layout.setLayoutParams(layoutparams);
	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle data) {
		// Saved so MainHandler can hide and finish this activity later.
		instance = this;
		super.onCreate(data);
		// 隐藏状态栏、导航栏
		View decorView = getWindow().getDecorView();
		// The sticky immersive flag keeps the bars hidden again after the user swipes them into
		// view.
		int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_FULLSCREEN;
		decorView.setSystemUiVisibility(uiOptions);
		addLoadingLayout();

		new Handler().postDelayed(new Runnable() {
			public void run() {
				// 切换到原生界面
				Intent intent = new Intent();
				intent.setClass(PreLoadActivity.this, AppActivity.class);
				PreLoadActivity.this.startActivity(intent);
				// Runs inside the delayed task on the main thread, so the no-argument Handler
				// binds to the main looper; this is the only place mainHandler is assigned.
				mainHandler = new MainHandler();

				PreLoadActivity.this.finish();
			}
		}, 2000);

	}

	public static final MainHandler getHandler() {
		return mainHandler;
	}

	public static void preloadFinish() {
		AppActivity.mContext.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Needs mainHandler to be set already; if it is still null, this throws a
				// NullPointerException.
				getHandler().sendEmptyMessage(LODING_FINSH);
			}
		});
	}

	static public class MainHandler extends Handler {

		public MainHandler() {
			super();
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LODING_FINSH: {
				// Guards the case where no PreLoadActivity was ever created, since instance is set
				// only in onCreate.
				if (PreLoadActivity.instance != null) {
					PreLoadActivity.instance.setVisible(false);
					PreLoadActivity.instance.finish();
				}
			}
				break;
			}
		}
	}
}
