/*
 * Registers the device with a remote config endpoint and then sends named analytics events over
 * HTTP through HttpManager. start() asks the single shared reporter to register. Only a successful
 * reply sets the persisted flag in TurboHelper, and every send path checks that flag and drops the
 * event with a log line while it is unset. The first success also sends a conversion event and an
 * active event, and stores any returned global id. TurboHelper.init must have run first, because
 * the flag and the global id live in shared preferences opened from its context.
 */
package com.kwai.monitor.turbo;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kwai.monitor.model.ApiResponse;
import com.kwai.monitor.net.HttpManager;
import com.kwai.monitor.net.RequestCallback;
import com.kwai.monitor.oaid.OaidHelper;
import com.kwai.monitor.util.DeviceUtils;
import com.kwai.monitor.util.KsLogger;

import org.json.JSONObject;

public class EventReporter {
    /**
     * Bound to the main looper, so every Runnable posted here, including the delayed registration
     * request and the event resends, runs on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private EventReporter() {
    }

    /**
     * The enum constant is built once during class initialisation, which the JVM runs a single
     * time, so getInstance never creates a second reporter.
     */
    private enum Singleton {
        INSTANCE;
        private EventReporter reporter;

        Singleton() {
            reporter = new EventReporter();
        }

        EventReporter getReporter() {
            return reporter;
        }
    }

    /**
     * Can be called on every launch: after registration has succeeded it only fetches the global
     * id when TurboHelper reports that one is due.
     */
    public static void start() {
        getInstance().registerSdk();
    }

    public static EventReporter getInstance() {
        return Singleton.INSTANCE.getReporter();
    }

