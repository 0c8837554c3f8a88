/*
 * Shows a draggable floating button as a popup window over the current Activity and shrinks it
 * against the screen edge after about three seconds without use. startFloatView inflates the
 * layout, places it from a saved percentage position and starts a 100 ms Timer. The timer marks
 * the button small on its 28th tick and redraws it on the UI thread from the 30th. A main-looper
 * WeakHandler takes message codes from the shared GrFloatViewOntouch singleton and from other
 * callers, and updates the flags both objects share. onDestroyFloatView clears the touch state,
 * stops the timer and dismisses the window.
 */
package com.solsavio.mobile.floatView;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.base.GrR;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.floatView.onlistener.GrFloatMenuOnClick;
import com.solsavio.mobile.floatView.onlistener.GrFloatViewOntouch;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.mobile.widget.GrFixedPopupWindow;
import com.solsavio.statistics.util.ScreenUtils;
import com.solsavio.statistics.util.Util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 创建浮游按钮
 */
public class GrFloatView extends GrFixedPopupWindow {


    /**
     * Created lazily; volatile so the double-checked locking in getInstance publishes a fully
     * built object.
     */
    private  static volatile GrFloatView instance;

    private ImageButton floatView;


    /**
     * Set by the timer thread on tick 28 and cleared by message 10021; while true, message 10017
     * shows the button without restarting the timer.
     */
    private boolean isFloatViewSmall;

    private boolean isPopMenuShow;

    private GrFloatMenuOnClick floatViewOnClick;

    private View floatLayout;

    private Activity context;

    private int screenWidth; //屏幕宽度

    private int screenHeight;//屏幕高度

    private int parentWidth;//父容器宽，用于分屏模式下寻找更新悬浮按钮位置所用

    private int parentHeight;//父容器高

    private Timer timer;

    private int cnt;


    private WeakHandler handler ;
    private View parentView;

    /**
     * Also used as message codes: the touch listener sends one after a tap or drag, and the
     * handler stores it as the side the shrunk button hugs.
     */
    private final  int POSITIONLEFT = 10013;

    private final  int POSITIONRIGHT = 10022;

    private int position = POSITIONLEFT;

    //首次启动计时器时不通知触摸监听暂停计时
    private  boolean isFirLogin = true;


    public static  GrFloatView getInstance() {
        if (instance ==null) {
            synchronized (GrFloatView.class) {
                if (instance ==null) {
                    instance = new GrFloatView();
                }
            }
        }
        return  instance ;
    }

    /**
     * The handler runs on the main looper, so each branch may touch views directly; codes 10021,
     * 10017 and 10002 expect initView to have created floatView and floatLayout.
     */
    public GrFloatView() {
        handler = new WeakHandler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    //悬浮按钮弹出菜单被打开，悬浮按钮不能移动
                    case 10020:
                        isPopMenuShow = true;
                        GrFloatViewOntouch.getInstance().setIsPopShow(true);
                        cancelTimer();

                        break;
                    //悬浮按钮弹出菜单被关闭，悬浮按钮正常移动
                    case 10025:
                        isPopMenuShow = false;
                        GrFloatViewOntouch.getInstance().setIsPopShow(false);
                        startTimer();
                        break;
                    //悬浮按钮重置
                    case 10021:
                        floatView.setBackgroundResource(GrR.drawable.gr_toolbar_normalbtn);
                        isFloatViewSmall = false;
                        GrFloatViewOntouch.getInstance().setIsFloatSmall(false);
                        startTimer();
                        break;
                    //暂停开始计时器
                    case 10023:
                        cancelTimer();
                        break;
                    //提示结束，悬浮按钮恢复可移动
                    case 10024:
                        GrFloatViewOntouch.getInstance().setIsPopShow(false);
                        break;
                    //显示悬浮按钮并开启计时器
                    case 10017:
                        if(!isFloatViewSmall) {
                            startTimer();
                        }
                        floatLayout.setVisibility(View.VISIBLE);
                        GrFloatViewOntouch.getInstance().setIsPopShow(false);
                        break;
                    //隐藏悬浮按钮
                    case 10002:
                        floatLayout.setVisibility(View.GONE);
                        break;
                    //悬浮按钮移动位置
                    case  POSITIONLEFT:
                    case POSITIONRIGHT:
                        GrAPI.getInstance().grUploadSDKBehavior(context,15);
                        position = msg.what;
                        startTimer();
                        break;
                }

