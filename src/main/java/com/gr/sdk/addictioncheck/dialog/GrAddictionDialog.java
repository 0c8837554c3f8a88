/*
 * Runs the real-name verification dialog: the player enters a name and an 18-character ID number,
 * the input is checked locally, and a background request is sent through one of two SystemService
 * classes. Replies arrive through onGrRequestFinished or onGRRequestFinished, which parse the JSON
 * and store the fcm status in the matching session object. They then refresh the matching home
 * dialog and post message 100202 to handler or dHandler. getInstance keeps one instance per
 * Activity, toSetFcm relies on appId, platformFlag and channelKey filled in by updata, and type
 * decides whether cancel, back and outside touches may close the dialog.
 */
package com.gr.sdk.addictioncheck.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solsavio.game.sdk.connect.GrConnectSDK;
import com.solsavio.game.sdk.utils.GRHttpUtils;
import com.solsavio.gamesdk.net.GRRequestCallback;
import com.solsavio.gamesdk.net.service.SystemService;
import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.GrControlCenter;
import com.solsavio.mobile.base.CommonFunctionUtils;
import com.solsavio.mobile.base.GrR;
import com.solsavio.mobile.base.GrSmallDialog;
import com.solsavio.mobile.base.WeakHandler;
import com.solsavio.mobile.custom.CustProgressDialog;
import com.solsavio.mobile.log.Log;
import com.solsavio.mobile.status.GrBaseInfo;
import com.solsavio.mobile.utils.SolsaVioThreadManager;
import com.solsavio.mobile.widget.view.GrHomeDialog;
import com.solsavio.statistics.util.GrRUtil;
import com.solsavio.statistics.util.ToastUtils;
import com.solsavio.statistics.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证弹框
 */
public class GrAddictionDialog extends GrSmallDialog implements GRRequestCallback{
    
    /**
     * Receives the result of handleFcm; dHandler below receives the result of handleDFcm instead.
     */
    private WeakHandler handler;
    
    private com.solsavio.mobile.base.WeakHandler dHandler;
    private static final String TAG = "GrAddictionCheckDialog";

    private TextView backBtn;
    private TextView titleTv;
    private TextView tipsTv;
    private EditText realNameEdit;
    private EditText idCardEdit;
    private TextView cancelBtn;
    private TextView confirmBtn;
    
    /**
     * Building the dialog directly skips the per-Activity reuse that getInstance provides.
     */
    public GrAddictionDialog(Activity context, int type, WeakHandler handler, com.solsavio.mobile.base.WeakHandler dHandler) {
        super(context);
        this.type = type;
        this.handler = handler;
        this.dHandler = dHandler;
    }
    
    /**
     * Set when a request starts and cleared by both result callbacks, so repeated confirm taps
     * cannot start a second request while one is pending.
     */
    private boolean isChanging = false;
    private Dialog progressDialog = null;
    
    private int type = 0; // 0 用户自己点击：按返回时可消失  1 强制实名：隐藏取消按钮，按返回时提示立即认证
    
    
    private static volatile GrAddictionDialog instance;
    
    /**
     * Double-checked creation: a new dialog is built when none exists or the cached one belongs to
     * another Activity; otherwise the cached one takes the new type and handlers, so the latest
     * caller gets the result. Example: calls with A, then A, then B create, reuse, then replace.
     */
    public static GrAddictionDialog getInstance(Activity context, int type, WeakHandler handler, com.solsavio.mobile.base.WeakHandler dHandler) {
        if (instance == null || instance.getActivity() != context) {
            synchronized (GrAddictionDialog.class) {
                if (instance == null || instance.getActivity() != context) {
                    instance = new GrAddictionDialog(context, type, handler, dHandler);
                }
            }
        } else {
            instance.type = type;
            instance.handler = handler;
            instance.dHandler = dHandler;
        }
        return instance;
    }
    
    @Override
    public void onStart() {
        onStart(0.9, 0.9).setOnOutSideListener();
    }

    @Override
    public View bindLayout(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(GrRUtil.getLayout(getActivity(), "gr_addiction_check"),null);
        Log.i("GrAddictionCheckDialog","onCreateView");
        return view;
    }
    
