package com.welladex.parsasms.Core;

import android.app.Application;

/**
 * Holds what the screens share for the whole session: the one ApiHandler, the api key and the
 * sending lines given at login, and the push id that the login request carries.
 */
public class CoreApplication extends Application {
    private static CoreApplication instance;
    private static String pushId;
    private static final String[] MONTHS_NAMES = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد",
            "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    private ApiHandler apiHandler;
    private String apiKey;
    private String[] lineNumbers;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static CoreApplication getInstance() {
        return instance;
    }

    public synchronized ApiHandler getApiHandler() {
        if (apiHandler == null) {
            apiHandler = new ApiHandler(getApplicationContext());
        }
        return apiHandler;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String[] getLineNumbers() {
        return lineNumbers;
    }

    public void setLineNumbers(String[] lineNumbers) {
        this.lineNumbers = lineNumbers;
    }

    public void setPushId(String pushId) {
        CoreApplication.pushId = pushId;
    }

    public static String getPushId() {
        return pushId;
    }

    public static String[] getMonthsNames() {
        return MONTHS_NAMES;
    }
}
