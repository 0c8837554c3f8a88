/*
 * Shows a customer-service dialog with phone, online and QQ contact entries, and reuses one static
 * instance from getInstance until the dialog detaches from its window. It overrides GrSmallDialog
 * hooks: bindLayout inflates the layout, initView finds the widgets and routes their clicks to
 * onClick, and updata fills in the version text, the optional logo and the phone number. updata
 * uses fields that initView assigns, so initView must run first. Showing the dialog and most entry
 * clicks report a numeric behavior code through GrPlatform.uploadSDKBehavior.
 */
package com.solsavio.gamesdk.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsavio.gamesdk.GrPlatform;
import com.solsavio.gamesdk.base.GrSmallDialog;
import com.solsavio.gamesdk.base.R;
import com.solsavio.mobile.log.Log;
import com.solsavio.statistics.util.GrRUtil;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.gamesdk.statistics.util.Util;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.gamesdk.widget.view.GrOnlineServiceDialog;

public class GrKeFuDialog extends GrSmallDialog {

    /**
     * Shared by getInstance and the close handler; onDetachedFromWindow resets it to null so the
     * next getInstance builds a new dialog for the Activity it is given.
     */
    private static GrKeFuDialog instance;
    private static final String TAG = "GrKeFuDialog";
    private ImageView logo;
    private ImageView backBtn;
    private ImageView closeBtn;
    private TextView versionTv;
    private LinearLayout onlineLayout;
    private LinearLayout onlineQQLayout;
    private LinearLayout phoneLayout;
    private TextView phoneTv;
    private String phone;

    public GrKeFuDialog(Activity activity) {
        super(activity);
    }

    /**
     * The activity argument is used only when no instance exists; otherwise the existing dialog,
     * bound to its earlier Activity, is returned.
     */
    public static GrKeFuDialog getInstance(Activity activity) {
        if (GrKeFuDialog.instance == null) {
            GrKeFuDialog.instance = new GrKeFuDialog(activity);
        }
        return GrKeFuDialog.instance;
    }


    @Override
    public void onStart() {

        this.onStart(0.90, 0.90);
    }

    @Override
    protected View bindLayout(LayoutInflater inflater, Bundle saveInstance) {

        // Inflated with a null parent, and the cast needs the root of solsavio_kefu to be a
        // RelativeLayout.
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.solsavio_kefu, null);
        Log.i(TAG, "onCreate");

        return view;

    }

    @Override
    protected void initView(View view) {

        logo = (ImageView) view.findViewById(R.id.solsavio_dialog_title_bar_logo);
        backBtn = (ImageView) view.findViewById(R.id.solsavio_dialog_title_bar_button_left);
        closeBtn = (ImageView) view.findViewById(R.id.solsavio_dialog_title_bar_button_right);
        phoneLayout = (LinearLayout) view.findViewById(R.id.solsavio_kefu_phone_layout_dialog);
        onlineLayout = (LinearLayout) view.findViewById(R.id.solsavio_kefu_online_layout_dialog);
        onlineQQLayout = (LinearLayout) view.findViewById(R.id.solsavio_kefu_qqonline_layout_dialog);
        phoneTv = (TextView) view.findViewById(R.id.solsavio_kefu_phone_tv_dialog);
        versionTv = (TextView) view.findViewById(R.id.solsavio_kefu_sdkversion);


        // Only the close button is shown; the back button is hidden and gets no click listener.
        closeBtn.setVisibility(View.VISIBLE);
        backBtn.setVisibility(View.GONE);


        closeBtn.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        onlineLayout.setOnClickListener(this);
        onlineQQLayout.setOnClickListener(this);

    }

    @Override
    protected void updata(View view) {
        // The SDK version is shown with a literal "D" prefix, so version 3.1 displays as "D3.1".
        versionTv.setText("D"+GrPlatform.sharedInstance().getVersion());
        // The tab logo replaces the layout's default image only when this metadata value is
        // exactly 1.
        if (Util.getIntFromMateData(getActivity(), "SOLSAVIO_LOGO_SHOW") == 1) {
            logo.setImageResource(R.drawable.solsavio_login_logo_tab);
        }
        if (!ImageUtils.getStringKeyForValue(getActivity(), "solsavio_kfaddress_phonenum").equals("")) {
            phone = ImageUtils.getStringKeyForValue(getActivity(), "solsavio_kfaddress_phonenum");
            phoneTv.setText(phone + "");
        } else {
            // An empty stored number clears the text so no earlier value stays visible.
            phoneTv.setText("");
        }

    }

    @Override
    public void onClick(View view) {

        // These are separate if checks rather than else-if, but a clicked view matches at most one
        // branch.
        if (view == closeBtn) {
            // Dismisses through the static reference, so nothing happens if the instance was
            // already cleared.
            if (GrKeFuDialog.instance != null) {
                GrKeFuDialog.instance.dismiss();
            }
        }

        if (view == phoneLayout) {
            GrPlatform.sharedInstance().uploadSDKBehavior(getActivity(), 40);
            // An exception here, such as no app handling the dial intent, is only printed, and the
            // dialog stays open.
            try {
                if (ImageUtils.getStringKeyForValue(getActivity(), "solsavio_kfaddress_phonenum").equals("")) {
                    ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(), "solsavio_coming_soon"));
                } else {
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call.
                    getActivity().startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:"
                            + ImageUtils.getStringKeyForValue(getActivity(), "solsavio_kfaddress_phonenum"))));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (view == onlineLayout) {
            GrPlatform.sharedInstance().uploadSDKBehavior(getActivity(), 42);
            GrOnlineServiceDialog onlineServiceDialogFragment = GrOnlineServiceDialog.getInstance(getActivity());
            // State type 1 is used for the online entry, and the QQ branch below uses 2 on the
            // same shared online-service dialog.
            onlineServiceDialogFragment.setStateType(1);
            onlineServiceDialogFragment.show();
        }

        if (view == onlineQQLayout) {
            // When QQ is not installed, only a toast is shown and no behavior code is reported.
            if(!ImageUtils.isQQClientAvailable(getActivity())){
                ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(), "solsavio_install_qq"));
            }else{
                GrOnlineServiceDialog onlineServiceDialogFragment = GrOnlineServiceDialog.getInstance(getActivity());
                onlineServiceDialogFragment.setStateType(2);
                onlineServiceDialogFragment.show();
                GrPlatform.sharedInstance().uploadSDKBehavior(getActivity(),41);
            }
        }


    }

    @Override
    public void show() {

        super.show();
        // Code 39 is reported after the base class has shown the dialog.
        GrPlatform.sharedInstance().uploadSDKBehavior(this.getActivity(), 39);

    }

    @Override
    public void onDetachedFromWindow() {

        // The static reference is cleared before the base handling, so a later getInstance call
        // creates a fresh dialog.
        GrKeFuDialog.instance = null;

        super.onDetachedFromWindow();

    }
}
