/*
 * Wraps a set of remote SMS-panel requests behind one callback object. Each public request method
 * builds a URL with a static ApiHandler generator and passes it, with a matching pair of success
 * and error listeners, to the shared ApiHandler's get call. Each success listener turns the
 * response text into a model with Gson and forwards it to one SMSListener method, while a parse or
 * network failure ends in requestFailed. Every listener reads the single smsListener field when
 * the reply arrives rather than when the request is made, so setSMSListener has to run before any
 * reply comes back. Three handlers, for transactions, plans and templates, also check a result
 * flag before reporting success.
 */
package com.welladex.parsasms.Core;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.welladex.parsasms.Models.About;
import com.welladex.parsasms.Models.AccountInfo;
import com.welladex.parsasms.Models.ChangePass;
import com.welladex.parsasms.Models.Dashboard;
import com.welladex.parsasms.Models.GroupContact;
import com.welladex.parsasms.Models.InboxMessage;
import com.welladex.parsasms.Models.InboxMessageSearch;
import com.welladex.parsasms.Models.LineList;
import com.welladex.parsasms.Models.LoginInfo;
import com.welladex.parsasms.Models.News;
import com.welladex.parsasms.Models.Plans;
import com.welladex.parsasms.Models.SendMessage;
import com.welladex.parsasms.Models.SentMessage;
import com.welladex.parsasms.Models.SentMessagesSearch;
import com.welladex.parsasms.Models.TemplateMessage;
import com.welladex.parsasms.Models.Transaction;
import com.welladex.parsasms.Models.Version;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

/**
 * Several requests can be in flight at once, because nothing here records which request a reply
 * belongs to. The callback method that gets called is the only thing that tells the listener which
 * endpoint answered.
 */
