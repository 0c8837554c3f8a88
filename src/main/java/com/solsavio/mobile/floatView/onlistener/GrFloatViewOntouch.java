/*
 * Drives dragging and edge snapping of the floating button through a lazily created singleton
 * shared with GrFloatView. setGrFloatViewOntouch and setRecodePosition must run before touches
 * arrive, supplying the handler, window and starting coordinates. ACTION_DOWN either restores a
 * shrunk button or records the touch origin, ACTION_MOVE moves the popup by the finger's travel,
 * and ACTION_UP snaps it to the nearer side, saves the position and sends the side as a message.
 * Flags set by GrFloatView (small, menu shown, timer started) decide which paths run.
 */
package com.solsavio.mobile.floatView.onlistener;

import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.floatView.GrFloatView;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.statistics.util.ScreenUtils;

public class GrFloatViewOntouch implements View.OnTouchListener {
    //设置浮游按钮起始点,用于区分浮游按钮的点击事件和移动事件
    private int lastX = 0;

    private int lastY = 0;

    private int recodeX = 0;

    private int recodeY = 0;

    private int dx = 0;

    private int dy = 0;

    /**
     * Vertical base for drags and for the shrink update in GrFloatView; set to the last drag's dy
     * on ACTION_UP.
     */
    public  int screenY = 0;

    private int screenX = 0;

    private boolean isFloatSmall = false;

    private boolean isPopShow = false;

    private boolean isStartTimer = false;

    //区分悬浮球初始坐标为0与坐标被重置为0的情况，重置时使用记录的坐标
    private boolean isRecodePosition = false;

    private final int POSITIONLEFT = 10013;

    private final int POSITIONRIGHT = 10022;

    //悬浮按钮显示位置,默认为左
    private int position = POSITIONLEFT;

    //handler
    private WeakHandler hander;

    //控制悬浮按钮是否移动
    private boolean isSendMsg;


    private Context context;

    private GrFloatView floatLayout;

    //除去状态栏和虚拟键盘后实际屏幕的宽度，高度
    private int screenWidth;//宽
    private int screenHeight;//高


    private  static GrFloatViewOntouch instance;

    public static  GrFloatViewOntouch getInstance() {
        if (instance == null) {
            instance  = new GrFloatViewOntouch();
        }
        return  instance;
    }



    public void setGrFloatViewOntouch(Context context, WeakHandler handler, GrFloatView floatLayout,int parentWidth,int parentHeight) {
        this.hander = handler;
        this.floatLayout = floatLayout;
        this.context = context;
        this.screenWidth = ScreenUtils.getScreenWidth(context);
        this.screenHeight = ScreenUtils.getScreenHeight(context);
        //当存在分屏的时候，选用最小屏幕范围的区域
        //当游戏界面为分屏模式时，screenWidth为游戏容器所占宽度
        if(screenWidth  > screenHeight) {
            // Landscape: a narrower parent replaces the width only when non-zero and within a
            // quarter of the screen, e.g. 2400 with parent 2200 gives 2200, while parent 1000 is
            // ignored.
            if(screenWidth > parentWidth && parentWidth != 0 && screenWidth - parentWidth < screenWidth/4) {
                screenWidth = parentWidth;
            }
        }else {
            if(screenHeight > parentHeight && parentHeight != 0) {
                screenHeight = parentHeight;
            }
        }
    }

    public void setIsFloatSmall(boolean isFloatSmall) {
        this.isFloatSmall = isFloatSmall;
    }

    public boolean isRecodePosition() {
        return  isRecodePosition;
    }

    /**
     * Seeds the drag base, the recorded fallback and dx/dy with one point; any non-zero x puts the
     * button on the right side.
     */
    public void setRecodePosition(boolean isRecodePosition,int x,int y) {
        this.isRecodePosition = isRecodePosition;
        if(x != 0) {
            position = POSITIONRIGHT;
        }
        recodeX = x;
        recodeY = y;
        screenX = x;
        screenY = y;
        dx = x;
        dy = y;
    }

    public void setIsPopShow(boolean isPopShow) {
        this.isPopShow = isPopShow;
    }