    private void registerSdk() {
        // Not yet registered: wait 1000 ms on the main thread, then call the registration
        // endpoint.
        if (!TurboHelper.isRegisterSuccess()) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String url = "https://api.e.kuaishou.com/rest/config/client/v1/open/globalId";
                    HttpManager.getInstance().request(url, new RequestCallback() {
                        @Override
                        public void onResponse(ApiResponse apiResponse) {
                            if (apiResponse != null && apiResponse.data != null && apiResponse.data.success) {
                                KsLogger.info("TurboLog", "register sdk success");
                                // The flag must be set before the two reports below, since onEvent
                                // returns early while isRegisterSuccess is false.
                                TurboHelper.markRegisterSuccess();
                                EventReporter.this.reportConversion();
                                EventReporter.this.onAppActive();
                                // An empty id is not written, so a stored id is not replaced by an
                                // empty one here.
                                if (!TextUtils.isEmpty(apiResponse.data.globalId)) {
                                    TurboHelper.saveGlobalId(apiResponse.data.globalId);
                                }
                            } else {
                                // Nothing is stored on failure, so the next start() attempts
                                // registration again.
                                KsLogger.info("TurboLog", "register sdk fail :" + (apiResponse != null ? apiResponse.message : null));
                            }
                        }
                    });
                }
            }, 1000L);
        } else if (TurboHelper.shouldRequestGlobalId()) {
            // Already registered: this request goes out with no delay, and only when
            // shouldRequestGlobalId returns true, about once every three days while no id is
            // stored.
            String url = "https://api.e.kuaishou.com/rest/config/client/v1/open/globalId";
            HttpManager.getInstance().request(url, new RequestCallback() {
                @Override
                public void onResponse(ApiResponse apiResponse) {
                    // Logs success for any reply, including a null one; the id is saved only when
                    // the reply contains one.
                    KsLogger.debug("TurboLog", "request global success");
                    if (apiResponse != null && apiResponse.data != null && !TextUtils.isEmpty(apiResponse.data.globalId)) {
                        TurboHelper.saveGlobalId(apiResponse.data.globalId);
                    }
                }
            });
        }
    }

    public void onEvent(String event) {
        if (!TurboHelper.isRegisterSuccess()) {
            KsLogger.info("TurboLog", "onEvent sdk is not init, please init first");
            return;
        }
        // The numeric, label and code slots get -1 or null because this variant carries only the
        // event name.
        HttpManager.getInstance().reportEvent("https://ad.partner.gifshow.com/api/v2/sdk/log?token=YOUR_LOG_TOKEN", event, -1.0, -1L, null, -1, null);
    }

    public void onEvent(String event, JSONObject extData) {
        if (!TurboHelper.isRegisterSuccess()) {
            KsLogger.info("TurboLog", "onEvent sdk is not init, please init first");
            return;
        }
        HttpManager.getInstance().reportEvent("https://ad.partner.gifshow.com/api/v2/sdk/log?token=YOUR_LOG_TOKEN", event, -1.0, -1L, null, -1, extData);
    }

    /**
     * These helpers share onEvent's registration gate, and each fills exactly one typed slot of
     * reportEvent; for example reportEventLong("X", 30, null) sends value 30 with double -1.0,
     * label null and code -1.
     */
    private void reportEventLong(String event, long value, JSONObject extData) {
        if (!TurboHelper.isRegisterSuccess()) {
            KsLogger.info("TurboLog", "onEvent sdk is not init, please init first");
            return;
        }
        HttpManager.getInstance().reportEvent("https://ad.partner.gifshow.com/api/v2/sdk/log?token=YOUR_LOG_TOKEN", event, -1.0, value, null, -1, extData);
    }

    private void reportEventDouble(String event, double value, JSONObject extData) {
        if (!TurboHelper.isRegisterSuccess()) {
            KsLogger.info("TurboLog", "onEvent sdk is not init, please init first");
            return;
        }
        HttpManager.getInstance().reportEvent("https://ad.partner.gifshow.com/api/v2/sdk/log?token=YOUR_LOG_TOKEN", event, value, -1L, null, -1, extData);
    }

    private void reportEventWithLabel(String event, String label, JSONObject extData) {
        if (!TurboHelper.isRegisterSuccess()) {
            KsLogger.info("TurboLog", "onEvent sdk is not init, please init first");
            return;
        }
        HttpManager.getInstance().reportEvent("https://ad.partner.gifshow.com/api/v2/sdk/log?token=YOUR_LOG_TOKEN", event, -1.0, -1L, label, -1, extData);
    }

    private void reportEventWithCode(String event, int code, JSONObject extData) {
        if (!TurboHelper.isRegisterSuccess()) {
            KsLogger.info("TurboLog", "onEvent sdk is not init, please init first");
            return;
        }
        HttpManager.getInstance().reportEvent("https://ad.partner.gifshow.com/api/v2/sdk/log?token=YOUR_LOG_TOKEN", event, -1.0, -1L, null, code, extData);
    }

    /**
     * Sends the conversion at once when an OAID or an IMEI is available; otherwise it sends it
     * 5000 ms later without checking the identifiers again.
     */
    private void reportConversion() {
        String oaid = OaidHelper.getOAID();
        if (!TextUtils.isEmpty(oaid)) {
            onEvent("EVENT_CONVERSION");
        } else {
            String imei = DeviceUtils.getImei(TurboHelper.getContext());
            if (!TextUtils.isEmpty(imei)) {
                onEvent("EVENT_CONVERSION");
            } else {
                KsLogger.info("TurboLog", "onAppConversion oaid and imei is null");
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventReporter.this.onEvent("EVENT_CONVERSION");
                    }
                }, 5000L);
            }
        }
    }

    /**
     * Follows the same order as reportConversion, but the fallback resend comes after 500 ms and
     * nothing is logged.
     */
    public void onAppActive() {
        String oaid = OaidHelper.getOAID();
        if (!TextUtils.isEmpty(oaid)) {
            onEvent("EVENT_ACTIVE");
        } else {
            String imei = DeviceUtils.getImei(TurboHelper.getContext());
            if (!TextUtils.isEmpty(imei)) {
                onEvent("EVENT_ACTIVE");
            } else {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventReporter.this.onEvent("EVENT_ACTIVE");
                    }
                }, 500L);
            }
        }
    }

    public void onNextDayStay() {
        onEvent("EVENT_NEXTDAY_STAY");
    }

    public void onWeekStay() {
        onEvent("EVENT_WEEK_STAY");
    }

    public void onRegister() {
        onEvent("EVENT_REGISTER");
    }

    public void onFormSubmit() {
        onEvent("EVENT_FORM_SUBMIT");
    }

    public void onAffairFinish() {
        onEvent("EVENT_JINJIAN");
    }

    public void onCreditGrant() {
        onEvent("EVENT_CREDIT_GRANT");
    }

    /**
     * The price goes into the double slot; no rounding or range check happens here.
     */
    public void onPay(double price) {
        reportEventDouble("EVENT_PAY", price, null);
    }

    public void onGoodsView(double price) {
        reportEventDouble("EVENT_GOODS_VIEW", price, null);
    }

    public void onAddShoppingCart(double price) {
        reportEventDouble("EVENT_ADD_SHOPPINGCART", price, null);
    }

    public void onOrderSubmit(double price) {
        reportEventDouble("EVENT_ORDER_SUBMIT", price, null);
    }

    public void onOrderPayed(double price) {
        reportEventDouble("EVENT_ORDER_PAIED", price, null);
    }

    public void reportGameDuration(long seconds) {
        reportEventLong("EVENT_GAME_REPORT_DURATION", seconds, null);
    }

    /**
     * The role id is sent as the label string.
     */
    public void onGameCreateRole(String roleId) {
        reportEventWithLabel("EVENT_GAME_CREATE_ROLE", roleId, null);
    }

    /**
     * The level number is sent in the integer code slot.
     */
    public void onGameUpgradeRole(int levelId) {
        reportEventWithCode("EVENT_GAME_UPGRADE_ROLE", levelId, null);
    }

    public void onGameWatchRewardVideo() {
        // Uses the JSON overload with null extra data, which sends the same request as the
        // one-argument onEvent.
        onEvent("EVENT_GAME_WATCH_REWARD_VIDEO", null);
    }

    public void onGameConsumption(double amount) {
        reportEventDouble("EVENT_GAME_CONSUMPTION", amount, null);
    }

    public void onWatchAppAd() {
        onEvent("EVENT_WATCH_APP_AD");
    }
}