public class SMSApi {
    /**
     * Every listener below calls methods on this field with no null check. It stays null from
     * construction until setSMSListener is called.
     */
    SMSListener smsListener;
    /**
     * Taken from the application singleton, so every SMSApi instance sends through the same
     * handler object.
     */
    private ApiHandler apiHandler;
    public SMSApi()
    {   smsListener=null;
        // Relies on CoreApplication.getInstance returning a live instance at construction time;
        // the handler is fetched once here and never refreshed.
        apiHandler = CoreApplication.getInstance().getApiHandler();
    }
    public void setSMSListener(SMSListener smsListener)
    {
        // Replaces the target for all later deliveries, including replies to requests that were
        // sent before this call, since the listeners read the field only when a reply arrives.
        this.smsListener=smsListener;
    }
    /**
     * Created once per SMSApi and reused for every login request. The parsed LoginInfo is
     * forwarded with no result check, so the listener must judge from the model whether the login
     * succeeded.
     */
    private Response.Listener<String> loginReceiver = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            // A new Gson is built for each response, and no handler keeps parsing state between
            // calls.
            Gson gson = new GsonBuilder().create();
            // Only JsonSyntaxException is caught, so this covers malformed text. The exception
            // message, not the response body, is what reaches requestFailed.
            try {
                LoginInfo loginInfo = gson.fromJson(response, LoginInfo.class);
                    Log.e("test","test");
                    smsListener.loginInfoUpdated(loginInfo);

            }catch (JsonSyntaxException ex)
            {
                ex.printStackTrace();
                // Records the parse failure as a non-fatal report before the listener is told, so
                // the crash log sees it even if the listener shows nothing.
                Crashlytics.logException(ex);
                smsListener.requestFailed(ex.getMessage());
            }


        }
    };
    /**
     * Joins the message and the localized message, each followed by a space, for the log only.
     * Because Throwable.getMessage can return null, an error with no message logs as "null null ",
     * and requestFailed then receives null rather than text.
     */
    Response.ErrorListener loginErrorReceiver = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            String errorText = "";
            errorText += volleyError.getMessage() + " ";
            errorText += volleyError.getLocalizedMessage() + " ";
            Log.e("Error", errorText);
            smsListener.requestFailed(volleyError.getMessage());
        }
    };
    public void getLoginInfo(String username,String password) {

        // The credentials go to the URL generator as given. This method does no checking, so empty
        // strings are passed on unchanged.
        String method = ApiHandler.generateLoginURL(username,password);
        apiHandler.get(method, loginReceiver, loginErrorReceiver);
    }

    /**
     * Reads the same body twice. Gson fills the Dashboard fields first, then a JsonParser tree
     * supplies the two chart objects, which are stored as raw JsonObject values rather than mapped
     * to model classes.
     */
    private Response.Listener<String> dashboardReceiver = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            Gson gson = new GsonBuilder().create();
            try {
                Dashboard dashboard = gson.fromJson(response, Dashboard.class);

            JsonParser parser = new JsonParser();
            // JsonParser throws JsonSyntaxException on malformed text just as Gson does, so the
            // one catch below covers both parses.
            JsonObject obj = parser.parse(response).getAsJsonObject();
                // An error reply, such as the one for a bad key, carries no charts.
                if (obj.has("sentchart") && obj.has("receivechart")) {
                    // Both keys must be present together. A body with only "sentchart", for
                    // example, leaves both charts unset and still forwards the dashboard.
                    JsonObject jobj = obj.get("sentchart").getAsJsonObject();
                dashboard.setSentchart(jobj);
                    jobj = obj.get("receivechart").getAsJsonObject();
                dashboard.setReceivechart(jobj);
                }
                    Log.e("test dash", "test dash");
                    // Reached for replies without charts too, so the listener can receive a
                    // Dashboard whose chart fields this handler never set.
                    smsListener.dashboardInfoUpdated(dashboard);
            }catch (JsonSyntaxException ex)
            {
                ex.printStackTrace();
                Crashlytics.logException(ex);
                smsListener.requestFailed(ex.getMessage());
            }
        }
    };
    /**
     * Every endpoint has its own copy of this error handler and all copies behave the same way, so
     * a change to how failures are reported has to be made in each of them.
     */
    Response.ErrorListener dashboardErrorReceiver = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            String errorText = "";
            errorText += volleyError.getMessage() + " ";
            errorText += volleyError.getLocalizedMessage() + " ";
            Log.e("Error", errorText);
            smsListener.requestFailed(volleyError.getMessage());
        }
    };
    public void getDashboardInfo(String apikey) {

        String method = ApiHandler.generateDashboardURL(apikey);
        // The key is used only to build the URL. Which chart data comes back is decided by the
        // server reply that dashboardReceiver handles.
        apiHandler.get(method, dashboardReceiver, dashboardErrorReceiver);
    }

    /**
     * Unlike the other handlers, this one passes on only the details taken from the News wrapper,
     * not the wrapper itself.
     */
    private Response.Listener<String> newsReceiver = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            Gson gson = new GsonBuilder().create();
            try {
                News news = gson.fromJson(response, News.class);

                Log.e("test news", "test news");
                // getNewsDetails is called on the parsed wrapper before the listener is reached,
                // so the listener sees the inner details and never the outer object.
                smsListener.newsInfoUpdated(news.getNewsDetails());
            }catch (JsonSyntaxException ex)
            {
                ex.printStackTrace();
                Crashlytics.logException(ex);
                smsListener.requestFailed(ex.getMessage());
            }
        }
    };
    Response.ErrorListener newsErrorReceiver = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            String errorText = "";
            errorText += volleyError.getMessage() + " ";
            errorText += volleyError.getLocalizedMessage() + " ";
            Log.e("Error", errorText);
            smsListener.requestFailed(volleyError.getMessage());
        }
    };
    public void getNewsInfo(String apikey) {

        String method = ApiHandler.generateNewsURL(apikey);
        apiHandler.get(method, newsReceiver, newsErrorReceiver);
    }

    /**
     * Forwards the parsed SentMessage without a result check; any error flag in the reply stays
     * inside the model for the listener to read.
     */
    private Response.Listener<String> sentListReceiver = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            Gson gson = new GsonBuilder().create();
            try {
                SentMessage sents = gson.fromJson(response, SentMessage.class);

                Log.e("test sents", "test sents");
                smsListener.sentListUpdated(sents);
            }catch (JsonSyntaxException ex)
            {
                ex.printStackTrace();
                Crashlytics.logException(ex);
                smsListener.requestFailed(ex.getMessage());
            }
        }
    };
    Response.ErrorListener sentListErrorReceiver = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            String errorText = "";
            errorText += volleyError.getMessage() + " ";
            errorText += volleyError.getLocalizedMessage() + " ";
            Log.e("Error", errorText);
            smsListener.requestFailed(volleyError.getMessage());
        }
    };
    public void getSentList(String apikey) {

        String method = ApiHandler.generateSentListURL(apikey);
        apiHandler.get(method, sentListReceiver, sentListErrorReceiver);
    }

    private Response.Listener<String> inboxListReceiver = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            Gson gson = new GsonBuilder().create();
            try {
                // Parsed into InboxMessage and passed straight on; this handler logs nothing on
                // success.
                InboxMessage inboxMessage = gson.fromJson(response, InboxMessage.class);
                smsListener.inboxListUpdated(inboxMessage);
            }catch (JsonSyntaxException ex)
            {
                ex.printStackTrace();
                Crashlytics.logException(ex);
                smsListener.requestFailed(ex.getMessage());
            }
        }
    };
    Response.ErrorListener inboxListErrorReceiver = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            String errorText = "";
            errorText += volleyError.getMessage() + " ";
            errorText += volleyError.getLocalizedMessage() + " ";
            Log.e("Error", errorText);
            smsListener.requestFailed(volleyError.getMessage());
        }
    };
    public void getInboxInfo(String apikey) {

        // Despite the inbox naming, the URL comes from the received-list generator, and its reply
        // is routed to inboxListUpdated.
        String method = ApiHandler.generateReceivedListURL(apikey);
        apiHandler.get(method, inboxListReceiver, inboxListErrorReceiver);
    }

    /**
     * One of three handlers that gate on a result flag. When the flag is false, the raw response
     * body, not an exception message, goes to requestFailed, so that callback's argument can be
     * either kind of text.
     */
    private Response.Listener<String> transactionsListReceiver = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            Gson gson = new GsonBuilder().create();
            try {
                Transaction transaction = gson.fromJson(response, Transaction.class);
                // A body whose result is false is passed verbatim to requestFailed; only a true
                // result reaches transactionListUpdated. Transaction exposes the flag as
                // getResult, while Plans and TemplateMessage use isResult.
                if(transaction.getResult()) {
                    smsListener.transactionListUpdated(transaction);
                } else {
                    smsListener.requestFailed(response);
                }
            }catch (JsonSyntaxException ex)
            {
                ex.printStackTrace();
                Crashlytics.logException(ex);
                smsListener.requestFailed(ex.getMessage());
            }
        }
    };
    Response.ErrorListener transactionsListErrorReceiver = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            String errorText = "";
            errorText += volleyError.getMessage() + " ";
            errorText += volleyError.getLocalizedMessage() + " ";
            Log.e("Error", errorText);
            smsListener.requestFailed(volleyError.getMessage());
        }
    };
    public void getTransactionInfo(String apikey) {

        String method = ApiHandler.generateTransactionsListURL(apikey);
        apiHandler.get(method, transactionsListReceiver, transactionsListErrorReceiver);
    }

    /**
     * Works like transactionsListReceiver. A false isResult sends the whole reply text to
     * requestFailed instead of calling plansListUpdated.
     */
    private Response.Listener<String> plansListReceiver = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            Gson gson = new GsonBuilder().create();
            try {
                Plans plans = gson.fromJson(response, Plans.class);
                if(plans.isResult()) {
                    smsListener.plansListUpdated(plans);
                } else {
                    smsListener.requestFailed(response);
                }
            }catch (JsonSyntaxException ex)
            {
                ex.printStackTrace();
                Crashlytics.logException(ex);
                smsListener.requestFailed(ex.getMessage());
            }
        }
    };
    Response.ErrorListener plansListErrorReceiver = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            String errorText = "";
            errorText += volleyError.getMessage() + " ";
            errorText += volleyError.getLocalizedMessage() + " ";
            Log.e("Error", errorText);
            smsListener.requestFailed(volleyError.getMessage());
        }
    };
    public void getPlansList(String apikey) {

        String method = ApiHandler.generatePlansListURL(apikey);
        apiHandler.get(method, plansListReceiver, plansListErrorReceiver);
    }

    /**
     * Same gate as the plans and transactions handlers: templatesListUpdated runs only when
     * isResult is true, and otherwise the full response text becomes the failure message.
     */
    private Response.Listener<String> templatesListReceiver = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            Gson gson = new GsonBuilder().create();
            try {
                TemplateMessage templateMessage = gson.fromJson(response, TemplateMessage.class);
                if(templateMessage.isResult()) {
                    smsListener.templatesListUpdated(templateMessage);
                } else {
                    smsListener.requestFailed(response);
                }
            }catch (JsonSyntaxException ex)
            {
                ex.printStackTrace();
                Crashlytics.logException(ex);
                smsListener.requestFailed(ex.getMessage());
            }
        }
    };
    Response.ErrorListener templatesListErrorReceiver = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            String errorText = "";
            errorText += volleyError.getMessage() + " ";
            errorText += volleyError.getLocalizedMessage() + " ";
            Log.e("Error", errorText);
            smsListener.requestFailed(volleyError.getMessage());
        }
    };
    public void getTemplatesList(String apikey) {

        String method = ApiHandler.generateTemplateListURL(apikey);
        apiHandler.get(method, templatesListReceiver, templatesListErrorReceiver);
    }


    /**
     * Passes the parsed GroupContact to GroupListUpdated whatever its contents; there is no result
     * gate here.
     */
    private Response.Listener<String> groupListReceiver = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            Gson gson = new GsonBuilder().create();
            try {
                GroupContact groupContact = gson.fromJson(response, GroupContact.class);

                Log.e("test", "test");
                smsListener.GroupListUpdated(groupContact);
            }catch (JsonSyntaxException ex)
            {
                ex.printStackTrace();
                Crashlytics.logException(ex);
                smsListener.requestFailed(ex.getMessage());
            }
        }
    };
    Response.ErrorListener groupListErrorReceiver = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            String errorText = "";
            errorText += volleyError.getMessage() + " ";
            errorText += volleyError.getLocalizedMessage() + " ";
            Log.e("Error", errorText);
            smsListener.requestFailed(volleyError.getMessage());
        }
    };
    public void getGroupListInfo(String apikey) {

        String method = ApiHandler.generateGroupListURL(apikey);
        apiHandler.get(method, groupListReceiver, groupListErrorReceiver);
    }

    /**
     * Parses into its own search model, separate from the plain sent list, and calls
     * SentSearchListUpdated. The two sent-message lists therefore reach the listener through
     * different callbacks.
     */
    private Response.Listener<String> sentSearchListReceiver = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            Gson gson = new GsonBuilder().create();
            try {
                SentMessagesSearch sentMessagesSearch = gson.fromJson(response, SentMessagesSearch.class);

                Log.e("test", "test");
                smsListener.SentSearchListUpdated(sentMessagesSearch);
            }  catch (JsonSyntaxException ex) {
                ex.printStackTrace();
                smsListener.requestFailed(ex.getMessage());
            }

        }
    };
    Response.ErrorListener sentSearchListErrorReceiver = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            String errorText = "";
            errorText += volleyError.getMessage() + " ";
            errorText += volleyError.getLocalizedMessage() + " ";
            Log.e("Error", errorText);
            smsListener.requestFailed(volleyError.getMessage());
        }
    };
    public void getSentSearchListInfo(String apikey,String fromnumber,String tonumber,String sentdate) {

        // All four filters go straight to the URL generator. Whether any of them may be empty or
        // null is decided there, not here.
        String method = ApiHandler.generateSentSearchListURL(apikey,fromnumber,tonumber,sentdate);
        apiHandler.get(method, sentSearchListReceiver, sentSearchListErrorReceiver);
    }

    /**
     * Mirrors the sent search but parses InboxMessageSearch and calls InboxSearchListUpdated, so
     * received-message searches reach the listener separately from the plain inbox list.
     */
    private Response.Listener<String> receiveSearchListReceiver = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            Gson gson = new GsonBuilder().create();
            try {
                InboxMessageSearch inboxMessageSearch = gson.fromJson(response, InboxMessageSearch.class);

                Log.e("test", "test");
                smsListener.InboxSearchListUpdated(inboxMessageSearch);
            }catch (JsonSyntaxException ex)
            {
                ex.printStackTrace();
                Crashlytics.logException(ex);
                smsListener.requestFailed(ex.getMessage());
            }
        }
    };
    Response.ErrorListener receiveSearchListErrorReceiver = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            String errorText = "";
            errorText += volleyError.getMessage() + " ";
            errorText += volleyError.getLocalizedMessage() + " ";
            Log.e("Error", errorText);
            smsListener.requestFailed(volleyError.getMessage());
        }
    };
    public void getReceiveSearchListInfo(String apikey,String fromnumber,String tonumber,String fromdate,String todate) {

        // Takes a from and to date pair, where the sent search takes a single date. Each search
        // uses its own generator and its own listeners.
        String method = ApiHandler.generateReceivedSearchListURL(apikey,fromnumber,tonumber,fromdate,todate);
        apiHandler.get(method, receiveSearchListReceiver, receiveSearchListErrorReceiver);
    }

    /**
     * Parses into the same LineList type as receiveLineListReceiver. The two differ only in the
     * callback they call, which is how the listener tells the two line lists apart.
     */
    private Response.Listener<String> lineListReceiver = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            Gson gson = new GsonBuilder().create();
            try {
                LineList lineList = gson.fromJson(response, LineList.class);

                Log.e("test", "test");
                smsListener.lineListInfoUpdated(lineList);
            }catch (JsonSyntaxException ex)
            {
                ex.printStackTrace();
                Crashlytics.logException(ex);
                smsListener.requestFailed(ex.getMessage());
            }
        }
    };
    Response.ErrorListener lineListErrorReceiver = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            String errorText = "";
            errorText += volleyError.getMessage() + " ";
            errorText += volleyError.getLocalizedMessage() + " ";
            Log.e("Error", errorText);
            smsListener.requestFailed(volleyError.getMessage());
        }
    };
    public void getLineListInfo(String apikey) {

        String method = ApiHandler.generateLineListURL(apikey);
        apiHandler.get(method, lineListReceiver, lineListErrorReceiver);
    }

    /**
     * Same parsing as lineListReceiver, but routed to receiveLineListInfoUpdated. Sharing one
     * receiver between the two requests would lose that distinction.
     */
    private Response.Listener<String> receiveLineListReceiver = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            Gson gson = new GsonBuilder().create();
            try {
                LineList lineList = gson.fromJson(response, LineList.class);

                Log.e("test", "test");
                smsListener.receiveLineListInfoUpdated(lineList);
            }catch (JsonSyntaxException ex)
            {
                ex.printStackTrace();
                Crashlytics.logException(ex);
                smsListener.requestFailed(ex.getMessage());
            }
        }
    };
    Response.ErrorListener receiveLineListErrorReceiver = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            String errorText = "";
            errorText += volleyError.getMessage() + " ";
            errorText += volleyError.getLocalizedMessage() + " ";
            Log.e("Error", errorText);
            smsListener.requestFailed(volleyError.getMessage());
        }
    };
    public void getReceiveLineListInfo(String apikey) {

        String method = ApiHandler.generateReceiveLineListURL(apikey);
        // Has its own listener pair, separate from getLineListInfo, so a reply cannot be routed to
        // the other line-list callback.
        apiHandler.get(method, receiveLineListReceiver, receiveLineListErrorReceiver);
    }

    /**
     * The parsed AccountInfo goes to AccountListInfoUpdated unchecked; failures surface only as a
     * parse error or a network error.
     */
    private Response.Listener<String> accountInfoListReceiver = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            Gson gson = new GsonBuilder().create();
            try {
                AccountInfo accountInfo = gson.fromJson(response, AccountInfo.class);

                Log.e("test", "test");
                smsListener.AccountListInfoUpdated(accountInfo);
            }catch (JsonSyntaxException ex)
            {
                ex.printStackTrace();
                Crashlytics.logException(ex);
                smsListener.requestFailed(ex.getMessage());
            }
        }
    };
    Response.ErrorListener accountInfoListErrorReceiver = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            String errorText = "";
            errorText += volleyError.getMessage() + " ";
            errorText += volleyError.getLocalizedMessage() + " ";
            Log.e("Error", errorText);
            smsListener.requestFailed(volleyError.getMessage());
        }
    };

    public void getAccountInfo(String apikey) {

        String method = ApiHandler.generateAccountInfoURL(apikey);
        apiHandler.get(method, accountInfoListReceiver, accountInfoListErrorReceiver);
    }


    private Response.Listener<String> aboutInfoReceiver = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            Gson gson = new GsonBuilder().create();
            try {
                About about = gson.fromJson(response, About.class);

                Log.e("test", "test");
                smsListener.AboutInfo(about);
            }catch (JsonSyntaxException ex)
            {
                ex.printStackTrace();
                Crashlytics.logException(ex);
                smsListener.requestFailed(ex.getMessage());
            }
        }
    };
    Response.ErrorListener aboutInfoErrorReceiver = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            String errorText = "";
            errorText += volleyError.getMessage() + " ";
            errorText += volleyError.getLocalizedMessage() + " ";
            Log.e("Error", errorText);
            smsListener.requestFailed(volleyError.getMessage());
        }
    };

    /**
     * The URL is built without any API key, unlike most requests in this class.
     */
    public void getAboutInfo() {

        String method = ApiHandler.generateAboutURL();
        apiHandler.get(method, aboutInfoReceiver, aboutInfoErrorReceiver);
    }

    /**
     * The SendMessage reply is forwarded without reading any result field, so a reply that reports
     * a failed send still arrives through SendMessageInfoUpdated.
     */
    private Response.Listener<String> sendMessageInfoReceiver = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            Gson gson = new GsonBuilder().create();
            try {
                SendMessage sendMessage = gson.fromJson(response, SendMessage.class);

                Log.e("test", "test");
                smsListener.SendMessageInfoUpdated(sendMessage);
            }catch (JsonSyntaxException ex)
            {
                ex.printStackTrace();
                Crashlytics.logException(ex);
                smsListener.requestFailed(ex.getMessage());
            }
        }
    };
    Response.ErrorListener sendMessageInfoErrorReceiver = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            String errorText = "";
            errorText += volleyError.getMessage() + " ";
            errorText += volleyError.getLocalizedMessage() + " ";
            Log.e("Error", errorText);
            smsListener.requestFailed(volleyError.getMessage());
        }
    };

    /**
     * The send goes through the same get call as the read requests. The requestId is an Integer
     * handed to the URL generator unchanged, and this method does not check it for null.
     */
    public void getSendMessageInfo(String apikey,String fromnumber,String tonumbers,String togroups,String message,String date,Integer requestId) {

        String method = ApiHandler.generateSendMessageURL(apikey,fromnumber,tonumbers,togroups,message,date,requestId);
        apiHandler.get(method, sendMessageInfoReceiver, sendMessageInfoErrorReceiver);
    }

    /**
     * ChangePass is forwarded as parsed. Whether the password actually changed is left for the
     * listener to read from the model.
     */
    private Response.Listener<String> changePassReceiver = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            Gson gson = new GsonBuilder().create();
            try {
                ChangePass changePass = gson.fromJson(response, ChangePass.class);
                smsListener.changePassUpdated(changePass);
            }catch (JsonSyntaxException ex)
            {
                ex.printStackTrace();
                Crashlytics.logException(ex);
                smsListener.requestFailed(ex.getMessage());
            }
        }
    };
    Response.ErrorListener changePassErrorReceiver = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            String errorText = "";
            errorText += volleyError.getMessage() + " ";
            errorText += volleyError.getLocalizedMessage() + " ";
            Log.e("Error", errorText);
            smsListener.requestFailed(volleyError.getMessage());
        }
    };
    public void changePassword(String apikey,String currentPass,String newPass) {

        // The current and new passwords go to the URL generator together with the key. Nothing
        // here compares them or checks that they differ.
        String method = ApiHandler.generateChangePassURL(apikey,currentPass,newPass);
        apiHandler.get(method, changePassReceiver, changePassErrorReceiver);
    }


    /**
     * Passes the parsed Version to versionControlUpdated; any comparison with the installed app is
     * left to the listener.
     */
    private Response.Listener<String> versionControlReceiver = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            Gson gson = new GsonBuilder().create();
            try {
                Version version = gson.fromJson(response, Version.class);
                smsListener.versionControlUpdated(version);
            }catch (JsonSyntaxException ex)
            {
                ex.printStackTrace();
                Crashlytics.logException(ex);
                smsListener.requestFailed(ex.getMessage());
            }
        }
    };
    Response.ErrorListener versionControlErrorReceiver = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            String errorText = "";
            errorText += volleyError.getMessage() + " ";
            errorText += volleyError.getLocalizedMessage() + " ";
            Log.e("Error", errorText);
            smsListener.requestFailed(volleyError.getMessage());
        }
    };
    /**
     * Like getAboutInfo, this request is built without a key, and its reply comes back through
     * versionControlUpdated or requestFailed.
     */
    public void versionControl() {

        String method = ApiHandler.generateVersionControlURL();
        apiHandler.get(method, versionControlReceiver, versionControlErrorReceiver);
    }
}
