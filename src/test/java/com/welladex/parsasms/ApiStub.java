package com.welladex.parsasms;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welladex.parsasms.Core.CoreApplication;
import com.welladex.parsasms.Core.SMSApi;
import com.welladex.parsasms.Core.SMSListener;
import com.welladex.parsasms.Models.LineList;
import com.welladex.parsasms.Models.LoginInfo;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.Callable;

import smsapi.SmsApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: a fresh stub API server per test, with the app's API setting pointed at it. */
public final class ApiStub {
    private ApiStub() {
    }

    public static SmsApiServer start() throws Exception {
        SmsApiServer server = new SmsApiServer(SmsApiServer.DEFAULT_DATA).start(0);
        System.setProperty("parsasms.api.host", "127.0.0.1");
        System.setProperty("parsasms.api.port", String.valueOf(server.getPort()));
        return server;
    }

    /** Lays the list out on a large screen and gives the card at that position, null if none. */
    public static View card(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(position);
    }

    /** Runs the main looper until the condition holds (Volley answers on it), for at most 10 s. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }

    /** Logs in through the app's own SMSApi and caches key and lines, as the login screens do. */
    public static void login(String user, String password) throws Exception {
        SMSApi api = new SMSApi();
        Map<String, Object> answers = record(api);
        api.getLoginInfo(user, password);
        await(() -> answers.containsKey("loginInfoUpdated"));
        CoreApplication.getInstance().setApiKey(((LoginInfo) answers.get("loginInfoUpdated")).getApikey());
        api.getLineListInfo(CoreApplication.getInstance().getApiKey());
        await(() -> answers.containsKey("lineListInfoUpdated"));
        CoreApplication.getInstance().setLineNumbers(((LineList) answers.get("lineListInfoUpdated")).getLinenumbers());
    }

    /** Makes the api report to a listener that keeps each callback's argument under its name. */
    public static Map<String, Object> record(SMSApi api) {
        Map<String, Object> answers = new ConcurrentHashMap<>();
        api.setSMSListener((SMSListener) Proxy.newProxyInstance(SMSListener.class.getClassLoader(),
                new Class[]{SMSListener.class}, (proxy, method, args) -> {
                    answers.put(method.getName(), args[0] == null ? "null" : args[0]);
                    return null;
                }));
        return answers;
    }
}
