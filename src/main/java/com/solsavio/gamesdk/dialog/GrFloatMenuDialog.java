/*
 * Square menu dialog with four entries, homePage, msg, gift and kf, and an optional red-packet
 * icon. Each of the four entries reports a numbered behavior event through GrPlatform and then
 * shows its own shared dialog. bindLayout inflates the menu and initView looks up and wires the
 * entries. updata sets the logo and decides whether the red-packet icon appears, based on the
 * session's URL and the isRedPacket flag. startRedPacketModel sets that flag and dismiss clears
 * it. onStart sizes the dialog from the display's pixels and diagonal inches.
 */
package com.solsavio.gamesdk.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solsavio.gamesdk.GrPlatform;
import com.solsavio.gamesdk.base.GrSmallDialog;
import com.solsavio.gamesdk.base.R;
import com.solsavio.gamesdk.net.status.GrBaseInfo;
import com.solsavio.statistics.util.ScreenUtils;
import com.solsavio.gamesdk.statistics.util.Util;
import com.solsavio.gamesdk.widget.view.GrGiftDialog;
import com.solsavio.gamesdk.widget.view.GrHomeDialog;
import com.solsavio.gamesdk.widget.view.GrMsgDialog;
import com.solsavio.gamesdk.widget.view.GrRedPacketDialog;

/**
 * 浮标上的菜单dialog
 */
public class GrFloatMenuDialog extends GrSmallDialog {

    private static final String TAG = "GrFloatMenuDialog";
    private ImageView logo, backBtn, closeBtn, redPacket;
    private LinearLayout homePage, msg, gift, kf;
    /**
     * volatile together with the double check in getInstance means only one instance is built,
     * even if two threads reach the first access together.
     */
    private static volatile GrFloatMenuDialog instance = null;
    private int dialogSize;
    private String red_packet_url = null;
    private double smallSize = 0.65;
    private boolean isRedPacket;

    /**
     * The activity from the first call is kept. Later calls with another activity still get the
     * dialog built on the first one.
     */
    public static GrFloatMenuDialog getInstance(Activity context) {
        if (instance == null) {
            synchronized (GrFloatMenuDialog.class) {
                if (instance == null) {
                    instance = new GrFloatMenuDialog(context);
                }
            }
        }
        return instance;
    }

    public GrFloatMenuDialog(Activity ctx) {
        super(ctx);
    }

    @Override
    public void onStart() {
        // Recomputed on every start, so an orientation change between showings gives a new size.
        dialogSize = calDialogSize();
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(dialogSize, dialogSize);
    }

    @Override
    protected View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.solsavio_float_menu, null);
        Log.i("GrFloatMenuDialog", "onCreateView");
        return view;
    }

    @Override
    protected void initView(View mView) {
        logo = (ImageView) mView.findViewById(R.id.solsavio_dialog_title_bar_logo);
        backBtn = (ImageView) mView.findViewById(R.id.solsavio_dialog_title_bar_button_left);
        closeBtn = (ImageView) mView.findViewById(R.id.solsavio_dialog_title_bar_button_right);
        homePage = (LinearLayout) mView.findViewById(R.id.solsavio_float_menu_homepage);
        msg = (LinearLayout) mView.findViewById(R.id.solsavio_float_menu_msg);
        gift = (LinearLayout) mView.findViewById(R.id.solsavio_float_menu_gift);
        kf = (LinearLayout) mView.findViewById(R.id.solsavio_float_menu_kf);
        redPacket = (ImageView) mView.findViewById(R.id.solsavio_float_menu_red_packet);
        homePage.setOnClickListener(this);
        msg.setOnClickListener(this);
        gift.setOnClickListener(this);
        kf.setOnClickListener(this);
        // The title bar shows only the close button at this level.
        closeBtn.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.GONE);
        backBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
    }


    @Override
    protected void updata(View view) {

        if (Util.getIntFromMateData(getActivity(), "SOLSAVIO_LOGO_SHOW") == 1) {
            logo.setImageResource(R.drawable.solsavio_login_logo_tab);
        }
        if (GrBaseInfo.gSessionObj != null) {
            // A null session URL becomes empty so the check below hides the icon. Without a
            // session, the URL keeps its value from an earlier updata, starting at null.
            red_packet_url = GrBaseInfo.gSessionObj.getRed_packet_url() == null ? "" : GrBaseInfo.gSessionObj.getRed_packet_url();
        }

        // The icon and its listener appear only for a non-empty URL when startRedPacketModel(true)
        // has been called since the last dismiss.
        if (red_packet_url != null && !red_packet_url.equals("") && isRedPacket) {
            redPacket.setVisibility(View.VISIBLE);
            redPacket.setImageResource(R.drawable.solsavio_toolbar_redpacket);
            redPacket.setOnClickListener(this);
        } else {
            redPacket.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        if (v == closeBtn) {
            dismiss();
        } else if (v == homePage) {
            // Events 17, 35, 31 and 38 go with homePage, msg, gift and kf. The red-packet entry
            // reports no event.
            GrPlatform.sharedInstance().uploadSDKBehavior(getActivity(), 17);
            GrHomeDialog.getInstance(getActivity()).show();
        } else if (v == msg) {
            GrPlatform.sharedInstance().uploadSDKBehavior(getActivity(), 35);
            GrMsgDialog.getInstance(getActivity()).show();
        } else if (v == gift) {
            GrPlatform.sharedInstance().uploadSDKBehavior(getActivity(), 31);
            GrGiftDialog.getInstance(getActivity()).show();
        } else if (v == kf) {
            GrPlatform.sharedInstance().uploadSDKBehavior(getActivity(), 38);
            GrKeFuDialog.getInstance(getActivity()).show();
        } else if (v == redPacket) {
            // Passes on the URL that updata read.
            GrRedPacketDialog.getInstance(getActivity(), red_packet_url).show();
        }
    }


    public void startRedPacketModel(boolean state) {
        this.isRedPacket = state;
    }

    /**
     * Clearing the flag means each showing needs startRedPacketModel(true) again before the icon
     * returns.
     */
    public void dismiss() {
        isRedPacket = false;
        super.dismiss();
    }


    private int calDialogSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int windowWidth = dm.widthPixels;
        int windowHeight = dm.heightPixels;
        double screenInch = ScreenUtils.getScreenInch(getActivity());
        double minInch = 5.2;
        // Uses the shorter side: height in landscape, width in portrait. The size is 75% of that
        // side, or smallSize (65%) when the screen exceeds 5.2 inches and that side is at most
        // 1080 pixels. Example: a 1080x2340 portrait screen at 6.4 inches gives 1080 * 0.65 = 702;
        // the same pixels at 5.0 inches give 810.
        if (windowWidth > windowHeight) {
            dialogSize = (int) (windowHeight * 0.75);
            if (screenInch > minInch && windowHeight <= 1080)
                dialogSize = (int) (windowHeight * smallSize);
        } else {
            dialogSize = (int) (windowWidth * 0.75);
            if (screenInch > minInch && windowWidth <= 1080)
                dialogSize = (int) (windowWidth * smallSize);
        }
        return dialogSize;
    }
}