    @Override
    protected void initView(View view) {
        backBtn = (TextView) view.findViewById(GrR.id.gr_title_bar_button_left);
        titleTv = (TextView) view.findViewById(GrR.id.gr_title_bar_title);
        tipsTv = (TextView) view.findViewById(GrRUtil.getId(getActivity(), "gr_addiction_check_tips"));
        realNameEdit = (EditText) view.findViewById(GrRUtil.getId(getActivity(), "gr_addiction_check_realname_edit"));
        idCardEdit = (EditText) view.findViewById(GrRUtil.getId(getActivity(), "gr_addiction_check_id_card"));
        cancelBtn = (TextView) view.findViewById(GrRUtil.getId(getActivity(), "gr_addiction_check_cancel_btn"));
        cancelBtn.setOnClickListener(this);
        confirmBtn = (TextView) view.findViewById(GrRUtil.getId(getActivity(), "gr_addiction_check_confirm_btn"));
        confirmBtn.setOnClickListener(this);
        // With the title-bar back button hidden, the dialog closes only through cancel, a
        // confirmed request, the back key or an outside touch.
        backBtn.setVisibility(View.GONE);
    }

    @Override
    protected void updata(View view) {
        // Forced mode hides cancel, so the player cannot close the dialog with that button.
        if(type == 1){
            cancelBtn.setVisibility(View.GONE);
        }
        String tips = getActivity().getResources().getString(GrRUtil.getString(getActivity(), "gr_addiction_check_tips_text"));
        appId = GRHttpUtils.getIntFromMateData(getActivity(), "SOLSAVIO_GAME_ID") + "";
        // platformFlag is 0 when third-party support is on and 1 otherwise; together with
        // channelKey it picks the request service in toSetFcm.
        platformFlag = (GrConnectSDK.getInstance().isSupportThird()) ? 0 : 1;
        channelKey = GRHttpUtils.getStringFromMateData(getActivity(), "SOLSAVIO_CHANNEL_KEY");
        
        titleTv.setText(GrRUtil.getString(getActivity(), "gr_addiction_check_title"));
        
        // The format fills four placeholders with two opening and two closing font tags, so
        // Html.fromHtml shows two parts of the tip in red.
        tips = String.format(tips, "<font color=#C81E27>", "</font>", "<font color=#C81E27>", "</font>");
        android.util.Log.e("solsavio","tips : "+tips);
        tipsTv.setText(Html.fromHtml(tips));
    }
    
