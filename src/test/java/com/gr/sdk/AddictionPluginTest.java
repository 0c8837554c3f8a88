package com.gr.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.gr.sdk.addictioncheck.dialog.GrAddictionDialog;
import com.solsavio.mobile.dialog.common.GrTipsContentDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J25: the anti-addiction plugin (type 9) checks the play time the server gives after the plugin's login. */
public class AddictionPluginTest extends PluginTestBase {

    @Test
    public void minorWithNoPlayTimeLeftIsToldTheDailyLimit() {
        String account = newAccountName();
        server.setLeftPlayTime(account, 0, "3");
        startPluginShell();
        registerAndLogin(account, "secret123");

        assertEquals("根据国家防沉迷规定，未成年用户今日累计游戏时间已满1.5小时，请注意休息",
                text(showing(GrTipsContentDialog.class), "gr_fcm_limt_tips_content"));
    }

    @Test
    public void guestTimeUsedUpAsksForTheRealNameAndRejectsABadOne() {
        String account = newAccountName();
        server.setLeftPlayTime(account, 0, "4");
        startPluginShell();
        registerAndLogin(account, "secret123");

        GrAddictionDialog realName = showing(GrAddictionDialog.class);
        assertNotNull(realName);
        type(realName, "gr_addiction_check_realname_edit", "Tom");
        type(realName, "gr_addiction_check_id_card", "110101200001011234");
        click(realName, "gr_addiction_check_confirm_btn");

        assertEquals("请输入2至6个汉字的真实姓名", ShadowToast.getTextOfLatestToast());
        assertNotNull(showing(GrAddictionDialog.class));
    }
}
