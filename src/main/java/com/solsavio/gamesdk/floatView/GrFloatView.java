/*
 * Shows a draggable floating button over an activity in a popup window, docks it to a screen edge
 * and, after a short idle spell, swaps in a narrower edge icon. It also switches the icon between
 * a normal and a red-packet look. startFloatView inflates and places the button from a saved
 * percentage position, wires the shared touch listener and a menu click listener, then starts a
 * 100 ms countdown; startRedPacketModel may follow to pick the icon. The touch listener reports
 * drags, docking side and touch-downs back through the handler, whose message codes restart, stop
 * or reset the countdown and toggle visibility. Fields such as position, isRedPacket and
 * isFloatViewSmall are read by the timer thread, the handler and the touch singleton alike.
 */
package com.solsavio.gamesdk.floatView;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.solsavio.gamesdk.GrPlatform;
import com.solsavio.gamesdk.base.R;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.gamesdk.floatView.onlistener.GrFloatMenuOnClick;
import com.solsavio.gamesdk.floatView.onlistener.GrFloatViewOntouch;
import com.solsavio.gamesdk.net.status.GrBaseInfo;
import com.solsavio.statistics.util.ScreenUtils;
import com.solsavio.gamesdk.statistics.util.Util;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.mobile.widget.GrFixedPopupWindow;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Popup window holding the floating button; one shared instance serves whichever activity last
 * called startFloatView.
 */
public class GrFloatView extends GrFixedPopupWindow {

	private static GrFloatView instance;
	private Activity context;
	private View floatLayout;
	private ImageButton floatView;
	private GrFloatMenuOnClick floatViewOnClick;

	private int screenWidth;
	private int screenHeight;
	private int parentWidth;
	private int parentHeight;
	private View parentView;
	private boolean isPopMenuShow;
	private int cnt;
	private boolean isFloatViewSmall;

	/**
	 * Both values double as handler message codes sent by GrFloatViewOntouch, which declares the
	 * same numbers, so the two classes must keep them equal.
	 */
	private final int POSITIONLEFT = 10013;
	private final int POSITIONRIGHT = 10022;
	private int position = POSITIONLEFT;

	private Timer timer;
	private String red_packet_url = null;
	private boolean isRedPacket = false;
	private boolean isStart = false;
	// 重开新游戏后第一次登录
	private boolean isFirLogin;

	public static GrFloatView getInstance() {
		if (instance == null) {
			synchronized (GrFloatView.class) {
				if (instance == null) {
					instance = new GrFloatView();
				}
			}
		}
		return instance;
	}

	public GrFloatView() {
		isFirLogin = true;
	}

	// 启动悬浮球
	public void startFloatView(Activity context) {
		this.context = context;
		isStart = false;
		initView();
		startTimer();
	}

	// 启红包兑换模式
	public void startRedPacketModel() {
		// Runs once per startFloatView, which clears isStart; it must follow startFloatView
		// because floatView is created there.
		if (isStart)
			return;
		if (GrBaseInfo.gSessionObj != null) {
			// A null URL becomes empty, so both cases fall to the normal icon below.
			red_packet_url = GrBaseInfo.gSessionObj.getRed_packet_url() == null ? "" : GrBaseInfo.gSessionObj
					.getRed_packet_url();
		}

		if (red_packet_url != null && !red_packet_url.equals("")) {
			// Once the button has gone small, the narrower left-edge drawables are used.
			if (isFloatViewSmall) {
				floatView.setBackgroundResource(R.drawable.solsavio_toolbar_redpacket_left);
			} else {
				floatView.setBackgroundResource(R.drawable.solsavio_toolbar_redpacket);
			}
			isRedPacket = true;
		} else {
			if (isFloatViewSmall) {
				floatView.setBackgroundResource(R.drawable.solsavio_toolbar_normalbtn_left);
			} else {
				floatView.setBackgroundResource(R.drawable.solsavio_toolbar_normalbtn);
			}
			isRedPacket = false;
		}
		// A fresh listener is needed because GrFloatMenuOnClick keeps the red-packet flag it was
		// built with.
		floatViewOnClick = new GrFloatMenuOnClick(context, isRedPacket);
		floatView.setOnClickListener(floatViewOnClick);
		isStart = true;
	}

