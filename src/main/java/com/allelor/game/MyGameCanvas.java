/*
 * Hosts the game on a SurfaceView and drives it from a single loop thread. surfaceCreated starts a
 * thread on run(), which each frame locks the surface canvas and calls update() and drawScreen()
 * into the off-screen screenImg while holding the Engine class lock. It then copies that image to
 * the surface, posts it, and sleeps for whatever is left of Const.MS_PER_FRAME. Touch and key
 * callbacks run on the UI thread and only record positions, key codes and the m_press state in
 * fields; update() hands them to CtrlManager.updatefocused on the next frame and then clears them.
 * Static fields such as cw, ch, flag and the off* region are shared with other classes, and
 * surfaceDestroyed clears gamerun and joins the loop thread.
 */
package com.allelor.game;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.EditText;

import base.utils.MyInteger;
import base.utils.OFileReader;
import base.utils.RMS;
import base.utils.Resources;
import base.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import work.api.Const;
import work.api.ImagePointer;
import work.gameobj.EntityManager;
import work.gameobj.MapEx;
import work.gameobj.User;
import work.twmain.Business;
import work.twmain.BusinessOne;
import work.twmain.BusinessTwo;
import work.twmain.Engine;
import work.twmain.GameScreen;
import work.ui.CtrlManager;
import work.ui.CustomScreen;
import work.ui.TextEx;

