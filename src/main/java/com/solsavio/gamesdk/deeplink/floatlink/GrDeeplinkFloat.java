/*
 * Shows a draggable floating button in a popup over an activity's content. Tapping it reports
 * usage through SystemService and launches another app by a fixed URI, or removes the button when
 * that app's package is not installed. One shared instance holds the popup, the screen width and
 * the drag offsets, so createFloat must run before any touch or click can reach it. During a drag
 * the popup follows the finger. On release it snaps to the left or right edge and switches to the
 * matching image. destroyLinkFloat dismisses the popup and zeroes the offsets, so a later
 * createFloat can show the button again.
 */
package com.solsavio.gamesdk.deeplink.floatlink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.gamesdk.base.R;
import com.solsavio.gamesdk.net.service.SystemService;
import com.solsavio.gamesdk.net.status.GrBaseInfo;
import com.solsavio.mobile.utils.ImageUtils;

/**
 * Serves as its own pre-draw, touch and click listener for the button, so every callback reads and
 * writes the same fields.
 */
public class GrDeeplinkFloat implements ViewTreeObserver.OnPreDrawListener,View.OnTouchListener,View.OnClickListener {

    /**
     * Built lazily by getInstance and then reused.
     */
    private static GrDeeplinkFloat instance;
    private String TAG;
    private Activity mActivity;
    private RelativeLayout mFloatLayout;
    private ImageButton mFloatView;
    /**
     * Parsed on each click and set as the launch intent's data.
     */
    private String mStrUri ="qqnews://article_9528?act=restore&from=solsavio";//应用打开指令
    //记录开始拖动的值
    private int lastX, lastY;
    //距离屏幕的距离
    private int screenX, screenY;
    //浮标移动后的值
    private int dx, dy;
    /**
     * screenWidth splits the screen into halves for snapping and is the x used for right-edge
     * placement.
     */
    private int screenWidth, mSreenHeight;
    /**
     * Null until the first createFloat; drag handling moves it with update.
     */
    private PopupWindow firstPop;
    private int mFloatView_width, mFloatView_height;
    private static final String POSITION_LEFT = "left";
    private static final String POSITION_RIGHT = "right";
    /**
     * Edge the button last snapped to; it picks the left or right drawable.
     */
    private String mPosition = POSITION_LEFT;
    /**
     * Guards createFloat. It is set in initLayout and cleared only when destroyLinkFloat dismisses
     * a popup that is showing.
     */
    private boolean floatShow = false;

    //落地链接数据
    private String url = "http://landing.example/index.html?ref=deeplink&referer=&" +
            "uid='+agent_id+'&gid='+game_id+'&aid=&sid='+site_id+'&rand=1&type=1&step=6&cplaceid=0";

    private GrDeeplinkFloat() {
    }

    /**
     * Returns the same object on every call, constructing it on the first.
     */
    public static GrDeeplinkFloat getInstance() {
        if (instance == null) {
            instance = new GrDeeplinkFloat();
        }
        return instance;
    }

    /**
     * While a button is shown, further calls do nothing, so the popup stays on the first activity
     * and the new activity is ignored.
     */
    public void createFloat(Activity activity) {
        if (!floatShow){
            mActivity = activity;
            TAG = this.getClass().getSimpleName();
            // Screen size is read first because drag snapping compares against screenWidth.
            initMeasure();
            initLayout();
        }

    }

    private void initMeasure() {
        screenWidth = (int) ImageUtils.getScreenWidth(mActivity);
        mSreenHeight = (int) ImageUtils.getScreenHeight(mActivity);
    }