                // Checked after every message, so any branch that restarted the timer is
                // overridden while the popup menu is open.
                if(isPopMenuShow) {
                    cancelTimer();
                }
                return  false;
            }
        });
    }


    /**
     *  启动悬浮按钮
     */
    public  void startFloatView(Activity context) {
        this.context = context;
        //获取View
        initView();
        //开始计时，约3秒后悬浮球紧缩
        startTimer();

    }

    private void initView() {
        floatLayout = LayoutInflater.from(context).inflate(GrR.layout.gr_service_floatwindow,null,false);
        floatView = (ImageButton) floatLayout.findViewById(GrR.id.img_floatwindows);

        // The decor view's first child is both the popup anchor and the source of parentHeight.
        ViewGroup viewGroup = (ViewGroup) context.getWindow().getDecorView();
        View view=viewGroup.getChildAt(0);
        parentView = view;
        parentWidth = ImageUtils.getIntKeyForValue(context,"solsavio_main_width");
        screenWidth = ScreenUtils.getScreenWidth(context);
        screenHeight = ScreenUtils.getScreenHeight(context);
        // Saved position as percentages of the screen; for example {100, 40} on a 1080 x 1920
        // screen gives x 1080, y 768 in the showAtLocation call below.
        int[] xy = Util.getFloatPosition(context);

        //默认对齐左侧，保存的横坐标不为0时对齐右侧
        if (xy[0] != 0) {
            position = POSITIONRIGHT;
        }
        parentHeight = parentView.getHeight();
        floatViewOnClick = new GrFloatMenuOnClick(context);
        GrFloatViewOntouch.getInstance().setGrFloatViewOntouch(context,handler,GrFloatView.this,parentWidth,parentHeight);


        floatView.setOnTouchListener(GrFloatViewOntouch.getInstance());
        floatView.setOnClickListener(floatViewOnClick);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(floatLayout);

        // The same scaled coordinates seed the touch listener, so the first drag starts from them.
        if(!isShowing()){
            showAtLocation(view, Gravity.LEFT | Gravity.TOP,xy[0] * screenWidth / 100, xy[1] * screenHeight / 100);//主内容布局显示悬浮球
            GrFloatViewOntouch.getInstance().setRecodePosition(true,xy[0] * screenWidth / 100,xy[1] * screenHeight / 100);
        }
    }

    /**
     * 利用timer计时任务，每100毫秒计数一次，计数达到上限时悬浮按钮紧缩
     */
    private void startTimer() {
        // Reopens dragging at full size and restarts the count from zero, so each call gives a
        // full three seconds before shrinking.
        GrFloatViewOntouch.getInstance().setIsFloatSmall(false);
        cnt = 0;

        if (timer != null) {
            timer.cancel();
        }

        // The first call, from startFloatView, does not arm the listener; later calls make the
        // next ACTION_MOVE send 10023, which pauses this timer while dragging.
        if(!isFirLogin) {
            GrFloatViewOntouch.getInstance().isStartTimer(true);
        }else {
            isFirLogin = false;
        }

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                cnt++;
                // At 28 ticks (about 2.8 s) the listener is told the button is small, so a touch
                // then sends 10021 to restore it instead of starting a drag.
                if (cnt == 28) {
                    isFloatViewSmall = true;
                    GrFloatViewOntouch.getInstance().setIsFloatSmall(true);
                }

                // From tick 30 the view changes are posted to floatView because TimerTask.run
                // executes on the Timer thread, not the UI thread.
                if (cnt >= 30) {
                    floatView.post(new Runnable() {
                        @Override
                        public void run() {
                            floatView.setBackgroundResource(GrR.drawable.gr_toolbar_normalbtn_left);
                            if (position == POSITIONRIGHT) {
                                // On the right side the button is pulled back by 80/162 of the
                                // content width, e.g. a 162 px view moves 80 px, giving x 1000 on
                                // a 1080 px screen.
                                getContentView().measure(0,0);
                                int rightMove = getContentView().getWidth() * 80/162;
                                //悬浮球紧缩时，悬浮球位置不能超过屏幕
                                int rightPostion = screenWidth - rightMove;
                                // In split screen with a slightly narrower parent, e.g. screen
                                // 2400 and parent 2200 (gap 200 < 600), the parent's right edge is
                                // used instead.
                                if(screenWidth >parentWidth && parentWidth != 0 && screenWidth - parentWidth < screenWidth/4) {
                                        rightPostion = parentWidth - rightMove;
                                }

                                update(rightPostion, GrFloatViewOntouch.getInstance().screenY,-1,-1);
                            }
                        }
                    });

                    cancelTimer();
                }
            }
        }, 0, 100);
    }


    /**
     * 结束关闭计时任务
     */
    private void cancelTimer() {
        // Can be called repeatedly or before any timer exists; the count is reset either way.
        if (timer != null) {
            timer.cancel();
        }
        cnt = 0;
    }



    /**
     * Resets the shared touch listener first, so a later startFloatView starts from cleared
     * coordinates and an unlocked drag state.
     */
    public void onDestroyFloatView() {

        GrFloatViewOntouch.getInstance().setIsPopShow(false);
        GrFloatViewOntouch.getInstance().onDestory();
        cancelTimer();
        //隐藏的时候，判断contentview的context类型，若是Activity，则需要判断当前activity的状态

        if (isShowing()) {
            Context context = getContentView().getContext();
            // Unwraps one ContextWrapper level to find an Activity behind the content view's
            // context.
            if (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if(context instanceof  Activity) {
                // Dismisses only while the Activity is alive; a finishing or destroyed Activity's
                // window is left alone.
                if(!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                    dismiss();
                }
            }else {
                dismiss();
            }
        }
    }
}