    /**
     * 根据当前位置将悬浮按钮贴靠到屏幕左侧或右侧，并保存位置
     * @param v 悬浮按钮view
     */
    private Message floatViewToGo(View v,MotionEvent event,Message msg) {
        int[] xy = new int[2];
        v.getLocationOnScreen(xy);
        // Compares the button's on-screen left edge with half the width, e.g. x 500 on a 1080 px
        // screen snaps left and x 600 snaps right.
        if (xy[0] < (screenWidth >> 1)) {
            screenX = 0;
            floatLayout.update(screenX,screenY,-1,-1);
            ImageUtils.setSharePreferences(context,
                    "solsavio_float_location",(screenX + "|" + screenY));
            msg.what = POSITIONLEFT;
            position = POSITIONLEFT;

        }else {
            screenX = screenWidth;
            floatLayout.getContentView().measure(0,0);
            // The right snap uses screenWidth minus the content view's measured height, and the
            // saved string records that shifted x.
            int viewWidth = floatLayout.getContentView().getHeight();
            //悬浮按钮左移一个宽度
            int rightX = screenX - viewWidth ;
            floatLayout.update(rightX,screenY,-1,-1);
            ImageUtils.setSharePreferences(context,
                    "solsavio_float_location",(rightX + "|" + screenY));
            msg.what = POSITIONRIGHT;
            position = POSITIONRIGHT;
        }
        return  msg;
    }



    /**
     * 向handler发送悬浮按钮消息
     * @param isHint true 当前为显示
     * @param what  需要Handler处理的标志位
     */
    public void isFloatHint(boolean isHint,int what) {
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
            case MotionEvent.ACTION_DOWN:
                //屏幕触摸点位置
                if (isFloatSmall){
                    Message msg = new Message();
                    msg.what = 10021;
                    msg.obj = false;
                    hander.sendMessage(msg);
                    isSendMsg = false;
                    return true;
                }else {
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // Sends the pause once per timer start, since the flag is cleared here and set
                // again by startTimer.
                if(isStartTimer) {
                    //计时器在子线程中修改状态，用handler进行消息机制同步，暂停计时器
                    Message message = new Message();
                    message.what = 10023;
                    hander.sendMessage(message);
                    isStartTimer = false;
                }
                // isSendMsg stays false until the first ACTION_UP and after a shrunk-button touch,
                // so moves are ignored in those states.
                if(!isSendMsg) {
                    return false;
                }

                //当弹出菜单被打开，悬浮按钮不能移动
                if(isPopShow) {
                    return  false;
                }

                // When the base was reset to 0, e.g. by onDestory, the recorded start is restored
                // once (x only on the right side), then cleared so later moves do not reapply it.
                if(isRecodePosition) {
                    //坐标被重置为0时重新取得记录的位置xy
                    //screenX是0，但position为右且lastX不为0
                    if(lastX !=0 &&  screenX == 0 && position == POSITIONRIGHT && recodeX !=0 ) {
                        screenX = recodeX;
                        //当screenX恢复后重置recodeX，防止移动时无效更新
                        recodeX = 0;
                    }
                    if(lastY !=0 &&  screenY == 0 && recodeY !=0) {
                        screenY = recodeY;
                        recodeY = 0;
                    }
                }

                // Base plus finger travel, e.g. base x 0, touch down at 100, now at 160 gives dx
                // 60.
                dx = (int) event.getRawX() - lastX + screenX;
                dy = (int) event.getRawY() - lastY + screenY;
                // On API 24 and above only the far edge is clamped: horizontally in landscape,
                // vertically in portrait.
                if(Build.VERSION.SDK_INT >= 24) {
                    //计算悬浮按钮宽高
                    floatLayout.getContentView().measure(0,0);
                    int viewHeight = floatLayout.getContentView().getHeight();
                    //悬浮球移动时，悬浮球位置不能超过屏幕
                    if(screenWidth > screenHeight) {
                        if(dx >screenWidth - viewHeight) {
                            dx = screenWidth - viewHeight;
                        }
                    }else {
                        if(dy > screenHeight - viewHeight) {
                            dy = screenHeight - viewHeight;
                        }
                    }
                }
                floatLayout.update(dx, dy,-1,-1);
                break;
            case MotionEvent.ACTION_UP:

                isSendMsg = true;
                // Only y carries over from the drag; x is replaced by the snap in floatViewToGo.
                screenY = dy;
                Message msg = new Message();
                msg = floatViewToGo(v,event,msg);
                //进行消息机制移动悬浮按钮,判断点击和滑动事件
                if(Math.abs((int) event.getRawX() - lastX) <10&&Math.abs((int) event.getRawY() - lastY) <10) {
                    // Under 10 px of travel on both axes is a tap: returning false lets the View's
                    // own handling see ACTION_UP and fire the click listener, while a drag returns
                    // true so no click follows.
                    msg.obj = false;
                    hander.sendMessage(msg);
                    return false;
                }else {
                    //手指移动了一定距离，才能算有移动
                    msg.obj = true;
                    hander.sendMessage(msg);
                    return true;
                }

        }

        return false;
    }

    /**
     * Clears the drag coordinates; the recorded position, side and flags are left unchanged.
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