    @Override
    public void onClick(View v) {
        if(v == cancelBtn) {
            dismiss();
        } else if(v == confirmBtn){
            
            // Behavior 29 is reported on every confirm tap, before validation, so rejected input
            // is counted too; show reports 28.
            GrAPI.getInstance().grUploadSDKBehavior(getActivity(), 29);

            String realName = realNameEdit.getText().toString().trim();
            String idCard = idCardEdit.getText().toString().trim();
            if (TextUtils.isEmpty(realName)) {
                ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(),"gr_real_name_not_null"));
            } else if (!Util.checkNameChese(realName) || realName.length() < 2 || realName.length() > 6) {
                ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(),"gr_real_name_limt"));
            } else if (TextUtils.isEmpty(idCard)) {
                ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(),"gr_idcard_not_null"));
            } else if (idCard.length() != 18) {
                ToastUtils.toastShow(getActivity(), GrRUtil.getString(getActivity(),"gr_please_input_eighteen_idcard"));
            } else {
                toSetFcm(getActivity(), realName, idCard);
            }
        }
    }
    
    private String appId;
    private int platformFlag;
    private String channelKey;
    
    private void toSetFcm(final Context context, final String realName, final String idcard) {
        // A tap while a request is pending does nothing: no new progress dialog and no new
        // request.
        if (!isChanging) {
            isChanging = true;
            GrControlCenter.getInstance().setContinue(true);
            progressDialog = new CustProgressDialog(getActivity(), GrR.style.gr_LoginDialog,
                    getActivity().getString(GrR.string.gr_progress_wait));
            progressDialog.show();
            // The request runs on the shared pool, and the result comes back through the
            // GRRequestCallback methods of this dialog.
            SolsaVioThreadManager.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    // The GRSDK service is used only when platformFlag is 0 and channelKey is
                    // exactly "GRSDK"; the other service also receives platformFlag as a string,
                    // and its arguments come in a different order.
                    if (platformFlag == 0 && channelKey.equals("GRSDK")) {
                        SystemService.getInstance().fcm(appId, realName, idcard,
                                String.class.getName(),CommonFunctionUtils.getSolsavioGameVersion(getActivity()), GrAddictionDialog.this);
                    } else {
                        com.solsavio.sdk.net.service.SystemService.getInstance()
                                .fcm(appId, realName, idcard,
                                        String.class.getName(), GrAddictionDialog.this,
                                        platformFlag + "",CommonFunctionUtils.getSolsavioGameVersion(getActivity()));
                    }
                }
            });
        }
    }
    
    @Override
    public void dismiss() {
        // Fields are cleared on every dismiss, including after a successful verification, so a
        // reused instance opens empty.
        realNameEdit.setText("");
        idCardEdit.setText("");
        super.dismiss();
    }
    
    // 实名认证
    @Override
    public void onGrRequestFinished(String flag, Object object) {
        // The progress dialog and isChanging are reset before parsing, so the player can retry
        // even when the reply fails to parse; in that case only a stack trace is printed and no
        // toast appears.
        CommonFunctionUtils.cancelDialog(progressDialog);
        isChanging = false;
        String result = (String) object;
        JSONObject obj;
        try {
            obj = new JSONObject(result);
            // Only ret == 1 updates the status and closes the dialog; the server's msg is shown in
            // both cases, as an empty string if absent.
            if (obj.getInt("ret") == 1) {
                int status = obj.getInt("status"); 
                handleFcm(status);
                dismiss();
            }
            ToastUtils.toastShow(getActivity(), obj.optString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    // 实名认证
    @Override
    public void onGRRequestFinished(String flag, Object object) {
        // Same flow as onGrRequestFinished, but the status goes to the gamesdk session object and
        // to dHandler through handleDFcm.
        CommonFunctionUtils.cancelDialog(progressDialog);
        isChanging = false;
        String result = (String) object;
        JSONObject obj;
        try {
            obj = new JSONObject(result);
            if (obj.getInt("ret") == 1) {
                int status = obj.getInt("status"); 
                handleDFcm(status);
                dismiss();
            }
            ToastUtils.toastShow(getActivity(), obj.optString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    // 实名认证
    private void handleFcm(int status) {
        // The status is mapped to a session fcm string: 2 gives "1", 1 gives "-1", and any other
        // value, such as 0 or 3, gives "0".
        if (status == 2) {
            GrBaseInfo.gSessionObj.setFcm("1");
        } else if (status == 1) {
            GrBaseInfo.gSessionObj.setFcm("-1");
        } else {
            GrBaseInfo.gSessionObj.setFcm("0");
        }
        GrHomeDialog.getInstance(getActivity()).setFcmStuta();
        if (handler != null) {
            Message msg = new Message();
            // The message carries the raw server status in arg1, not the mapped string, and is
            // sent only when a handler was supplied.
            msg.what = 100202;
            msg.arg1 = status;
            handler.sendMessage(msg);
        }
    }
    
    // 实名认证
    private void handleDFcm(int status) {
        if (status == 2) {
            com.solsavio.gamesdk.net.status.GrBaseInfo.gSessionObj.setFcm("1");
        } else if (status == 1) {
            com.solsavio.gamesdk.net.status.GrBaseInfo.gSessionObj.setFcm("-1");
        } else {
            com.solsavio.gamesdk.net.status.GrBaseInfo.gSessionObj.setFcm("0");
        }
        com.solsavio.gamesdk.widget.view.GrHomeDialog.getInstance(getActivity()).setFcmStuta();
        // Same message code and arg1 as handleFcm, sent to the gamesdk-side handler.
        if (dHandler != null) {
            Message msg = new Message();
            msg.what = 100202;
            msg.arg1 = status;
            dHandler.sendMessage(msg);
        }
    }

    @Override
    public void show() {
        super.show();
        GrAPI.getInstance().grUploadSDKBehavior(getActivity(), 28);
    }

    @Override
    public void onTouchOutside() {
        // An outside touch follows the same rules as the back key.
        dialogHide();
    }

    private void dialogHide() {
        // When the keyboard is up for either field, the first touch or back press only hides it;
        // the next one either dismisses the dialog (type 0) or shows the "certify now" toast (type
        // 1).
        boolean isOpen = Util.checkInputMethodVisible(getActivity(),idCardEdit) || Util.checkInputMethodVisible(getActivity(),realNameEdit);
        Log.i("isOpen : " + isOpen);
        if (isOpen) {
            Util.hideSoftInputForDialogFragment(idCardEdit, getActivity());
        } else {
            if(type == 0){
                dismiss();
            } else {
                ToastUtils.toastShow(getActivity(),GrRUtil.getString(getActivity(),"gr_please_certification_now"));
            }
        }
    }
    
    @Override
    public void onBackPressed() {
        // The parent's back handling runs first, then the keyboard and type rules of dialogHide.
        super.onBackPressed();
        dialogHide();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            dialogHide();
            break;
        default:
            break;
        }
        // Returning false leaves the key event unconsumed even after the back key is handled here.
        return false;
    }
}
