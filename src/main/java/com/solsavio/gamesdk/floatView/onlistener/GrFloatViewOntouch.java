/*
 * Drags the floating popup with the finger, snaps it to the left or right edge on release, saves
 * the docked point to shared preferences and reports events to GrFloatView's handler as messages.
 * setGrFloatViewOntouch must run before any touch, since it supplies the handler, popup and
 * bounds. Flags set from GrFloatView change touch handling: a small button is only restored on
 * touch-down, and an open menu blocks dragging. screenX and screenY hold the popup's resting point
 * between drags.
 */
package com.solsavio.gamesdk.floatView.onlistener;

import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.gamesdk.floatView.GrFloatView;
import com.solsavio.statistics.util.ScreenUtils;
import com.solsavio.mobile.utils.ImageUtils;

public class GrFloatViewOntouch implements View.OnTouchListener {

	private int lastX, lastY;
	private int screenX;
	/**
	 * Read by GrFloatView's timer as the y for its right-edge shift.
	 */
	public int screenY;
	private int screenWidth, screenHeight;
	private GrFloatView floatLayout;
	private Context mContext;
	private WeakHandler hander;
	private boolean isFloatSmall;
	private boolean isPopShow;
	/**
	 * False until the first ACTION_UP and again after a restoring touch-down; while false, moves
	 * are ignored.
	 */
	private boolean isSendMsg;
	private boolean isStartTimer;
	private boolean isRecodePosition;
	private int recodeX;
	private int recodeY;
	private int dx;
	private int dy;

	private final int POSITIONLEFT = 10013;
	private final int POSITIONRIGHT = 10022;
	private int position = POSITIONLEFT;

	private static GrFloatViewOntouch instance;

	public static GrFloatViewOntouch getInstance() {
		if (instance == null) {
			instance = new GrFloatViewOntouch();
		}
		return instance;
	}

	public GrFloatViewOntouch() {
		isFloatSmall = false;
		isPopShow = false;
		isStartTimer = false;
		isRecodePosition = false;
	}

	/**
	 * Narrows the usable bounds: in landscape the width drops to parentWidth when the gap is under
	 * a quarter of the screen; in portrait the height drops to any smaller nonzero parentHeight,
	 * e.g. 1920 with parentHeight 1800 becomes 1800.
	 */
	public void setGrFloatViewOntouch(Context context, WeakHandler handler, GrFloatView floatLayout, int parentWidth,
			int parentHeight) {
		hander = handler;
		this.floatLayout = floatLayout;
		mContext = context;
		screenWidth = ScreenUtils.getScreenWidth(mContext);
		screenHeight = ScreenUtils.getScreenHeight(mContext);
		if (screenWidth > screenHeight) {
			if (screenWidth > parentWidth && parentWidth != 0) {
				if (screenWidth - parentWidth < screenWidth / 4) {
					screenWidth = parentWidth;
				}
			}
		} else {
			if (screenHeight > parentHeight && parentHeight != 0) {
				screenHeight = parentHeight;
			}
		}
	}

	public void setIsFloatSmall(boolean isFloatSmall) {
		this.isFloatSmall = isFloatSmall;
	}

	public boolean isRecodePosition() {
		return isRecodePosition;
	}

	/**
	 * A nonzero x means the right side; every position field is set to the recorded point so
	 * dragging starts from it.
	 */
	public void setRecodePosition(boolean isRecodePosition, int recordX, int recordY) {
		this.isRecodePosition = isRecodePosition;// 是否记录返回tab时会用其原来的位置
		if (recordX != 0) {
			position = POSITIONRIGHT;
		}
		recodeX = recordX;
		recodeY = recordY;
		screenX = recordX;
		screenY = recordY;
		dx = recordX;
		dy = recordY;
	}

	public void setIsPopShow(boolean isPopShow) {
		this.isPopShow = isPopShow;
	}