public class MyGameCanvas extends SurfaceView implements
		SurfaceHolder.Callback, Runnable {

	/**
	 * Loop condition for run(). It is static, so it is shared by every instance; setRunning writes
	 * it, and onTouchEvent ignores touches while it is false.
	 */
	public static boolean gamerun = true;
	public static long onResetLineTime = 0;
	public static Image[] mainImage = null;
	public static Image[] buttonImage = null;
	public static Image[] bloodImage = null;
	public static Image[] softKeyImage = null;

	public static Image screenbuffImg;
	public static Image screenbuffImg1;
	/**
	 * Press state kept in m_press. Input sets KEY_PRESS and update() turns it back into
	 * KEY_CONTINUE after one frame. KEY_REALSE makes update() clear the key codes once they have
	 * been delivered, so a press and release that land in the same frame are still seen once.
	 */
	private static final byte KEY_CONTINUE = 0;
	private static final byte KEY_PRESS = 1;
	private static final byte KEY_REALSE = 2;
	/**
	 * Placeholder size that the constructor replaces with MyMidlet's screen size.
	 */
	public static short cw = 176;
	public static short ch = 208;
	/**
	 * The *temp pair holds the joystick's rest position; ACTION_UP copies it back into
	 * rokerPointX/Y.
	 */
	public static int rokerPointX, rokerPointY, rokerPointXtemp, rokerPointYtemp;
	/**
	 * loadImage and the touch code branch on this value. Values 1 to 3 load keypad-style images
	 * with side regions, while 4 and 5 treat the whole screen as the play area, and 5 also loads
	 * the softKeyImage set.
	 */
	public static int flag;// 手机的型号判断
	/**
	 * Horizontal band between the left and right side images. A drag inside it scrolls the screen,
	 * and a drag outside it moves the joystick.
	 */
	public static int offx1, offy1, offx2, offy2;
	/**
	 * Rectangle that mainImage[1] covers in the bottom-left corner, set by loadImage for flags 1
	 * to 3.
	 */
	public static int x1, y1, x2, y2;
	/** 是否需要重新排序地图对象 */
	public static boolean needResetMapObject = true;

	/**
	 * Both references point to the most recently constructed canvas.
	 */
	public static MyGameCanvas gamecan;
	private static MyGameCanvas m_canvas = null;
	private CtrlManager m_pCtrlManager;
	// 是否连接网络指令
	public static boolean isConnectNowTime = false;
	// 是否NPC的操作
	public static boolean isTalkNpc = false;

	public static int isTalkNpc_Time;
	// 连接网络图标更新
	public static long updateConnectISpriteEx = 0;
	/**
	 * Set by setConnectNowTime. drawConnect measures its 4 s and 60 s limits from this value.
	 */
	public static long ConnectTime = 0;
	// 公告显示坐标
	public static int GM_Message_DrawX = 0;
	public static int HELP_Message_DrawX = 0;
	public static int HELPTop_Message_DrawX = 0;
	// 显示时间
	public static long onLineStartTime = 0;
	public static long onLineAllTime = 0;
	// 发送的数据和接收的数据
	public static long sendByteDataClent = 0;
	public static long receiveByteDataClent = 0;
	// 是否已初始化
	public static boolean bool = false;

	/**
	 * One slot, filled either by getMode or by loadImage.
	 */
	public static Image[] backImage = new Image[1];

	public static boolean isTouchUpIcon = false;
	public static boolean isTouchDownIcon = false;
	public static boolean test_data_show_isVal = false;// 测试数据显示标志
	public static TextEx txtEx_Horn = null;
	public static short numberKeyCode;
	public static byte ucKeyCmd;// 按键指令，
	// 读条百分比
	public static int loadPercent = 100;
	// 读条图片
	public static Image loadUseImage = null;
	public static Image Backimage = null;
	public static int MS_WIDTH, MS_HEIGHT, MS_TOP, MS_LEFT;

	public Context mMORPGcontext;

	public static boolean ifGrphics = true;

	public static float MaxPng;

	public boolean isedit = false;

	public int edit_type = 0;

	public boolean isopen = false;

	public SurfaceHolder mSurfaceHolder;

	/**
	 * Canvas locked from the surface. It is null between frames, and run, flushGriaphics and
	 * renderPercent each post it and reset it to null.
	 */
	Canvas c = null;

	private int thread_id;

	Thread gameThread;

	long timeBegin = 0;

	/**
	 * Created once, from the first canvas that was locked, and used for every later blit of
	 * screenImg.
	 */
	private Graphics m_bkGraphics;

	public Graphics gr;

	public static Thread m_mainGameThread;

	public Image screenImg;

	public byte m_press = KEY_CONTINUE;

	private long m_Ggtime = 0;

	private TextEx txtEx_GM = null;

	/**
	 * Set by touch and key input during a frame. If it is still false when the frame ends, run()
	 * clears the key position, so a single tap counts only once.
	 */
	public boolean isKontakt;

	boolean bIsMoving = false;
	byte nMoveDir = 0;
	byte nMoveTimes = 0;

	short sKey = 0;

	private long t1;

	long test_data_show_isVal_times = 0;

	// -------temp------
	public int tepx, tepy;
	/**
	 * temx/temy hold a tap released while not scrolling; update() turns it into m_nKeyPosX/Y on
	 * the next frame.
	 */
	int temx, tempx;
	int temy, tempy;

	/**
	 * The order of set-up matters here: size first, then images (loadImage reads cw, ch and flag),
	 * then the once-per-process business and entity set-up, then a back buffer of cw×ch.
	 */
	public MyGameCanvas(Context context, AttributeSet attrs) {
		super(context, attrs);

		mMORPGcontext = context;

		System.out.println("demo" + "-------------------");
		// 按键可用
		setFocusable(true);
		// 创建句柄
		mSurfaceHolder = this.getHolder();
		// 将自定义画板注册到句柄
		mSurfaceHolder.addCallback(this);

		gamecan = this;

		m_canvas = this;

		cw = (short) MyMidlet.screen_w;
		ch = (short) MyMidlet.screen_h;

		// The GM message starts just past the right edge.
		GM_Message_DrawX = cw;

		m_pCtrlManager = CtrlManager.getInstance();

		loadImage();

		// Runs only once in the process because bool is static; a second canvas skips it.
		if (!bool) {
			businessInit();
			m_pCtrlManager.openCtrl(109);
			EntityManager.InitEntityManager();
			// Measures the small font's vertical offset from a sample glyph, so text can be
			// aligned.
			Utils.Font_Y_off = Utils.getDistanceHeight(Const.fontSmall, "国");
			bool = true;
			Resources.getInstance().start();
		}

		// Back buffer that drawScreen and drawLoading paint into before it is copied to the
		// surface.
		screenImg = Image.createImage(cw, ch);

	}

	/*
	 * 移动平台游戏主循环
	 */
	public void run() {

		// Initialises the engine and clears key state before the first frame.
		Engine pEngine = Engine.getInstance();
		pEngine.initialize();
		m_serialKeyCode = 0;
		m_clickKeyCode = 0; // 实际要执行的动作
		m_nKeyPosX = -1; // x0坐标
		m_nKeyPosY = -1;

		while (gamerun) {

			try {
				isKontakt = false;
				// Start of the frame, used for the frame delay; it is also published to Utils as
				// the frame's shared clock.
				timeBegin = Utils.s_currentTimeMillistime = System.currentTimeMillis();

				// lockCanvas can return null while the surface is not ready, so the lock is tried
				// again every frame.
				if (c == null) {
					c = mSurfaceHolder.lockCanvas();
				}

				if (c != null && m_bkGraphics == null)
					m_bkGraphics = new Graphics(c);

				Graphics g = screenImg.getGraphics(); // 获取自绘缓冲区（后台画布）
				// 将缓冲区画笔的画布分辨率等于当前双缓冲的高宽
				g.setScreen_w(cw);
				g.setScreen_h(ch);

				// While the logo is up, the game is neither updated nor drawn; a tap or key clears
				// Engine.logoKey.
				if (Engine.logoKey)
					Engine.drawLogo(g);
				else {

					// try process time
					long test_data_show_isVal_untimeun = System
							.currentTimeMillis();

					// Engine.returnMainMenu, which the network threads call too, waits for the frame
					synchronized (Engine.class) {
						update();
						drawScreen(g);
					}

					// No input arrived during this frame, so the last click position is dropped.
					if (!isKontakt) {
						// 是否是最后一次操作
						m_nKeyPosY = -1;
						m_nKeyPosX = -1;
					}

					// Time taken by update and draw alone, which excludes the blit.
					t1 = System.currentTimeMillis()
							- test_data_show_isVal_untimeun;
				}

				m_bkGraphics.drawImage(screenImg, 0, 0);
			} finally {
				// Posting in finally keeps the surface from staying locked when update or drawing
				// throws.
				if (c != null) {
					mSurfaceHolder.unlockCanvasAndPost(c);
					c = null;
				}
			}

			// 设置帧率

			long delayTime = Const.MS_PER_FRAME
					- (System.currentTimeMillis() - timeBegin);

			if (delayTime > 0) {
				try {
					Thread.sleep(delayTime);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	int tx;
	int ty;

	long time1, time2;

	boolean isMove = false;

	int j;

	/**
	 * One game tick, in this order: a pending tap, inertial scroll, delivery of input to the
	 * focused controls, press and release bookkeeping, map sorting, handling of received network
	 * messages, and a walk-position sync at most once a second.
	 */
	public void update() {
		System.currentTimeMillis();

		try {
			// A tap released while not scrolling becomes this frame's click position. A tap at x 0
			// or y 0 is not handed over, because 0 means "none" here.
			if (temx != 0 && temy != 0 && isMove == false) {

				m_nKeyPosX = (short) temx;
				m_nKeyPosY = (short) temy;

				temy = 0;
				temx = 0;

				isKontakt = false;
			}

			if (isMove) { // 开始惯性移动
				moveUpdate();
			}

			m_pCtrlManager.updatefocused(m_serialKeyCode, m_clickKeyCode,
					m_nKeyPosX, m_nKeyPosY);

			// A press is delivered for one frame. A release clears the codes only after update has
			// passed them on.
			if (m_press == KEY_PRESS) {
				m_press = KEY_CONTINUE;
			} else if (m_press == KEY_REALSE) {
				m_press = KEY_CONTINUE;
				resetKeyCodes();
			}

			if (needResetMapObject) {
				MapEx.getInstance().SortMapObj();
				needResetMapObject = false;
			}

			Engine pEngine = Engine.getInstance();
			pEngine.processorrevmsg();

			if ((System.currentTimeMillis() - Engine.m_WalkTime) > 1000) {
				pEngine.notifySynWalkPos();
				Engine.m_WalkTime = System.currentTimeMillis();
			}

		} catch (Exception ex) {
			// The flag is cleared even when this fails, so a failing sort is not retried on every
			// frame.
			needResetMapObject = false;
			ex.printStackTrace();
		}
	}

	/**
	 * D-pad keys become the negative codes -1 to -4 (up, down, left, right), the same codes
	 * getKeyData's defaults use. Key 0 toggles the test display. It always returns true, so every
	 * key that reaches it is consumed.
	 */
	public boolean doKeyDown(int keyCode, KeyEvent msg) {

		int i = keyCode;
		System.out.println("i:==key:" + i);

		switch (keyCode) {
		case KeyEvent.KEYCODE_0:
			test_data_show_isVal = !test_data_show_isVal;
			break;

		case KeyEvent.KEYCODE_DPAD_UP:
			keyPressed(-1);

			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			keyPressed(-2);

			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			keyPressed(-3);

			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			keyPressed(-4);

			break;

		default:
			break;
		}
		return true;
	}

	/**
	 * Clears both key codes and returns false, so the release goes on to the activity.
	 */
	public boolean doKeyUp(int keyCode, KeyEvent msg) {
		m_clickKeyCode = 0;
		m_serialKeyCode = 0;
		return false;
	}

	public void setRunning(boolean b) {
		gamerun = b;
	}

	public void setSurfaceSize(int width, int height) {
	}

	int psub;
	int sub;

	/**
	 * Reports whether a drag goes against the current scroll direction. y is the start, y1 is the
	 * end and t is the duration in ms; a move needs more than 50 px and at least 100 px/s. For
	 * example, y=300, y1=200 and t=500 give an upward move of 100 px at 200 px/s, so the result is
	 * true when state (the previous isUp) was false.
	 */
	public boolean reverse(boolean state, int y, int y1, long t) { // 滚动速度超过一定值
		if ((y - y1 > 50 && ((y - y1) * 1000 / t) >= 100)) { // 向上移动
			if (!state) {
				return true;
			}
		} else if ((y1 - y > 50 && ((y1 - y) * 1000 / t) >= 100)) { // 向下移动
			System.out.println(" y1 = " + y1 + ", y = " + y
					+ ", velocityY = " + ((y1 - y) * 1000 / t));
			if (state) {
				return true;
			}
		}
		return false;
	}

	// 按每50毫秒的滑动距离计算速度，滑动不超过50时为0
	public long gravity(int x, int x1, int y, int y1, long t) {
		long temp = 0;
		if (t / 50 != 0) {
			if (y - y1 > 50) {
				temp = (y - y1) / (t / 50);
			} else if (y1 - y > 50) {
				temp = (y1 - y) / (t / 50);
			}
		}
		return temp;
	}

	/**
	 * Applies one frame of inertial scroll: the speed sub drops by psub each frame until it
	 * reaches 0, which ends the scroll. For example, sub=60 and psub=2 scroll for 30 frames.
	 */
	public void moveUpdate() {
		if (state) { // 惯性滚动时逐帧减速
			if (sub > 0) {
				sub = sub - psub;
			}
		}

		if (sub <= 0) {
			sub = 0;
			state = false;
		}

		System.out.println("Ball_v = " + sub + "         Ball_subduction_v = "
				+ psub);
		if (sub != 0)
			CtrlManager.getInstance().updateScreenScroll(isUp, sub);
	}

	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Back goes on to the activity (MyMidlet.onKeyDown: the exit dialog or menu, or the right
		// soft key), which keeps it from closing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 拦截返回键
			return false;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {// Home键为系统键，此处不能捕获
		} else {
			return doKeyDown(keyCode, msg);
		}

		return true;
	}

	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		return doKeyUp(keyCode, msg);
	}

	public boolean state = false;

	/**
	 * Tells taps apart from flings. DOWN records the start point and time, MOVE starts a scroll
	 * once the vertical travel passes 35 px, and UP either queues a tap or sets the inertial
	 * speed. A drag outside the scroll band moves the joystick instead. Every event returns true,
	 * except while gamerun is false.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (!gamerun) {
			return false;
		}

		int action = event.getAction();

		int dx1 = offx1;
		int dx2 = offx2;
		int dy1 = offy1;
		int dy2 = offy2;

		// 这些界面打开时整个屏幕都作为滑动区域
		if (CtrlManager.getInstance().QueryCustomScreen(2) != null
				|| CtrlManager.getInstance().QueryCustomScreen(10) != null
				|| CtrlManager.getInstance().QueryCustomScreen(114) != null) {
			dx1 = 0;
			dx2 = cw;
			dy1 = 0;
			dy2 = ch;
		}

		switch (action) {
		case MotionEvent.ACTION_DOWN:

			// tx/ty keep the down point. The 35 px threshold and the fling distance are both
			// measured from it.
			tx = tempx = (short) event.getX();
			ty = tempy = (short) event.getY();

			// Touching outside the right soft key closes any open list or tile.
			if (!Utils.checkRightSoftKeyRegion(tx, ty)) {
				CtrlManager.getInstance().closeListAndTile(tempx, tempy);
			}

			time1 = System.currentTimeMillis();

			isKontakt = true;

			isMove = false;

			if (flag != 4 && flag != 5)
				GameScreen.getInstance().checkSetButton(tempx, tempy);

			break;
		case MotionEvent.ACTION_MOVE:

			tempx = (short) event.getX();
			tempy = (short) event.getY();

			if (tempx > dx1 && tempx < dx2) {

				Utils.bool = true;
				// Vertical travel of more than 35 px from the down point turns the gesture into a
				// scroll, and on release it becomes a fling instead of a tap.
				if (Math.abs(ty - tempy) > 35) {
					m_pCtrlManager.updateScreenScroll(tempx, tempy, true);
					isMove = true;
				}
				isKontakt = true;

			} else {
				if (flag != 4 && flag != 5)
					m_pCtrlManager.KeyPosrocker(tempx, tempy);
			}

			break;
		case MotionEvent.ACTION_UP:
			if (Engine.logoKey) {
				Engine.logoKey = false;
				return true;
			}

			if (!isMove) {
				temx = (short) event.getX();
				temy = (short) event.getY();
			} else {

				tepx = (short) event.getX();
				tepy = (short) event.getY();

				if (Utils.IsInRect(tepx, tepy, dx1, dx2, dy1, dy2)) {
					// When already scrolling, a reverse fling sets the speed to half the gap
					// between the new and old speeds, with a minimum of 2. For example, an old
					// speed of 20 and a new one of 30 give 5. A fling in the same direction
					// replaces the speed, with a minimum of 4.
					boolean wasUp = isUp;
					if (tepy - ty > 0)

						isUp = false;
					else
						isUp = true;

					time2 = System.currentTimeMillis();

					if (state) { // 惯性滚动中
						if (reverse(wasUp, ty, tepy, time2 - time1)) {
							long sh = sub;
							sub = (int) gravity(tx, tepx, ty, tepy, time2
									- time1);
							sub = Math.abs(sub - (int) sh) / 2;
							if (sub < 2) {
								sub = 2;
							}
						} else {
							sub = (int) gravity(tx, tepx, ty, tepy, time2
									- time1);
							if (sub <= 0) {
								sub = 4;
							}
						}
					} else {
						// Starts the inertial scroll at the fling speed (at least 4), slowing by 2
						// each frame in moveUpdate.
						state = true;
						sub = (int) gravity(tx, tepx, ty, tepy, time2 - time1);
						if (sub <= 0) {
							sub = 4;
						}
						psub = 2;
					}
				}

			}

			isTouchUpIcon = false;
			isTouchDownIcon = false;

			Utils.temptouchScrolly = 0;
			CtrlManager.temp = 0;

			if (flag == 4 || flag == 5) {

			} else {

				User.walk_dir_change = CtrlManager.walk_dir_change_temp;
				GameScreen.getInstance().resetButton(tempx, tempy);
				rokerPointX = rokerPointXtemp;
				rokerPointY = rokerPointYtemp;
			}
			Utils.bool = false;
			Utils.temptouchScrolly = 0;
			// With screen 3 open, a release inside the row of control 3005 (from its px to cw)
			// breaks out before KEY_REALSE, so update does not clear the key codes.
			if (flag != 4) {
				CustomScreen s = CtrlManager.getInstance().QueryCustomScreen(3);

				if (s != null) {
					int y = GameScreen.getInstance().getCtrl(3005).py
							+ GameScreen.getInstance().getCtrl(3005).height;

					if (Utils
							.IsInRect(tempx, tempy,
									GameScreen.getInstance().getCtrl(3005).px,
									cw, GameScreen.getInstance().getCtrl(3005).py,
									y)) {
						break;
					}

				}
			}

			m_press = KEY_REALSE;

			break;

		}
		return true;
	}

	// 根据屏幕大小确定机型标志和背景图
	public static void getMode(boolean isportrait) {
		// This picks the layout flag and the background image from the screen size. The branches
		// are tried in order and the first match wins. Each size is scaled by Pixel, and w and h
		// are rounded to the nearest pixel. Any portrait size that matches nothing falls back to
		// flag 5 with b2.png.
		try {

			// 如果可以竖屏判断图片为1准备
			if (isportrait == true) {
				short w = (short) (MyMidlet.screen_w * MyMidlet.Pixel + 0.5f);
				short h = (short) (MyMidlet.screen_h * MyMidlet.Pixel + 0.5f);

				cw = w;
				ch = h;
				// The first two branches test the unrounded scaled size and the later ones test
				// the rounded w and h. For example, a scaled 480×854 hits the first branch and
				// gets b1.png. If an image fails to load, flag has already been set and the
				// exception is swallowed.
				if (MyMidlet.screen_w * MyMidlet.Pixel > 470
						&& MyMidlet.screen_w * MyMidlet.Pixel < 490
						&& MyMidlet.screen_h * MyMidlet.Pixel > 844
						&& MyMidlet.screen_h * MyMidlet.Pixel < 864) {
					flag = 5;
					backImage[0] = (Image.createImage(MyMidlet.context,
							"b1.png"));
				} else if (MyMidlet.screen_w * MyMidlet.Pixel > 470
						&& MyMidlet.screen_w * MyMidlet.Pixel < 490
						&& MyMidlet.screen_h * MyMidlet.Pixel > 790
						&& MyMidlet.screen_h * MyMidlet.Pixel < 810) {
					flag = 5;
					backImage[0] = (Image.createImage(MyMidlet.context,
							"b2.png"));
				}
				else if (w > 470 && w < 490 && h > 790 && h < 810) {
					flag = 5;
					backImage[0] = (Image.createImage(MyMidlet.context,
							"b1.png"));
				} else if (w > 400 && w < 500 && h >= 810 && h < 860) {
					flag = 5;
					backImage[0] = (Image.createImage(MyMidlet.context,
							"b2.png"));
				} else if (w >= 500 && w < 700 && h >= 860 && h < 1000) {
					flag = 5;
					backImage[0] = (Image.createImage(MyMidlet.context,
							"b5.png"));
				} else if (w >= 700 && w < 800 && h >= 1000 && h < 1300) {
					flag = 5;
					backImage[0] = (Image.createImage(MyMidlet.context,
							"b6.png"));
				} else if (w >= 800 && w < 900 && h >= 1000 && h < 1300) {
					flag = 5;
					backImage[0] = (Image.createImage(MyMidlet.context,
							"b7.png"));
				} else if ((MyMidlet.screen_w * MyMidlet.Pixel > 230
						&& (MyMidlet.screen_w) * MyMidlet.Pixel < 250
						&& (MyMidlet.screen_h * MyMidlet.Pixel) > 310 && (MyMidlet.screen_h)
						* MyMidlet.Pixel < 330)
						|| ((MyMidlet.screen_w) > 230
								&& (MyMidlet.screen_w) < 250
								&& (MyMidlet.screen_h) > 310 && (MyMidlet.screen_h) < 330)) {
					flag = 4;
					backImage[0] = (Image.createImage(MyMidlet.context,
							"b1.png"));
				} else if (MyMidlet.screen_w * MyMidlet.Pixel > 310
						&& MyMidlet.screen_w * MyMidlet.Pixel < 330
						&& MyMidlet.screen_h * MyMidlet.Pixel > 470
						&& MyMidlet.screen_h * MyMidlet.Pixel < 490

				) {
					flag = 5;
					backImage[0] = (Image.createImage(MyMidlet.context,
							"b1.png"));
				} else if (MyMidlet.screen_w * MyMidlet.Pixel > 500
						&& MyMidlet.screen_w * MyMidlet.Pixel < 600
						&& MyMidlet.screen_h * MyMidlet.Pixel > 864
						&& MyMidlet.screen_h * MyMidlet.Pixel < 1300) {
					flag = 5;
					backImage[0] = (Image.createImage(MyMidlet.context,
							"b5.png"));
				} else {
					flag = 5;
					backImage[0] = (Image.createImage(MyMidlet.context,
							"b2.png"));
				}

			}

		} catch (Exception ex) {

		}
	}

	/**
	 * Loads images by flag and derives the touch regions. For flag 3 the suffix "s" gives b0s.png,
	 * a01s.png to a03s.png, and a6401s.png to a6403s.png into buttonImage[0..2] and a64001s.png
	 * onward into [3..5]. For a flag that matches no branch, the off* fields keep their previous
	 * values, and MS_* are computed from them.
	 */
	public void loadImage() {

		mainImage = new Image[4];
		buttonImage = new Image[6];
		bloodImage = new Image[5];// 加载血条图片
		String temdpi = "";

		if (flag == 2) {
			temdpi = "_";
		} else if (flag == 3) {

			temdpi = "s";
		}

		if (flag == 1 || flag == 2 || flag == 3) {
			try {
				backImage[0] = (Image.createImage(MyMidlet.context, "b0" + temdpi
						+ ".png"));

				for (int i = 1; i < 4; i++) {
					mainImage[i - 1] = (Image.createImage(MyMidlet.context, "a0" + i
							+ temdpi + ".png"));
					buttonImage[i - 1] = (Image.createImage(MyMidlet.context, "a640"
							+ i + temdpi + ".png"));
					buttonImage[i + 2] = (Image.createImage(MyMidlet.context,
							"a6400" + i + temdpi + ".png"));
				}

				for (int j = 1; j < 6; j++) {
					bloodImage[j - 1] = (Image.createImage(MyMidlet.context, "xue"
							+ j + ".png"));
				}

				mainImage[3] = (Image.createImage(MyMidlet.context, "a80006" + temdpi
						+ ".png"));
			} catch (Exception e) {
				System.out.println("图片加载出错");
			}

			// The scroll band lies between the left image's width and cw minus the right image's
			// width.
			offx1 = mainImage[0].getWidth();
			offx2 = cw - mainImage[2].getWidth();
			offy1 = 0;
			offy2 = ch;

			// Centres the joystick knob (mainImage[3]) inside its pad (mainImage[1]) at the
			// bottom-left. For example, a pad 100 wide and a knob 40 wide give x 30.
			rokerPointXtemp = rokerPointX = (mainImage[1].getWidth() - mainImage[3]
					.getWidth()) >> 1;

			x2 = mainImage[1].getWidth();
			y1 = ch - mainImage[1].getHeight();
			y2 = ch;
			x1 = 0;

			rokerPointYtemp = rokerPointY = y1
					+ ((mainImage[1].getHeight() - mainImage[3].getHeight()) >> 1);
		} else if (flag == 4 || flag == 5) {
			// 触屏机型，显示区域为全屏
			offy1 = 0;
			offx1 = 0;
			offx2 = cw;
			offy2 = ch;

			if (flag == 5) {
				// 加载触屏方向键等图片

				softKeyImage = new Image[4];
				try {
					for (int i = 0; i < 4; i++) {
						softKeyImage[i] = (Image.createImage(MyMidlet.context, "d"
								+ i + ".png"));
					}
					for (int j = 1; j < 6; j++) {
						bloodImage[j - 1] = (Image.createImage(MyMidlet.context,
								"xue" + j + ".png"));
					}
				} catch (Exception e) {

				}
			}

		}

		MS_WIDTH = offx2 - offx1;
		MS_HEIGHT = offy2 - offy1;
		MS_TOP = offy1;
		MS_LEFT = offx1;

	}

	/**
	 * Cross-links the three business singletons and then loads the system settings. A failure to
	 * delete the saved UI record is only logged.
	 */
	private void businessInit() {
		Business.getBusiness().m_Engine = Engine.getInstance();
		Business.getBusiness().m_BusinessOne = BusinessOne.getBusiness();
		Business.getBusiness().m_BusinessTwo = BusinessTwo.getBusiness();

		BusinessOne.getBusiness().m_Business = Business.getBusiness();
		BusinessOne.getBusiness().m_BusinessTwo = BusinessTwo.getBusiness();

		BusinessTwo.getBusiness().m_Business = Business.getBusiness();
		BusinessTwo.getBusiness().m_BusinessOne = BusinessOne.getBusiness();

		BusinessOne.getBusiness().loadSystemSetData();// 加载游戏设置信息
		try {
			RMS.deleteUIData();// 删除屏幕界面信息记录
		} catch (Exception e) {
			System.out.println("deleteUIData is error");
		}
	}

	/**
	 * Returns the most recently constructed canvas, or null before any has been built.
	 */
	public static MyGameCanvas getInstance() {

		return gamecan;
	}

	/**
	 * Only cw and ch change; screenImg keeps the size it got in the constructor.
	 */
	public void sizeChanged(int w, int h) {
		if (cw != (short) w) {
			cw = (short) w;
		}

		if (ch != (short) h) {
			ch = (short) h;
		}

	}

	/**
	 * Draws each layer over the previous one: a black clear, the map (only while no full-screen
	 * window is shown), the horn message at y 35, the controls, the connection indicator, and the
	 * GM message at y 55. It also requests a GC at most every 5 s.
	 */
	protected void drawScreen(Graphics bkbufGraphics) {
		// 清一次屏，黑色的
		bkbufGraphics.setClip(0, 0, cw, ch);

		// 设置颜色填充为黑色
		bkbufGraphics.setColor((byte) (0));

		Utils.fillRect(bkbufGraphics, 0, 0, cw, ch);

		if (CtrlManager.FullWndIndex == 0) {

			MapEx.getInstance().updateFrame(100);
			MapEx.getInstance().draw(bkbufGraphics);
		}

		if (flag != 4 && flag != 5) {
			bkbufGraphics.translate(0, 0);
		}

		// 游戏公告
		txtEx_Horn = drawMessage(bkbufGraphics, EntityManager.Message_Horn,
				txtEx_Horn, 0, cw, 35);

		if (m_pCtrlManager != null) {
			m_pCtrlManager.draw(bkbufGraphics);
		}

		// 判断显示连接时的动画
		if (isConnectNowTime || isTalkNpc) {
			drawConnect(bkbufGraphics);
		}

		if ((System.currentTimeMillis() - m_Ggtime) > 5000) {
			m_Ggtime = System.currentTimeMillis();
			System.gc();
		}

		// With side images, the GM message stays inside the scroll band; otherwise it uses the
		// full width.
		if (flag != 4 && flag != 5) {
			txtEx_GM = drawMessage(bkbufGraphics, EntityManager.Message_GM,
					txtEx_GM, offx1, offx2, 55);
		} else {
			txtEx_GM = drawMessage(bkbufGraphics, EntityManager.Message_GM,
					txtEx_GM, 0, cw, 55);
		}
	}

	/**
	 * Scrolls the first message of messageVec leftward, 3 px per call, clipped to the band from
	 * Begin_X to End_X. The caller must keep the returned TextEx and pass it back next frame. It
	 * returns null once the list is empty or a message has finished, and at that point the
	 * finished message is removed.
	 */
	public static TextEx drawMessage(Graphics g, Vector messageVec,
			TextEx txtEx, int Begin_X, int End_X, int Y) {
		TextEx _txtEx = null;
		if (messageVec.size() > 0) {
			String Message = (String) messageVec.elementAt(0);
			_txtEx = txtEx;
			if (_txtEx == null) {
				// 创建新内容 文本类
				_txtEx = new TextEx(2000, 0, 1, 4, -1);
				_txtEx.addString(Message); // 把要说的信息文本穿进入
				_txtEx.setPospx(End_X, Y);
				_txtEx.setWH(_txtEx.getStringLen(), 0);
			}

			// 从显示的右边开始显示
			int txtWidth = _txtEx.width;
			// If px starts at End_X=480, with Begin_X=0 and a text 200 wide, the first frame draws
			// a 3 px wide clip at 477. The message is removed once X+200 ≤ 0.
			int X = _txtEx.px - 3;

			if (X + txtWidth > Begin_X) {

				int Black_Begin_X;
				if (X < Begin_X)
					Black_Begin_X = Begin_X;
				else
					Black_Begin_X = X;
				int Black_Width;
				if ((X + txtWidth) > End_X)
					Black_Width = End_X - Black_Begin_X;
				else
					Black_Width = (X + txtWidth) - Black_Begin_X;

				Utils.drawSEMITransBK(g, 0, Y,
						MyGameCanvas.cw, Const.fontSmall.getHeight(),
						cw, 0); // /画背景
				_txtEx.px = (short) X; // 滚动的时候位移显示
				_txtEx.py = (short) Y;
				g.setClip(Black_Begin_X, Y, Black_Width,
						Const.fontSmall.getHeight());
				_txtEx.draw(g, false); // /匡画文字
			} else { // 一条公告显示完，移除

				messageVec.removeElementAt(0);
				_txtEx = null;
			}
		} else {
			_txtEx = null;
		}
		return _txtEx;
	}

	/**
	 * Restarts the timer that drawConnect measures both limits from.
	 */
	public static void setConnectNowTime(boolean TalkNpc, boolean connect) {
		ConnectTime = System.currentTimeMillis();
		MyGameCanvas.isTalkNpc = TalkNpc;
		MyGameCanvas.isConnectNowTime = connect;
	}

	// 显示连接中
	public void drawConnect(Graphics bkbufGraphics) {
		if (isConnectNowTime || isTalkNpc) {
			if ((System.currentTimeMillis() - updateConnectISpriteEx) > 100) {
				updateConnectISpriteEx = System.currentTimeMillis();
				EntityManager.ConnectSprie.nextActionFrame(-1);
			}

			EntityManager.ConnectSprie.paint(cw - 15, 25, bkbufGraphics);
			if (System.currentTimeMillis() - ConnectTime >= 4000) {
				isTalkNpc = false;

			}

			if (isConnectNowTime
					&& (System.currentTimeMillis() - ConnectTime >= 60000)) {
				Engine.returnMainMenu("网络连接超时！！", true); // 上一次发送到了60秒还没有返回，退出到登录界面
				isConnectNowTime = false;
			}

		}
	}

	/**
	 * Scrolls the first message, where x is an offset from the right edge and the text is drawn at
	 * cw+x as the caller decreases x. The colour comes from the head of vec_color, or
	 * Const.colorValArray[2] when that list is empty. It returns false while a message is on
	 * screen, and true when the list is empty or a message has just been removed with its colour.
	 */
	public boolean drawMessage(Graphics g, Vector messageVec, int x, int y,
			Vector vec_color, int bColor) {
		boolean temp = true;

		if (messageVec.size() > 0) {
			String Message = (String) messageVec.elementAt(0);
			int color = Const.colorValArray[2];
			if (vec_color.size() > 0)
				color = ((MyInteger) vec_color.elementAt(0)).nData;
			// 判断是否需清除此信息

			int strLenght = Const.fontSmall.stringWidth(Message);

			if (MyGameCanvas.cw + x + strLenght > 0) {
				temp = false;

				// 从显示的右边开始显示

				int BK_x;

				if (MyGameCanvas.cw + x < 0) // < 0
					BK_x = 0;
				else
					BK_x = x + MyGameCanvas.cw;

				int BK_w = 0;

				// With cw=480, x=-100 and a text 300 wide, the background spans 380 to 480. At
				// x=-600 it spans 0 to 180, ending at the tail of the text.
				if (-x > strLenght) { // 文字尾部已移入屏幕
					BK_w = MyGameCanvas.cw - (-x - strLenght);
				} else
					BK_w = MyGameCanvas.cw;

				BK_w -= BK_x;

				Utils.drawSEMITransBK(g, BK_x, y,
						BK_w, Const.fontSmall.getHeight(),
						MyGameCanvas.cw, 0); // /画背景

				Utils.drawStringWithBorder(g, Message, x
						+ (MyGameCanvas.cw), y, Const.fontSmall, color, bColor); // 匡画文字
			} else {
				messageVec.removeElementAt(0);

				if (vec_color.size() != 0) {
					vec_color.removeElementAt(0);
				}
				temp = true;
			}
		} else {
			temp = true;
		}

		return temp;
	}

	/**
	 * 渲染显示
	 */
	public void flushGriaphics() {
		if (c != null) {
			mSurfaceHolder.unlockCanvasAndPost(c);
		}

		c = mSurfaceHolder.lockCanvas();

		c.drawBitmap(screenImg.getBitmap(), 0, 0, new Paint());
		mSurfaceHolder.unlockCanvasAndPost(c);

		c = null;
	}

	// 显示读
	public void renderPercent(int add) {

		if (add == 0)
			return;
		if (add > 70) {
			CtrlManager.FullWndIndex = 0;
			if (EntityManager.s_pUser != null) {
				try {
					MapEx.getInstance().centerToMapObject(EntityManager.s_pUser);
				} catch (Exception e) {
					System.out.println("map is drawerr");
				}
			}
		}
		loadPercent = add;
		loadPercent = loadPercent <= 100 ? loadPercent : 100;

		if (c != null) {
			mSurfaceHolder.unlockCanvasAndPost(c);
		}
		c = mSurfaceHolder.lockCanvas();
		drawLoading(screenImg.getGraphics());

		m_bkGraphics.drawImage(screenImg, 0, 0);// 输出到屏幕

		mSurfaceHolder.unlockCanvasAndPost(c);
		c = null;
	}

	private int LoadPercent = 100;

	Runnable run1 = null;

	/**
	 * 最初的进入读条画游戏界面
	 *
	 * @param g
	 */
	public void drawLoading(Graphics g) {

		if (flag != 4 && flag != 5) {
			g.translate(0, 0);
		}

		if (LoadPercent == loadPercent || LoadPercent > 100) {
			return;
		}

		LoadPercent = loadPercent > 100 ? 100 : loadPercent;

		// Loads the bar image lazily and builds a gradient of the same size, one column at a time,
		// from colorValArray[6] to colorValArray[5]. If the load fails, it returns and tries again
		// on the next call.
		if (loadUseImage == null) {

			loadUseImage = ImagePointer.NewCreatePng(5950000, false);
			if (loadUseImage == null)
				return;
			Backimage = Image.createImage(loadUseImage.getWidth(),
					loadUseImage.getHeight());
			Graphics g1 = Backimage.getGraphics();

			for (int i = 0; i < loadUseImage.getWidth(); i++) {
				g1.setColor(Utils.getColor(Const.colorValArray[6],
						Const.colorValArray[5], i, loadUseImage.getWidth()));
				g1.drawLine(i, 0, i, Backimage.getHeight());
			}

		}

		if (flag == 4 || flag == 5) {
			g.setClip(0, 0, cw, ch);
		}
		// 游戏的黑色背景层
		g.setColor(0x000000);
		g.fillRect(0, 0, cw, ch);

		CustomScreen cs = CtrlManager.getInstance().QueryCustomScreen(61);
		if (cs != null)
			cs.draw(g);

		if (BusinessTwo.getBusiness().SystemHelpStr != null) {
			BusinessTwo.getBusiness().setLoginTempoTextInit(
					BusinessOne.getBusiness().chatEncode("",
							BusinessTwo.getBusiness().SystemHelpStr));
			BusinessTwo.getBusiness().SystemHelpStr = null;
		}

		int width = loadUseImage.getWidth();

		int hegiht = loadUseImage.getHeight();

		// The bar is centred horizontally at three quarters of the screen height. For example, a
		// bar 200 wide at 35% fills 70 px of gradient.
		int X = (int) cw / 2 - width / 2;
		int y = (int) ch * 3 / 4 - hegiht / 2;

		drawLoadMap(g, loadUseImage, Backimage, X, y, width * LoadPercent / 100,
				hegiht, width, hegiht);

		// 游戏画百分比
		Font f = g.getFont();
		String Str = "游戏载入中 " + LoadPercent + "%";
		g.setColor(255, 255, 255);
		g.drawString(Str, cw / 2 - f.stringWidth(Str) / 2, ch * 3 / 4
				+ loadUseImage.getHeight() / 2 + 10, 0);

		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
		}

		if (flag != 4 && flag != 5) {
			g.translate(0, 0);
		}
	}

	// 读条图标
	public static void drawLoadMap(Graphics g, Image img, Image BKimg, int x,
			int y, int w, int h, int W, int H) {
		g.setColor(0);
		g.fillRect(0, (int) ch / 2, cw, ch / 2);

		g.setClip(x, y, w, h);
		g.drawImage(BKimg, x, y, 0);
		g.setClip(x, y, W, H);
		g.drawImage(img, x, y, 0);

		g.setClip(0, (int) ch / 2, cw, ch / 2);

	}

	/* 手机按键定义 */
	public short m_serialKeyCode; // 键盘连续按键
	public short m_clickKeyCode; // 实际要执行的动作

	public short m_nKeyPosXrocker = -1; // x0坐标
	public short m_nKeyPosYrocker = -1;

	/**
	 * A value of -1 means no click position.
	 */
	public short m_nKeyPosX; // x0坐标
	public short m_nKeyPosY;

	private short[] m_sKey = new short[45];

	public void stop() {
		m_mainGameThread = null;
	}

	public void resetKeyCodes() {
		numberKeyCode = 0;
		m_clickKeyCode = 0;

		m_serialKeyCode = 0;
	}

	/**
	 * 重写动作
	 */
	public void keyReleased(int keyCode) {

		if (m_press == KEY_CONTINUE) {
			resetKeyCodes();
		} else
			m_press = KEY_REALSE;
	}

	/**
	 * Both the one-shot and held codes take the raw keyCode. -8 is also kept in numberKeyCode,
	 * while cd only feeds the log line.
	 */
	public void KeyCodes(int keyCode) {

		short cd = 0;

		if (keyCode == -8) {
			numberKeyCode = cd = -8;
		}

		if (numberKeyCode == Const.KEY_VALUE[14])
			cd = Const.KEY_VALUE[6];

		System.out.println("numberKeyCode:" + numberKeyCode
				+ " keypressed key:" + cd);

		m_clickKeyCode = m_serialKeyCode = (short) keyCode;

	}

	/**
	 * Keys are ignored while a network or NPC wait is shown. Bit 2 of ucKeyCmd is set only while
	 * KeyCodes runs, and the first key also dismisses the logo.
	 */
	public void keyPressed(int keyCode) {

		if (keyCode == 48) {
			test_data_show_isVal = !test_data_show_isVal;
		}
		if (isConnectNowTime || isTalkNpc) {
			return;
		}

		ucKeyCmd |= 2;
		KeyCodes(keyCode);
		ucKeyCmd &= ~2;
		m_press = KEY_PRESS;

		if (Engine.logoKey) {
			Engine.logoKey = false;
			Engine.freeLogo();
		}

		isKontakt = true;
	}

	/**
	 * Needs an instance from the constructor.
	 */
	public static void resetKey() {
		MyGameCanvas.getInstance().m_nKeyPosX = -1; // x0坐标
		MyGameCanvas.getInstance().m_nKeyPosY = -1;
		MyGameCanvas.getInstance().resetKeyCodes();
	}

	protected synchronized void pointerDragged(int x, int y) {
		if (isConnectNowTime || isTalkNpc) {
			return;
		}

		// These pointer handlers are synchronized on the canvas, and each one copies the position
		// into both the click fields and the joystick fields.
		m_nKeyPosXrocker = m_nKeyPosX = (short) x;
		m_nKeyPosYrocker = m_nKeyPosY = (short) y;
		m_press = KEY_PRESS;
	}

	protected synchronized void pointerPressed(int x, int y) {
		if (isConnectNowTime || isTalkNpc) {
			return;
		}

		if (Engine.logoKey) {
			Engine.logoKey = false;
			Engine.freeLogo();
		}

		System.out.println("pointerPressedL");

		m_nKeyPosXrocker = m_nKeyPosX = (short) x;
		m_nKeyPosYrocker = m_nKeyPosY = (short) y;
		m_press = KEY_PRESS;

		ucKeyCmd |= 1;
	}

	/**
	 * Follows the same deferred-release rule as keyReleased and also drops the click position.
	 */
	protected synchronized void pointerReleased(int x, int y) {
		m_nKeyPosY = -1;
		m_nKeyPosX = -1;

		if (m_press == KEY_CONTINUE) {
			resetKeyCodes();
		} else
			m_press = KEY_REALSE;
	}

	/**
	 * Reads up to 45 integers from keys.o. Each one is cut to a byte, so 200 becomes -56, and
	 * lines beyond 45 end the read through a caught exception. If nothing is read, defaults are
	 * used, with indexes 2 to 6 holding the D-pad codes that doKeyDown sends.
	 */
	public static short[] getKeyData() {
		int nSize = 45;
		short[] keys = new short[nSize];
		int index = 0;

		try {
			OFileReader fr = new OFileReader(Const.pathsStr[0]
					+ "keys.o");
			while (fr.hasMoreLine()) {

				keys[index] = (byte) fr.readInteger();

				System.out.println("keys.o:" + keys[index]);

				index++;
			}
		} catch (Exception e) {

		}

		// 没有读到按键配置时使用默认键值
		if (index == 0) {
			keys[2] = -3;
			keys[3] = -4;
			keys[4] = -1;
			keys[5] = -2;
			keys[6] = -5;

			keys[1] = -6;
			keys[0] = -7;

			keys[7] = 42;
			keys[8] = 35;
			keys[9] = 48;
			keys[10] = 49;
			keys[11] = 50;
			keys[12] = 51;
			keys[13] = 52;
			keys[14] = 53;
			keys[15] = 54;
			keys[16] = 55;
			keys[17] = 56;
			keys[18] = 57;
		}
		return keys;
	}

	/**
	 * Outside WAP mode it returns to the main menu. In WAP mode it flags ison_off, opens screen 2
	 * with an empty CustomScreen and clears all entities.
	 */
	public static void exit() {

		if (!Engine.getInstance().bIsWap) {
			Engine.returnMainMenu("退出游戏 ！！", false);
		} else {
			Engine.getInstance().ison_off = true;
			CtrlManager.getInstance().openCtrl(2, (byte) 2,
					new CustomScreen(0, 0, 0, -1));
			EntityManager.clearEntity(true);
		}
	}

	protected void keyPressed(int keyCode, KeyEvent e) {

	}

	protected void keyReleased(int keyCode, KeyEvent e) {

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		setRunning(true);// 把布尔值设置成真
		gameThread = new Thread(this);// 创建游戏线程
		gameThread.start();// 开始游戏线程

		isopen = true;
	}

	/*
	 * 停止游戏线程
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// run() checks gamerun at the top of each frame, so join returns after the current frame;
		// an interrupt just retries the join.
		boolean retry = true;

		setRunning(false);// 把布尔值设置成假
		while (retry) {
			try {
				gameThread.join();
				retry = false;

				if (MyMidlet.isplatformRequest) {
					MyMidlet.m_Midlet.exit(true);
				}

			} catch (InterruptedException e) {

			}
		}
	}

	public boolean isUp;

	/**
	 * Replaces the activity's content with the input form, which takes this view out of the
	 * window.
	 */
	public void openInputbox() {
		MyMidlet.context.setContentView(R.layout.inputform);

	}

	public Button mButton;
	public Button mButtonRetry;
	public EditText text;

	public void setokbutton(Button bt) {
		mButton = bt;
	}

	public void setRetrybutton(Button bt) {
		mButtonRetry = bt;
	}

	public void setEditText(EditText text) {
		this.text = text;
	}

	/***
	 * 退出应用程序
	 */
	public void exitApp() {
		killProcess(getMMORPGcontext());
		ActivityManager am = (ActivityManager) MyMidlet.context
				.getSystemService(Context.ACTIVITY_SERVICE);
		am.restartPackage(MyMidlet.context.getPackageName());
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}

	public Context getMMORPGcontext() {
		return mMORPGcontext;
	}

	/**
	 * 关闭当前进程。
	 *
	 * @param mAct
	 */
	private void killProcess(Context mAct) {
		// Finds the first ps line that contains the package name and takes its second
		// whitespace-separated column, which is the PID in ps output.
		String packageName = mAct.getPackageName();// 获取应用包名
		try {
			String processId = "";
			Runtime r = Runtime.getRuntime();
			Process p;
			p = r.exec("ps");

			BufferedReader br = new BufferedReader(new InputStreamReader(
					p.getInputStream()));
			String inline;
			while ((inline = br.readLine()) != null) {
				if (inline.contains(packageName)) {
					break;
				}
			}
			br.close();

			int count = 0;
			StringTokenizer processInfoTokenizer = new StringTokenizer(inline);
			while (processInfoTokenizer.hasMoreTokens()) {
				count++;
				processId = processInfoTokenizer.nextToken(); // 获取到进程的PID
				if (count == 2) {
					break;
				}
			}

			// 强制结束进程
			String cmd = "kill -15 " + processId;
			r.exec(cmd);
		} catch (IOException e) {
		}

	}

	/**
	 * Starts a second thread on run() only when m_mainGameThread is null. stop() only drops that
	 * reference, while the loop itself depends on gamerun.
	 */
	public void start() {
		if (m_mainGameThread == null) {
			m_mainGameThread = new Thread(this);
			m_mainGameThread.start();
		}
	}

}
