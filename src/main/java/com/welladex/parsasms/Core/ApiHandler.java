/*
 * Builds request addresses for a messaging API and sends them as GET requests through one Volley
 * queue per handler. The static generate methods return a method name with a query string, for
 * example dashboard/?apikey=K. get turns that into a full http URL with getUrl, queues a
 * StringRequest, and answers through the caller's listeners. get also acts as an idle check: once
 * 23 hours pass between calls, it reports SESSION_TIMEOUT instead of sending.
 */
package com.welladex.parsasms.Core;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class ApiHandler {
    // The API's host and port are a setting, read when the handler is built.
    final String HOST_ADDRESS = System.getProperty("parsasms.api.host", "sms-api.example");
    /**
     * A port property that is not a whole number makes parseInt throw, and so building the handler
     * throws too.
     */
    final int PORT = Integer.parseInt(System.getProperty("parsasms.api.port", "80"));
    final String RELATIVE_PATH = "/mobileapi/v2";
    final String NEW_DOMAIN = "http://" + HOST_ADDRESS + ":" + PORT + RELATIVE_PATH;
    /**
     * Starts at construction, so the first get measures idle time from when the handler was built.
     */
    DateTime lastRequestTime = DateTime.now();
    private RequestQueue requestQueue;


    public ApiHandler(Context context) {

        requestQueue = Volley.newRequestQueue(context);
    }

    private String getUrl(String method) {
        String relativeUrl = "";

        // Only the path goes through URI; the query's values were encoded when it was built.
        try {
            String[] splits = method.split("/\\?");
            // Methods without a query, such as "about/", have no second part and keep their slash.
            String path = splits[0].endsWith("/") ? splits[0] : splits[0] + "/";
            URI uri = new URI("http", null, HOST_ADDRESS, PORT, RELATIVE_PATH + "/" + path, null, null);
            relativeUrl = uri.toASCIIString() + (splits.length > 1 ? "?" + splits[1] : "");
        } catch (URISyntaxException e) {
            e.printStackTrace();
            relativeUrl = String.format("%s/%s", NEW_DOMAIN, method);
        }

        return relativeUrl;
    }

    /**
     * synchronized keeps the read and the update of lastRequestTime together when several threads
     * call get.
     */
    public synchronized void get(String method, Response.Listener<String> listener, Response.ErrorListener err_listener) {
        // With the day-time period type, days and hours are split: 23h30m gives days 0 and hours
        // 23, and 25h gives days 1 and hours 1. So the test passes only while less than 23 hours
        // have elapsed.
        Period period = new Period(lastRequestTime, DateTime.now(), PeriodType.dayTime());
        // Updated before the test, so a call that times out still resets the clock, and the next
        // call within 23 hours is sent.
        lastRequestTime = DateTime.now();
        if (period.getHours() < 23 && period.getDays() < 1) {
            StringRequest stringRequest = new StringRequest(Request.Method.GET, getUrl(method), listener, err_listener);
            requestQueue.add(stringRequest);
            // Only the path is logged; the query carries api keys and passwords.
            Log.e("requesting", method.split("\\?")[0]);

        } else {
            // The error goes straight to the caller's listener on the calling thread, and nothing
            // is queued.
            err_listener.onErrorResponse(new VolleyError("SESSION_TIMEOUT"));
        }
    }

    // A query value is sent form-encoded, so '&', '=' and '+' in it stay part of the value.
    static String encode(Object value) {
        // Form encoding turns a space into + and reserved characters into percent escapes, so a
        // b&c becomes a+b%26c. Every Java platform must support UTF-8, so the catch is not reached
        // in practice.
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    //api methods

    public static String generateLoginURL(String username, String password) {
        return "getapikey/?username=" + encode(username) + "&password=" + encode(password) + "&objectid=" + encode(CoreApplication.getPushId());
    }

    public static String generateDashboardURL(String apikey) {
        return "dashboard/?apikey=" + apikey;
    }

    /**
     * The api key and requestid are appended as they are, while each other value goes through
     * encode.
     */
    public static String generateSendMessageURL(String apikey, String from, String tonumbers, String togroups, String message, String date, Integer requestid) {

        return "sendbulk/?apikey=" + apikey + "&from=" + encode(from) + "&togroups=" + encode(togroups) + "&tonumbers=" + encode(tonumbers) + "&message=" + encode(message) + "&date=" + encode(date) + "&requestid=" + requestid;

    }

    public static String generateNewsURL(String apikey) {
        return "news/?apikey=" + apikey;
    }

    public static String generateSentListURL(String apikey) {
        return "sendlist/?apikey=" + apikey;
    }
    public static String generateReceivedListURL(String apikey) {
        return "inboxlist/?apikey=" + apikey;
    }
    public static String generateTransactionsListURL(String apikey) {
        return "transactions/?apikey=" + apikey;
    }
    public static String generatePlansListURL(String apikey) {
        return "plans/?apikey=" + apikey;
    }
    public static String generateTemplateListURL(String apikey) {
        return "messagetemplates/?apikey=" + apikey;
    }
    public static String generateLineListURL(String apikey) {
        return "linelist/?apikey=" + apikey;
    }
    public static String generateAccountInfoURL(String apikey) {
        return "userprofile/?apikey=" + apikey;
    }
    public static String generateGroupListURL(String apikey) {
        return "getgroups/?apikey=" + apikey;
    }
    public static String generateSentSearchListURL(String apikey, String fromnumber, String tonumber, String senddate) {
        return "sendsearch/?apikey=" + apikey + "&fromnumber=" + encode(fromnumber) + "&tonumber=" + encode(tonumber) + "&senddate=" + encode(senddate);
    }

    public static String generateReceivedSearchListURL(String apikey, String fromnumber, String toline, String fromdate, String todate) {
        return "recivesearch/?apikey=" + apikey + "&fromnumber=" + encode(fromnumber) + "&toline=" + encode(toline) + "&fromdate=" + encode(fromdate) + "&todate=" + encode(todate);
    }

    public static String generateChangePassURL(String apikey, String currentPass, String newPass) {

        return "changepassword/?apikey=" + apikey + "&currentpwd=" + encode(currentPass) + "&newpwd=" + encode(newPass);

    }

    public static String generateAboutURL() {

        return "about/";
    }
    public static String generateVersionControlURL() {

        return "version/";
    }
    public static String generateReceiveLineListURL(String apikey) {
        return "recivelinelist/?apikey=" + apikey;
    }


}
