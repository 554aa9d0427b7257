/*
 * Android activity that hosts the game. onCreate forces a full-screen portrait window, stores the
 * screen size and density in statics, and inflates the layout that contains MyGameCanvas. The
 * static context and m_Midlet give other code access to the activity. The BACK key is routed by
 * CtrlManager's top window id. The exit paths finish by deleting UI data, sending kill -15 to this
 * app's own process found through ps, and calling System.exit.
 */
package com.allelor.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import base.utils.RMS;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

import work.api.Const;
import work.gameobj.EntityManager;
import work.twmain.Engine;
import work.twmain.GameScreen;
import work.ui.CtrlManager;
import work.ui.CustomScreen;

public class MyMidlet extends Activity {
	public static MyMidlet context;
	public static MyMidlet m_Midlet;
	private static MyGameCanvas gamecan;
	public static boolean isDestroyedThr = false;
	public static boolean isplatformRequest = false;
	public static int screen_h, screen_w;
	public static float Pixel;
	// 定义一个浏览的地址
	public String UpdateAddr;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set after a jump to a browser, so a recreated activity exits immediately.
		if (isplatformRequest) {
			exit(true);
		}
		
		context = this;
		m_Midlet = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // portrait 强制竖屏
		DisplayMetrics dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screen_w = dm.widthPixels; // 屏幕的宽度 
		screen_h = dm.heightPixels; // 屏幕的高度 
		Pixel = dm.density; // 屏幕的密度（0.75 / 1.0 / 1.5）
		MyGameCanvas.getMode(true);
		System.out.println("screen_w:" + screen_w + "screen_h:" + screen_h + "--------------" + Pixel);
		setContentView(R.layout.main);
		gamecan = (MyGameCanvas) findViewById(R.id.MyGameCanvas);
	}

	// 地址跳转
	public void platformRequest(String url) {
		// Opens the URL in an ACTION_VIEW activity, then ends this process through exit.
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(it);
		onDestroy();
		exit(true);
		isplatformRequest = true;
	}

	public static void exit() {
		// Outside WAP mode it returns to the main menu. In WAP mode it sets ison_off, opens a
		// CustomScreen through CtrlManager and clears entities.
		if (!Engine.getInstance().bIsWap) {
			Engine.returnMainMenu("退出游戏 ！！", false);
		} else {
			// 退出游戏
			Engine.getInstance().ison_off = true;
			CtrlManager.getInstance().openCtrl(2, (byte) 2, new CustomScreen(0, 0, 0, -1));
			EntityManager.clearEntity(true);
		}
	}

	public void exit(boolean flag) {
		// killProcess is tried first; System.exit ends the process whether it succeeds or not.
		killProcess(this);
		System.exit(0);
	}

	public void update() {
		if (UpdateAddr != null) {
			try {
				m_Midlet.platformRequest(UpdateAddr);
			} catch (Exception e) {
			} finally {
				// Runs in finally, so the process ends even if the jump throws.
				m_Midlet.exit(false);
			}
		}
	}

	public void onStop() {
		super.onStop();
		System.out.println("onStop=====");
	};

	public void onPause() {
		super.onPause();
		System.out.println("onPause=====");
		// Only when isDestroyedThr was set does the canvas's surfaceDestroyed run; the flag is
		// then cleared so it fires once per setting.
		if (isDestroyedThr) {
			MyMidlet.gamecan.surfaceDestroyed(null);
		}
		isDestroyedThr = false;
	};

	private void killProcess(Context mAct){
		// UI data is deleted before the process lookup, so it goes even if ps or kill fails.
		RMS.deleteUIData();
		String MY_PKG_NAME = mAct.getPackageName();
		Runtime mRuntime = Runtime.getRuntime();
		try {
			// 查找进程id
			String MY_PID = "";
			Process process = mRuntime.exec("ps");
			BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String info;
			while ((info = br.readLine()) != null) {
				// Takes the first ps line that contains the package name.
				if (info.contains(MY_PKG_NAME)) {
					break;
				}
			}
			br.close();
			if (info == null) // not listed: the exit that follows ends it
				return;
			StringTokenizer processInfoTokenizer = new StringTokenizer(info);
			int count = 0;
			while (processInfoTokenizer.hasMoreTokens()) {
				count++;
				MY_PID = processInfoTokenizer.nextToken();
				// The second whitespace token of a ps line is the PID column, e.g. "u0_a12 1234
				// ..." gives 1234.
				if (count == 2) {
					break;
				}
			}
			mRuntime.exec("kill -15 " + MY_PID); // kill -15 pid
		} catch (IOException e) {

		}

	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first BACK event counts; auto-repeats are ignored. The result depends on the
		// top window: 3 opens the four-item exit menu, 109 asks for confirmation, and any other
		// window gets a right soft key tap.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			int m_TopWnd = CtrlManager.getInstance().getTopWnd();
			if (m_TopWnd == 3) {
				// the exit menu, its rows handled by GameScreen (GAMESCREEN_MSG_EXIT)
				CtrlManager.getInstance().EditBox("", "", CtrlManager.getInstance().idWndtoidCtrl(3) + 9, -1, false,
						GameScreen.getInstance(), new String[] { "返回登录", "切换线路", "修炼信息", "退出游戏" });
			} else if (m_TopWnd == 109) {
				dialog();
			} else {
				// one right soft key, as a tap on it gives: released at once, so that the frames
				// while BACK is held don't close the window under this one too
				MyGameCanvas.getInstance().keyPressed(Const.KEY_VALUE[0]);
				MyGameCanvas.getInstance().keyReleased(Const.KEY_VALUE[0]);
			}
		}
		return false;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Any key release sends keyPressed(0) to the canvas.
		MyGameCanvas.getInstance().keyPressed(0);
		return false;
		
	}

	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("确定要退出吗?");
		builder.setTitle("提示");
		// Confirming ends the whole process through exit(false); cancelling only dismisses the
		// dialog.
		builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				MyMidlet.this.exit(false);
			}
		});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
