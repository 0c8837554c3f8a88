/*
 * Polls a server for the player's remaining play time and identity-verification state, and tells
 * the listener when play must stop. Three single-thread scheduled executors drive it. The poll
 * timer (buzzerTimer) ticks every loopTime seconds and sends a play-time request only every `time`
 * seconds. The countdown timer sends a request once a known remaining time has passed. The fcm
 * timer delays an identity-state query. Each request runs on a shared pool and answers through
 * onGrRequestFinished, which picks a parser by flag and may start, stop or switch timers.
 * start(Activity, listener, int) must come first, since the other entry points return early while
 * listener is null.
 */
package com.gr.sdk.addictioncheck;

import android.app.Activity;

import com.solsavio.game.sdk.GRSDK;
import com.solsavio.gamesdk.GrPlatform;
import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.utils.GrExecutorUtil;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.sdk.net.GrRequestCallback;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.statistics.util.Util;
import com.gr.sdk.service.AddictionService;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class GrAddictionCheckTask implements GrRequestCallback {
	/**
	 * The constructor also assigns this field, so any instance built with new becomes the one
	 * getInstance returns.
	 */
	private static volatile GrAddictionCheckTask instance;
	private Activity activity;
	private AddictionListener listener;
	private ScheduledThreadPoolExecutor buzzerTimer;
	private ScheduledThreadPoolExecutor countDownTimer;
	private ScheduledThreadPoolExecutor fcmTimer;
	/**
	 * Shared by both start methods, restart and the pause/stop methods: stopBuzzerTimer resets it
	 * to 0, pauseBuzzerTimer steps it back by one.
	 */
	private int count = 0; // 轮询次数
	private int taskCount = 0;
	private long loopTime = 20; // 隔20秒轮循一次
	/**
	 * With loopTime 20, a play-time request fires on ticks 0, 90, 180 and so on, i.e. every 1800
	 * s. It is also the upper bound of remaining time that switches to the countdown.
	 */
	private long time = 1800;// 每隔（time）秒触发一次
	private boolean isFcmTimer = false;
	private boolean isBuzzerTimer = false;
	private boolean isDownTimer = false;
	private long fcmLoopTime = 5;//Fcm身份查询 时间间隔
	private int fcmCount = 0;
	private int downCount = 0;
	private int type = 0;
	private long fcmTime = 0;//fcm 查询等待时间
	private long downTime = 0;//倒计时时长（秒）
	
    private final int GRPLATFORM = 1;
    private int platformFlag = GRPLATFORM;

	/**
	 * Passed along with each request and handed back to onGrRequestFinished to choose the response
	 * parser.
	 */
	private final String USER_REAL_AUTH = "USER_REAL_AUTH";// 获取用户实名信息
	private final String USER_PLAY_TIME = "USER_PLAY_TIME";// 查询用户游戏时间
	private final String USER_FCM_STATE = "USER_FCM_STATE";// 用户FCM的实名状态

	public GrAddictionCheckTask() {
		instance = this;
	}

	public static GrAddictionCheckTask getInstance() {
		if (instance == null) {
			synchronized (GrAddictionCheckTask.class) {
				if (instance == null) {
					instance = new GrAddictionCheckTask();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Stops any running poll timer first, which resets count to 0, so the immediate first tick
	 * queries real-name auth and play time. Example: count 1 gives 20 % 1800 != 0 and skips; count
	 * 90 gives 1800 % 1800 == 0 and asks for play time only.
	 */
	public void start(Activity activity, AddictionListener listener, int platformFlag) {
		Log.e("solsavio", "start, listener : " + listener);
		stopBuzzerTimer();
		this.activity = activity;
		this.platformFlag = platformFlag;
		this.listener = listener;
		
		isBuzzerTimer = true;
		buzzerTimer = GrExecutorUtil.getInstance().newScheduledThreadPool(1);
		buzzerTimer.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				if ((loopTime * count) % time == 0) {
					taskCount++;
					if (count == 0) {	//查询一次认证信息
						getUserRealAuth();
					}
					getUserPlayTime();
					Log.e("solsavio", "start -- " + "轮询次数：" + count + ", "
							+ "符合要求的次数 taskCount ：" + taskCount);
				}
				Log.e("solsavio", "start -- " + "轮询次数：" + count + ", "
						+ "time = " + time + "秒, " + "loopTime * count = " + loopTime*count + "秒");

				count++;
			}
		}, 0, loopTime, TimeUnit.SECONDS);
	}
	
	/**
	 * Same schedule as the full start but never queries real-name auth, and keeps the activity and
	 * listener from the earlier call. The FCM response with fcm 1 uses it to resume polling.
	 */
	public void start() {
		if (listener == null) {
			Log.e("solsavio", "the error is not start");
			return;
		}
		stopBuzzerTimer();
		
		isBuzzerTimer = true;
		buzzerTimer = GrExecutorUtil.getInstance().newScheduledThreadPool(1);
		buzzerTimer.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				if ((loopTime * count) % time == 0) {
					taskCount++;
					getUserPlayTime();
					Log.e("solsavio", "start -- " + "轮询次数：" + count + ", "
							+ "符合要求的次数 taskCount ：" + taskCount);
				}
				Log.e("solsavio", "start -- " + "轮询次数：" + count + ", "
						+ "time = " + time + "秒, " + "loopTime * count = " + loopTime*count + "秒");

				count++;
			}
		}, 0, loopTime, TimeUnit.SECONDS);
	}
	
	/**
	 * Requires isBuzzerTimer, which pause keeps and stop clears. Because pause stepped count back
	 * by one, the immediate first tick repeats the check of the last tick run before the pause.
	 */
	public void restart() {
		if (listener == null || !isBuzzerTimer) {
			Log.e("solsavio", "the error is not start");
			return ;
		}
		pauseBuzzerTimer();
		
		buzzerTimer = GrExecutorUtil.getInstance().newScheduledThreadPool(1);
		buzzerTimer.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				if ((loopTime * count) % time == 0) {
					taskCount++;
					if (count == 0) {	//查询一次认证信息
						getUserRealAuth();
					}
					getUserPlayTime();
					Log.e("solsavio", "restart -- " + "轮询次数：" + count + ", "
							+ "符合要求的次数 taskCount ：" + taskCount);
				}
				Log.e("solsavio", "restart -- " + "轮询次数：" + count + ", "
						+ "time = " + time + "秒, " + "loopTime * count = " + loopTime*count + "秒");

				count++;
			}
		}, 0, loopTime, TimeUnit.SECONDS);
	}

	/**
	 * Waits left_time seconds in loopTime steps. Example: left_time 50 gives 0, 20, 40 on ticks
	 * 0–2, then 60 >= 50 on tick 3 sends a request. Later ticks keep requesting until a response
	 * stops or restarts this timer.
	 */
	public void startCountDown(long left_time) {
		if (listener == null) {
			Log.e("solsavio", "the error is not start");
			return;
		}
		stopCountDownTimer();
		downCount = 0;
		downTime = left_time;
		isDownTimer = true;
		Log.e("solsavio", "left_time : " + left_time);
		
		countDownTimer = GrExecutorUtil.getInstance().newScheduledThreadPool(1);
		countDownTimer.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				Log.e("solsavio", "downCount : " + downCount);
				Log.e("solsavio", "loopTime * downCount : " + loopTime * downCount);
				Log.e("solsavio", "downTime : " + downTime);
				if(loopTime * downCount >= downTime){
					getUserPlayTime();
				}
				downCount++;
			}
		}, 0, loopTime, TimeUnit.SECONDS);
	}
	
	/**
	 * Resumes with the kept downCount and downTime without resetting them. Unlike startCountDown,
	 * it stops itself right after its first request.
	 */
	public void restartCountDown() {
		if (listener == null || !isDownTimer) {
			Log.e("solsavio", "the error is not start");
			return ;
		}
		
		countDownTimer = GrExecutorUtil.getInstance().newScheduledThreadPool(1);
		countDownTimer.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				if(loopTime * downCount >= downTime){
					getUserPlayTime();
					stopCountDownTimer();
				}
				Log.e("solsavio", "restartCountDown -- " + "(loopTime * downCount) ："+(loopTime * downCount));
				downCount++;
			}
		}, 0, loopTime, TimeUnit.SECONDS);
	}

	/**
	 * Counts in 5 s steps, then sends one FCM query and stops. Example: time 180 fires at fcmCount
	 * 36, since 5 * 36 = 180.
	 */
	public void startFcm(long time) {
		if (listener == null) {
			Log.e("solsavio", "the error is not start");
			return;
		}
		fcmCount = 0;
		fcmTime = time;
		isFcmTimer = true;

		//每隔5秒轮询一次
		fcmTimer = GrExecutorUtil.getInstance().newScheduledThreadPool(1);
		fcmTimer.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				if(fcmLoopTime*fcmCount >= fcmTime){	//获取fcm信息
					getUserFcm();
					// Shutting down from inside the task blocks later runs. The current run still
					// finishes, so fcmCount is incremented after the reset.
					stopFcmTimer();
				}
				fcmCount++;
			}
		}, 0, fcmLoopTime, TimeUnit.SECONDS);
	}
	
	public void restartFcm() {
		if (listener == null || !isFcmTimer) {
			Log.e("solsavio", "the error is not start");
			return ;
		}
		fcmTimer = GrExecutorUtil.getInstance().newScheduledThreadPool(1);
		fcmTimer.scheduleAtFixedRate(new Runnable() {
			@Override
			public void run() {
				if(fcmLoopTime*fcmCount >= fcmTime){	//获取fcm信息
					getUserFcm();
					stopFcmTimer();
				}
				fcmCount++;
			}
		}, 0, fcmLoopTime, TimeUnit.SECONDS);
	}
	
	/**
	 * Counters and the running flag are reset only when a live timer exists. After a pause the
	 * field is null, so a stop then leaves count and isBuzzerTimer untouched.
	 */
	public void stopBuzzerTimer() {
		if (buzzerTimer != null && !buzzerTimer.isShutdown()) {
			buzzerTimer.shutdown();
			buzzerTimer = null;
			
			count = 0;
			taskCount = 0;
			isBuzzerTimer = false;
		}
	}
	
	public void stopFcmTimer() {
		if (fcmTimer != null && !fcmTimer.isShutdown()) {
			fcmTimer.shutdown();
			fcmTimer = null;
			fcmCount = 0;
			isFcmTimer = false;
		}
	}
	
	public void stopCountDownTimer() {
		if (countDownTimer != null && !countDownTimer.isShutdown()) {
			countDownTimer.shutdown();
			countDownTimer = null;
			downCount = 0;
			isDownTimer = false;
		}
	}
	
	/**
	 * Keeps isBuzzerTimer true so restart is allowed. The decrement undoes the count++ of the last
	 * tick so the resumed timer repeats that tick's check.
	 */
	public void pauseBuzzerTimer() {
		if (buzzerTimer != null && !buzzerTimer.isShutdown()) {
			count--;
			buzzerTimer.shutdown();
			buzzerTimer = null;
		}
	}
	
	public void pauseFcmTimer() {
		if (fcmTimer != null && !fcmTimer.isShutdown()) {
			fcmCount--;
			fcmTimer.shutdown();
			fcmTimer = null;
		}
	}
	
	public void pauseCountDownTimer() {
		if (countDownTimer != null && !countDownTimer.isShutdown()) {
			downCount--;
			countDownTimer.shutdown();
			countDownTimer = null;
		}
	}
	
	/**
	 * Called with the restriction type: 1–4 from a play-time response with no time left, or 4 from
	 * an FCM response with fcm 0 and in_safe_time 0.
	 */
	public interface AddictionListener {
		void addiction(int type);
	}
	
	@Override
	public void onGrRequestFinished(String flag, Object object) {
		JSONObject obj = null;
		int ret;
		try {
			if (flag.equals(USER_REAL_AUTH)) {// 查询用户真实认证信息
				String result = (String) object;
				obj = new JSONObject(result);
				ret = obj.getInt("ret");
				if (ret == 1) {
					JSONObject data = obj.getJSONObject("data");
					// An empty data object is skipped. Otherwise name and ID number are cached
					// together as "name,idcard".
					if (!data.toString().equals("{}")) {
						String mRealNameCache = data.getString("true_name");
						String mIdCardCache = data.getString("id_card");
						ImageUtils.setSharePreferences(activity, "solsavio_fcm_info", mRealNameCache + "," + mIdCardCache);
					}
				} else if (ret == -100) {
					ToastUtils.toastShow(activity, obj.optString("msg"));
				}

			} else if (flag.equals(USER_PLAY_TIME)) {// 查询用户游戏时间
				String result = (String) object;
				obj = new JSONObject(result);
				ret = obj.getInt("ret");
				if (ret == 1) {
					JSONObject data = obj.getJSONObject("data");
					int left_time = data.getInt("left_play_time");// 剩余游戏时间(秒数)
					// The local type hides the field; the field is only set on the countdown
					// branch below.
					int type = Integer.valueOf(data.getString("time_type"));// 用户类型，5 时停止计时
					if (type == 5) {
						stopBuzzerTimer();
						stopCountDownTimer();
					}
					// The checks run in sequence, not as else-if: type 5 stops both timers, yet a
					// remaining time in (0, time] still starts a fresh countdown afterwards.
					// Example: 600 with time 1800 stops polling and requests again once 600 s have
					// passed. Values above time leave polling running.
					if (left_time <= time && left_time > 0) {
						this.type = type;
						stopBuzzerTimer();
						Log.e("solsavio", "flag USER_PLAY_TIME left_time <= time && left_time > 0 -- type : " + type + ", left_time : " + left_time);
						startCountDown(left_time);
					}
					if (left_time == 0) {
						Log.e("solsavio", "flag USER_PLAY_TIME left_time == 0 -- type : " + type + ", left_time : " + left_time);
						stopBuzzerTimer();
						stopCountDownTimer();
					}
					if (type > 0 && type < 5 && left_time == 0) {
						listener.addiction(type);
						Log.e("solsavio", "flag USER_PLAY_TIME type > 0 && type < 5 && left_time == 0 -- type : " + type + ", left_time : " + left_time);
					}
				} else if (ret == -100) {
					ToastUtils.toastShow(activity, obj.optString("msg"));
				}

			} else if (flag.equals(USER_FCM_STATE)) {// 查询用户FCM的实名状态
				String result = (String) object;
				obj = new JSONObject(result);
				ret = obj.getInt("ret");
				if (ret == 1) {
					JSONObject data = obj.getJSONObject("data");
					//fcm：1 重新开始轮询游戏时间，0 按安全时间处理，-1 稍后再次查询
					int fcm = data.getInt("fcm");
					int saveStatus = data.getInt("in_safe_time");
					// fcm 0 with in_safe_time 0 notifies the listener with 4; any other
					// in_safe_time shows a toast. fcm -1 queries again after 180 s. fcm 1 resumes
					// play-time polling. Any other value only updates the SDK below.
					if (fcm != 1) {
						if (fcm == 0) {
							 if (saveStatus == 0) {
								listener.addiction(4);
							} else {
								ToastUtils.toastShow(activity, "实名认证失败");
							}
						} else if (fcm == -1) {
							startFcm(3 * 60);
						}
					} else {
						start();
					}
					//更新Fcm身份到SDK中
					final int finalFcm = fcm;
					// Every successful FCM response pushes its value, as a string, into both SDK
					// entry points on the main thread.
					GRSDK.getInstance().runOnMainThread(new Runnable() {
						@Override
						public void run() {
							GrAPI.getInstance().grSetFcm(String.valueOf(finalFcm));
							GrPlatform.sharedInstance().grSetFcm(String.valueOf(finalFcm));
						}
					});
				} else if (ret == -100) {
					ToastUtils.toastShow(activity, obj.optString("msg"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	// 获取用户实名认证信息
	private void getUserRealAuth() {
		// The request runs on a shared pool so the timer thread is not held by network work. The
		// flag routes the answer back to onGrRequestFinished.
		SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				
				AddictionService.getInstance().getUserRealAuth(
						Util.getDeviceParams(GRSDK.getInstance().getApplication()),
						Util.getMSADeviceParams(GRSDK.getInstance().getApplication()),
						Util.getIntFromMateData(activity, "SOLSAVIO_GAME_ID") + "",
						USER_REAL_AUTH, GrAddictionCheckTask.this);
			}
		});
	}
	
	/**
	 * Identifies the player by account, the game id read from manifest metadata, device parameters
	 * and game version.
	 */
	private void getUserPlayTime() {
		SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				
				AddictionService.getInstance().getUserPlayTime(
						GrAPI.getInstance().grGetAccount(activity),
						Util.getIntFromMateData(activity, "SOLSAVIO_GAME_ID") + "",
						Util.getDeviceParams(activity),
						Util.getMSADeviceParams(activity),
						USER_PLAY_TIME,
						CommonFunctionUtils.getSolsavioGameVersion(activity),
						GrAddictionCheckTask.this);
			}
    	});
	}

	/**
	 * Called only from the fcm timer once its wait has passed.
	 */
	private void getUserFcm() {
		SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				AddictionService.getInstance().getUserFcm(
						GrAPI.getInstance().grGetAccount(activity),
						Util.getIntFromMateData(activity, "SOLSAVIO_GAME_ID") + "",
						Util.getDeviceParams(activity),
						Util.getMSADeviceParams(activity),
						USER_FCM_STATE, 
						CommonFunctionUtils.getSolsavioGameVersion(activity),
						GrAddictionCheckTask.this);
			}
		});
	}

	/**
	 * True from startFcm until stopFcmTimer; a pause leaves it true.
	 */
	public boolean isFcmTimer() {
		return isFcmTimer;
	}
	
	public boolean isBuzzerTimer() {
		return isBuzzerTimer;
	}
}
