package com.gr.sdk;

import static org.junit.Assert.assertEquals;

import android.content.pm.PackageManager;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.kwai.monitor.net.HttpManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J26, J28: the MSA proxy and the attribution plugin, from the program's start (J27 Bugly: StartTest). */
public class AppPluginsTest extends PluginTestBase {

    @Test
    public void oaidOfTheDevicesMsaServiceGoesIntoTheReports() {
        startShell();
        final String[] ids = new String[2];
        MdidSdkHelper.InitSdk(RuntimeEnvironment.getApplication(), false, (support, supplier) -> {
            ids[0] = supplier.getOAID();
            ids[1] = supplier.getAAID();
        });

        List<Map<String, String>> activations = server.reports("/tj/activate.php");
        assertEquals(ids[0] + "_solsavio_" + ids[1], activations.get(activations.size() - 1).get("oaid"));
    }

    @Test
    public void kuaishouRecordsTheRegistrationOfANewAccount() throws Exception {
        startPluginShell();
        int before = HttpManager.getInstance().getReports().size();
        registerAndLogin(newAccountName(), "secret123");

        List<JSONObject> registrations = new ArrayList<JSONObject>();
        List<JSONObject> reports = HttpManager.getInstance().getReports();
        for (JSONObject report : reports.subList(before, reports.size())) {
            if (report.getString("event").equals("EVENT_REGISTER")) {
                registrations.add(report);
            }
        }
        assertEquals(1, registrations.size());
        assertEquals(activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                PackageManager.GET_META_DATA).metaData.getInt("KUAISHOU_APPID") + "",
                registrations.get(0).getString("appId"));
    }
}
