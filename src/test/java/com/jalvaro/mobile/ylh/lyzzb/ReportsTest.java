package com.jalvaro.mobile.ylh.lyzzb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solsavio.game.sdk.GRUserExtraData;
import com.solsavio.mobile.GrAPI;
import com.solsavio.mobile.utils.ImageUtils;
import com.solsavio.statistics.util.Util;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/** J22 role data, J23 behaviour, device and activation reports. */
public class ReportsTest extends ShellTestBase {

    static final String KF = "solsavio_kfaddress_url";

    /** The reports on a path that carry this value under this name. */
    static List<Map<String, String>> reports(String path, String name, String value) {
        List<Map<String, String>> found = server.reports(path);
        found.removeIf(r -> !value.equals(r.get(name)));
        return found;
    }

    @Test
    public void enteringWithARoleReportsItAndFetchesTheKfAddressForTheAccount() throws Exception {
        MainActivity activity = startLoggedIn();
        assertTrue(ImageUtils.getStringKeyForValue(activity, KF).endsWith("&user=123456789"));
        GRUserExtraData role = new GRUserExtraData();
        role.setDataType(3);
        role.setRoleID("role" + System.nanoTime());
        role.setRoleName("勇者");
        role.setServerID("1");
        role.setServerName("一区");
        role.setRoleLevel("5");
        role.setGender("男");
        GrAPI.getInstance().grSubmitExtendData(activity, role);
        settle();
        Map<String, String> sent = reports("/msdk/getUserInfo.php", "roleID", role.getRoleID()).get(0);
        assertEquals("3 勇者 一区 " + account, sent.get("dataType") + " " + sent.get("roleName") + " "
                + sent.get("serverName") + " " + sent.get("user_name"));
        assertTrue(ImageUtils.getStringKeyForValue(activity, KF).endsWith("&user=" + account));
    }

    @Test
    public void initActivatesLoginUploadsTheDeviceAndBehaviourGoesToTheEventLog() throws Exception {
        int activations = server.reports("/tj/activate.php").size();
        MainActivity activity = startLoggedIn();
        String device = Util.getDeviceParams(activity);
        assertEquals(activations + 1, server.reports("/tj/activate.php").size());
        assertEquals(1, reports("/tj/activate.php", "uuid", device).size());
        String session = GrAPI.getInstance().grGetSessionId(activity);
        assertEquals(1, reports("/user/sdk_passport.php?do=device", "phpsessid", session).size());

        String did = "did" + System.nanoTime();
        GrAPI.getInstance().grUploadSDKBehavior(activity, 45, did);
        settle();
        Map<String, String> event = reports("/msdk/event.php", "did", did).get(0);
        assertEquals("45 " + account + " 1001", event.get("sdk_action_id") + " " + event.get("user_name") + " " + event.get("game_id"));
    }
}
