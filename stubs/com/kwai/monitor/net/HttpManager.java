package com.kwai.monitor.net;

import com.kwai.monitor.model.ApiResponse;
import com.kwai.monitor.turbo.TurboHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Kuaishou monitor SDK's network client (an attribution server that can't be had here).
 * No network: the global-id request is answered with a new id, and each event report is kept, with the
 * device information TurboHelper gives, so that it can be read back.
 */
public class HttpManager {
    private static final String[] INFO_KEYS = {"appId", "appName", "appChannel", "imei", "oaid", "androidId",
            "packageName", "osType", "osVersion", "deviceModel", "eventTimestamp", "netType", "globalId"};
    private static HttpManager instance;
    private final List<JSONObject> reports = new ArrayList<JSONObject>();

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public void request(String url, RequestCallback callback) {
        ApiResponse response = new ApiResponse();
        response.message = "ok";
        response.data = new ApiResponse.Data();
        response.data.success = true;
        response.data.globalId = UUID.randomUUID().toString();
        callback.onResponse(response);
    }

    public void reportEvent(String url, String event, double value, long longValue, String label, int code,
                            JSONObject extData) {
        JSONObject report = new JSONObject();
        try {
            report.put("event", event);
            report.put("value", value);
            report.put("longValue", longValue);
            report.put("label", label);
            report.put("code", code);
            report.put("extData", extData);
            for (String key : INFO_KEYS) {
                report.put(key, TurboHelper.getInfoByKey(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        synchronized (reports) {
            reports.add(report);
        }
    }

    public List<JSONObject> getReports() {
        synchronized (reports) {
            return new ArrayList<JSONObject>(reports);
        }
    }
}
