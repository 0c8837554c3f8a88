package com.jalvaro.mobile.ylh.lyzzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.dialog.GrFloatMenuDialog;
import com.solsavio.mobile.widget.view.GrBindingPhoneDialog;
import com.solsavio.mobile.widget.view.GrChangePwdDialog;
import com.solsavio.mobile.widget.view.GrFcmDialog;
import com.solsavio.mobile.widget.view.GrHomeDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J13 float menu and home, J14 change password, J15 bind phone, J16 real name: the SDK's own account centre. */
public class AccountCentreTest extends ShellTestBase {

    private static final String PASSPORT = "/user/sdk_passport.php";

    private Dialog home() {
        openMenu("gr_float_menu_homepage");
        return shown(GrHomeDialog.class);
    }

    @Test
    public void theFloatMenuOpensHomeWithTheAccountAndItsState() throws Exception {
        startLoggedIn();
        Dialog home = home();
        assertTrue(shown(GrFloatMenuDialog.class).isShowing() && home.isShowing());
        assertEquals(account, text(home, "gr_current_account"));
        assertEquals("未认证", text(home, "gr_personal_center_fcm_status"));
        assertEquals("未绑定", text(home, "gr_personal_center_changebindphone_status"));
    }

    @Test
    public void aChangedPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        startLoggedIn();
        click(home(), "gr_personal_center_changepwd_layout");
        Dialog change = shown(GrChangePwdDialog.class);
        type(change, "gr_changepwd_old_pwd", password);
        type(change, "gr_changepwd_new_pwd", "changed99");
        type(change, "gr_changepwd_confirm_pwd", "changed99");
        click(change, "gr_changepwd_confirm_btn");
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isShowing());
        assertEquals(0, login(password).getInt("ret"));
        assertEquals(1, login("changed99").getInt("ret"));
    }

    /** What the server answers to a login of the account with this password. */
    private JSONObject login(String pwd) throws Exception {
        return new JSONObject(http(server.baseUrl() + PASSPORT, "do=login&appid=1001&type=1&uname=" + account + "&pwd=" + pwd));
    }

    @Test
    public void aPhoneIsBoundWithTheCodeSentToItAndHomeShowsIt() throws Exception {
        startLoggedIn();
        Dialog home = home();
        click(home, "gr_personal_center_changebindphone_layout");
        Dialog bind = shown(GrBindingPhoneDialog.class);
        type(bind, "gr_bindingphone_phone_edit", "12345");
        click(bind, "gr_bindingphone_phone_Btn");
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());

        String phone = "137" + String.format("%08d", System.nanoTime() % 100000000);
        type(bind, "gr_bindingphone_phone_edit", phone);
        click(bind, "gr_bindingphone_phone_Btn");
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        type(bind, "gr_bindingphone_code_edit", server.lastCode(phone));
        click(bind, "gr_bindingphone_code_btn");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isShowing());
        assertEquals("已绑定", text(home, "gr_personal_center_changebindphone_status"));
        assertEquals("1", login(password).getString("bindPhone"));
    }

    @Test
    public void aRealNameIsSentAndStoredAndAnInvalidNameIsRejected() throws Exception {
        startLoggedIn();
        Dialog home = home();
        click(home, "gr_personal_center_fcm_layout");
        Dialog fcm = shown(GrFcmDialog.class);
        type(fcm, "gr_realname_edit", "Tom");
        type(fcm, "gr_idCard", "110101199003074514");
        click(fcm, "gr_fcm_confirm_btn");
        assertEquals("请输入2至6个汉字的真实姓名", ShadowToast.getTextOfLatestToast());
        assertEquals("0", GrAPI.getInstance().grGetFcm());

        type(fcm, "gr_realname_edit", "张三");
        click(fcm, "gr_fcm_confirm_btn");
        assertFalse(fcm.isShowing());
        assertEquals("1", GrAPI.getInstance().grGetFcm());
        assertEquals("已认证", text(home, "gr_personal_center_fcm_status"));
        assertEquals("1", login(password).getString("fcm"));
    }
}