	private void initView() {
		try {
			// Any exception here is printed and stops the setup at that step.
			floatLayout = LayoutInflater.from(context).inflate(R.layout.solsavio_service_floatwindow, null, false);
			floatView = (ImageButton) floatLayout.findViewById(R.id.img_floatwindows);
			ViewGroup rootView = (ViewGroup) context.getWindow().getDecorView();
			// The first child of the decor view is the anchor for showAtLocation and supplies the
			// height that bounds portrait drags.
			parentView = ((ViewGroup) rootView).getChildAt(0);
			// adapter的布局的宽度
			parentWidth = ImageUtils.getIntKeyForValue(context, "solsavio_main_width");

			screenWidth = ScreenUtils.getScreenWidth(context);
			screenHeight = ScreenUtils.getScreenHeight(context);
			// The pair holds x and y as percentages of the screen; a nonzero x means the button
			// was last docked on the right.
			int[] geometry = Util.getFloatPosition(context);
			if (geometry[0] != 0) {//记录悬浮标按屏幕的比例位置，算出position
				position = POSITIONRIGHT;
			}
			// This can be 0 if the content has not been laid out yet, in which case the touch
			// listener keeps the full screen height.
			parentHeight = parentView.getHeight();
			floatViewOnClick = new GrFloatMenuOnClick(context, isRedPacket);
			GrFloatViewOntouch.getInstance().setGrFloatViewOntouch(context, handler, this, parentWidth, parentHeight);

			floatView.setOnTouchListener(GrFloatViewOntouch.getInstance());
			floatView.setOnClickListener(floatViewOnClick);

			floatView.setTag(false);

			// 功能弹窗
			setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			setContentView(floatLayout);
			if (!isShowing()) {
				// Percent to pixels, e.g. y 40 on a 1080 px tall screen gives 40 * 1080 / 100 =
				// 432.
				showAtLocation(parentView, Gravity.LEFT | Gravity.TOP, geometry[0] * screenWidth / 100, geometry[1]
						* screenHeight / 100);
				// Seeds the touch listener with the same pixel point, so the first drag starts
				// from where the button is shown.
				GrFloatViewOntouch.getInstance().setRecodePosition(true, geometry[0] * screenWidth / 100,
						geometry[1] * screenHeight / 100);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Restarts the idle countdown: a tick every 100 ms on the Timer's own thread; tick 28 (about
	 * 2.8 s) marks the button small so the next touch-down restores it, and tick 30 swaps the icon
	 * and ends the timer.
	 */
	private void startTimer() {
		GrFloatViewOntouch.getInstance().setIsFloatSmall(false);
		cnt = 0;
		// Cancels any earlier countdown so only one timer ticks and cnt is not advanced twice.
		if (timer != null) {
			timer.cancel();
		}
		// Skipped on the first start after construction; from then on the next drag sends code
		// 10023, which cancels this countdown.
		if (!isFirLogin) {
			GrFloatViewOntouch.getInstance().isStartTimer(true);
		} else {
			isFirLogin = false;
		}
		timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				cnt++;
				if (cnt == 28) {
					isFloatViewSmall = true;
					GrFloatViewOntouch.getInstance().setIsFloatSmall(true);
				}
				if (cnt >= 30) {
					// View changes are posted to the UI thread because the TimerTask runs on the
					// Timer thread.
					floatView.post(new Runnable() {

						@Override
						public void run() {
							if (isRedPacket) {
								floatView.setBackgroundResource(R.drawable.solsavio_toolbar_redpacket_left);
							} else {
								floatView.setBackgroundResource(R.drawable.solsavio_toolbar_normalbtn_left);
							}
							if (position == POSITIONRIGHT) {
								getContentView().measure(0, 0);
								// The docked icon is taken as 80/162 of the full content width;
								// e.g. 162 px gives 80, so on a 1920 px screen dx = 1840.
								int imageButtonW = GrFloatView.this.getContentView().getWidth() * 80 / 162;
								int dx = screenWidth - imageButtonW;
								// When the layout is less than a quarter narrower than the screen,
								// dock against its edge instead: screen 1920, parentWidth 1600
								// gives 320 < 480, so dx = 1600 - 80 = 1520.
								if (screenWidth > parentWidth && parentWidth != 0) {
									if (screenWidth - parentWidth < screenWidth / 4) {
										dx = parentWidth - imageButtonW;
									}
								}
								// Keeps the y the touch listener last stored, so only x moves.
								GrFloatView.this
										.update(dx, GrFloatViewOntouch.getInstance().screenY, -1, -1);
							}
						}
					});
					// Ends the timer from inside its own task and resets cnt.
					cancelTimer();
				}
			}
		}, 0, 100);
	}

	/**
	 * Stops the countdown and zeroes cnt so the next startTimer counts from the start; does
	 * nothing to the timer when none exists.
	 */
	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
		}
		cnt = 0;
	}

	/**
	 * Resets the touch singleton's position and the countdown, then dismisses the popup only when
	 * its host activity is neither finishing nor destroyed; a non-activity base context is
	 * dismissed directly.
	 */
	public void onDestroyFloatView() {
		GrFloatViewOntouch.getInstance().setIsPopShow(false);
		GrFloatViewOntouch.getInstance().onDestory();
		cancelTimer();
		isRedPacket = false;
		if (isShowing()) {
			Context myContext = ((ContextWrapper) getContentView().getContext()).getBaseContext();
			if (myContext instanceof Activity) {// 这里有可能是application
				if (((Activity) myContext).isFinishing()) {
					return;
				}
				if (((Activity) myContext).isDestroyed()) {
					return;
				}
				dismiss();
			} else {
				dismiss();
			}
		}
	}

	/**
	 * Receives the codes posted by GrFloatViewOntouch in msg.what and updates visibility, icon and
	 * countdown.
	 */
	private WeakHandler handler = new WeakHandler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 10002:
				floatLayout.setVisibility(View.GONE);
				break;
			case POSITIONLEFT:
			case POSITIONRIGHT:
				// After docking on either side, reports behavior 15, records the side used by the
				// timer's right-edge shift, and restarts the countdown.
				GrPlatform.sharedInstance().uploadSDKBehavior(context, 15);
				position = msg.what;
				startTimer();
				break;
			case 10017:
				// Restarts the countdown only when the button is not yet small.
				if (!isFloatViewSmall) {
					startTimer();
				}
				floatLayout.setVisibility(View.VISIBLE);
				GrFloatViewOntouch.getInstance().setIsPopShow(false);
				break;
			case 10020:
				isPopMenuShow = true;
				GrFloatViewOntouch.getInstance().setIsPopShow(true);
				cancelTimer();
				break;
			// Sent on a touch-down while small: restores the full icon, clears the small flag in
			// both classes and restarts the countdown.
			case 10021:
				cancelTimer();
				if (isRedPacket) {
					floatView.setBackgroundResource(R.drawable.solsavio_toolbar_redpacket);
				} else {
					floatView.setBackgroundResource(R.drawable.solsavio_toolbar_normalbtn);
				}
				isFloatViewSmall = false;
				GrFloatViewOntouch.getInstance().setIsFloatSmall(false);
				startTimer();
				break;
			case 10023:
				cancelTimer();
				break;
			case 10024:
				GrFloatViewOntouch.getInstance().setIsPopShow(false);
				break;
			case 10025:
				isPopMenuShow = false;
				GrFloatViewOntouch.getInstance().setIsPopShow(false);
				startTimer();
				break;
			default:
				break;
			}
			// While the menu flag is set, every message ends with the countdown cancelled, even
			// after a case restarted it; code 10025 clears the flag.
			if (isPopMenuShow) {
				cancelTimer();
			}
			return false;
		}
	});

}