    private void initLayout() {
        floatShow = true;
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(mActivity.LAYOUT_INFLATER_SERVICE);
        mFloatLayout = (RelativeLayout) inflater.inflate(R.layout.solsavio_deeplink_float, null, false);
        ViewGroup mDecorView_framgment = (ViewGroup) mActivity.getWindow().getDecorView();
        // The decor view's first child is the anchor that showAtLocation needs for its window
        // token.
        View activityRootView = mDecorView_framgment.getChildAt(0);
        //浮标
        mFloatView = mFloatLayout.findViewById(R.id.solsavio_deeplink_IB);
        mFloatView.setOnTouchListener(this);
        mFloatView.setOnClickListener(this);
        //添加ImageView的占位想要获得width、height
        ViewTreeObserver vto_img_floatView = mFloatView.getViewTreeObserver();
        vto_img_floatView.addOnPreDrawListener(this);
        firstPop = new PopupWindow(mFloatLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Starts at the left edge, matching the initial left position value, with a y offset of
        // 50.
        firstPop.showAtLocation(activityRootView, Gravity.LEFT, 0, 50);
    }

    @Override
    public void onClick(View v) {
        Log.d("solsavio","点击了");
        // When the package is missing, the button is removed and no launch is attempted.
        if (!CommonFunctionUtils.isAppInstalled(mActivity,"com.tencent.news")){//未安装该应用
            destroyLinkFloat();
        }else {
            //调用上传后台的方法
            SystemService.getInstance().zhtUpdate(CommonFunctionUtils.getAgentId(mActivity),
                    CommonFunctionUtils.getSiteId(mActivity),GrBaseInfo.gAppId);
            Intent intent = new Intent();
            Uri content_url = Uri.parse(mStrUri);
            intent.setData(content_url);
            mActivity.startActivity(intent);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only touches on the button are handled. A true return consumes the gesture, so no click
        // follows a drag.
        if (v == mFloatView) {
            return touchLayoutFloatView(v, event);
        }
        return false;
    }

    @Override
    public boolean onPreDraw() {
        // Runs before each draw, when the measured size is available.
        mFloatView_width = mFloatView.getMeasuredWidth();
        mFloatView_height = mFloatView.getMeasuredHeight();
        // Returning true lets the draw proceed.
        return true;
    }

    /***
     * 触摸浮标view的事件
     */
    private boolean touchLayoutFloatView(View v, MotionEvent event) {
        boolean isClick = false;
        // Raw screen coordinates are used so that the popup's own movement does not shift the
        // reference point.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The press point is the base for both the move delta and the tap test on release.
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            //移动的值赋值
            case MotionEvent.ACTION_MOVE:
                //记录移动的位置
                dx = (int) event.getRawX() - lastX + screenX;
                // Example: a press at y=400 with screenY=100, and the finger now at 460, gives dy
                // = 460 - 400 + 100 = 160.
                dy = (int) event.getRawY() - lastY + screenY;
                // -1 for width and height keeps the popup's current size.
                firstPop.update(dx, dy, -1, -1);
                break;
            //屏幕松开的事件
            case MotionEvent.ACTION_UP:
                // Keeps the dragged y as the base for the next drag, while x is reset by the edge
                // snap. After a plain tap, dy still equals the last dragged y, so the position
                // holds.
                screenY = dy;
                //判断点击浮标漂浮的位置
                floatViewWhereToGo(v, event);
                //如果移动的距离小于5就可以认为是点击事件
                if (Math.abs((int) event.getRawX() - lastX) < 5 && Math.abs((int) event.getRawY() - lastY) < 5) {
                    // A false return lets onClick fire. Example: a press at (100,300) and release
                    // at (103,302) give deltas 3 and 2, so it counts as a tap.
                    isClick = false;
                } else {
                    //否则不响应点击事件
                    isClick = true;
                }
                break;
            default:
                break;
        }
        return isClick;
    }

    /**
     * 根据手指松开点判断要去那边
     */
    private void floatViewWhereToGo(View v, MotionEvent event) {
        int[] v_XY = new int[2];
        // The side is chosen from the button's on-screen position after the drag, not from the
        // release point.
        v.getLocationOnScreen(v_XY);
        //跳转左右哪边
        if (v_XY[0] < (screenWidth >> 1)) {//向左边靠齐
            screenX = 0;
            mPosition = POSITION_LEFT;
            firstPop.update((int) -(event.getRawX()), screenY, -1, -1);
        } else {
            mPosition = POSITION_RIGHT;
            // The next drag starts from the right edge. A move of -200 pixels gives dx =
            // screenWidth - 200.
            screenX = screenWidth;
            firstPop.update(screenWidth, screenY, -1, -1);
        }
        switchFloatImg(mPosition);
    }

    /***
     * 切换首页图标
     */
    private void switchFloatImg(String strDirection) {
        int res = R.drawable.solsavio_deeplink_left;
        if (strDirection.equals(POSITION_RIGHT)) {
            res = R.drawable.solsavio_deeplink_right;
        }
        mFloatView.setBackgroundResource(res);
    }

    /**
     * Dismisses only a popup that is showing, and only then clears floatShow. The drag offsets are
     * zeroed in every case, so the next popup starts with no carried offset.
     */
    public void destroyLinkFloat(){
        if (firstPop!=null&&firstPop.isShowing()){
            firstPop.dismiss();
            floatShow=false;
        }
        lastX = 0;
        lastY = 0;
        dx = 0;
        dy = 0;
        screenX = 0;
        screenY = 0;
    }
}