	/**
	 * Chooses the side by the view's left x against half the usable width, e.g. width 1920 and x
	 * 700 docks left at 0, x 1200 docks right at 1920 minus the measured size; saves "x|y" and
	 * sets msg.what to the side code.
	 */
	private Message floatViewToGo(View v, MotionEvent event, Message msg) {
		int location[] = new int[2];
		v.getLocationOnScreen(location);
		// 在屏幕宽度一半之前则向左吸边，之后则向右吸边
		if (location[0] < screenWidth >> 1) {
			screenX = 0;
			floatLayout.update(screenX, screenY, -1, -1);
			ImageUtils.setSharePreferences(mContext, "SOLSAVIO_FLOAT_LOCATION", screenX + "|" + screenY);
			msg.what = POSITIONLEFT;
			position = POSITIONLEFT;
		} else {
			screenX = screenWidth;
			floatLayout.getContentView().measure(0, 0);
			int floatLayoutW = floatLayout.getContentView().getHeight();
			int dx = screenX - floatLayoutW;
			floatLayout.update(dx, screenY, -1, -1);
			ImageUtils.setSharePreferences(mContext, "SOLSAVIO_FLOAT_LOCATION", dx + "|" + screenY);
			msg.what = POSITIONRIGHT;
			position = POSITIONRIGHT;
		}
		return msg;
	}

	/**
	 * Posts the given code with the flag in obj; does nothing until a handler has been set.
	 */
	public void isFloatHint(boolean isHint, int what) {
		if (hander != null) {
			Message msg = new Message();
			msg.obj = isHint;
			msg.what = what;
			hander.sendMessage(msg);
		}
	}

	public void isStartTimer(boolean isStartTimer) {
		this.isStartTimer = isStartTimer;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// A touch-down on the small button only asks the view (code 10021) to restore it and
			// consumes the event; clearing isSendMsg makes the following moves do nothing.
			if (isFloatSmall) {
				Message msg = new Message();
				msg.what = 10021;
				msg.obj = false;
				hander.sendMessage(msg);
				isSendMsg = false;
				return true;
			}
			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// The first move after a restart tells the view to cancel its countdown, once.
			if (isStartTimer) {
				Message startTimer = new Message();
				startTimer.what = 10023;
				hander.sendMessage(startTimer);
				isStartTimer = false;
			}

			if (!isSendMsg)
				return false;
			if (isPopShow) {
				return false;
			}

			// If a resting coordinate has been reset to 0 while a recorded one remains, the
			// recorded value is used once and then cleared.
			if (isRecodePosition) {
				if (lastX != 0 && screenX == 0 && position == POSITIONRIGHT && recodeX != 0) {
					screenX = recodeX;
					recodeX = 0;
				}
				if (lastY != 0 && screenY == 0 && recodeY != 0) {
					screenY = recodeY;
					recodeY = 0;
				}
			}

			// New position is the finger's offset since touch-down plus the resting point, e.g.
			// down at 100, now 160, screenX 0 gives dx 60.
			dx = (int) event.getRawX() - lastX + screenX;
			dy = (int) event.getRawY() - lastY + screenY;
			// On Android N and later the far edge along the longer axis is clamped using the
			// measured content size.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				// 低安卓版本不使用
				floatLayout.getContentView().measure(0, 0);
				int floatLayoutW = floatLayout.getContentView().getHeight();
				if (screenWidth > screenHeight) {
					if (dx > screenWidth - floatLayoutW) {
						dx = screenWidth - floatLayoutW;
					}
				} else {
					if (dy > screenHeight - floatLayoutW) {
						dy = screenHeight - floatLayoutW;
					}
				}
			}
			floatLayout.update(dx, dy, -1, -1);
			break;
		}
		case MotionEvent.ACTION_UP: {
			isSendMsg = true;
			// The last dragged y becomes the resting y; x is set by floatViewToGo.
			screenY = dy;

			Message msg = new Message();
			msg = floatViewToGo(v, event, msg);
			// Under 10 px on both axes counts as a tap: returning false lets the view's click
			// listener open the menu, while a real drag returns true and consumes the event.
			if (Math.abs((int) event.getRawX() - lastX) < 10 && Math.abs((int) event.getRawY() - lastY) < 10) {
				msg.obj = false;
				hander.sendMessage(msg);
				return false;
			}
			msg.obj = true;
			hander.sendMessage(msg);
			return true;
		}
		default:
			break;
		}
		return false;
	}

	/**
	 * Clears drag and resting coordinates; the recorded point and flags are kept.
	 */
	public void onDestory() {
		lastX = 0;
		lastY = 0;
		dx = 0;
		dy = 0;
		screenX = 0;
		screenY = 0;
	}
}
