/*
 * Fragment that shows an about page in a WebView. onCreateView configures the WebView and starts
 * loading a remote page that carries the stored API key as a query parameter. It then registers
 * itself with SMSApi and requests the about info. When AboutInfo is called back, the HTML from the
 * response replaces whatever the WebView is showing. The nested WebChromeClient feeds page-load
 * progress into the injected progress bar, and the other listener callbacks are empty.
 */
package com.welladex.parsasms.Activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welladex.parsasms.Core.CoreApplication;
import com.welladex.parsasms.Core.SMSApi;
import com.welladex.parsasms.Core.SMSListener;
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
import com.welladex.parsasms.R;

public class WebViewActivity extends Fragment implements SMSListener {
    @InjectView(R.id.webViewProgressBar)
    public ProgressBar progressBar;
    protected SwipeRefreshLayout swipeContainer;
    private WebView webView;
    SMSApi smsApi = new SMSApi();
    View rootview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.activity_web_view, container, false);
        // Must run before progressBar is touched below, since it fills that field from rootview.
        ButterKnife.inject(this, rootview);
        webView = (WebView) rootview.findViewById(R.id.webView);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // WebChromeClient reports progress from 0 to 100, so the bar's maximum matches that range.
        progressBar.setMax(100);
        // The nested class is a WebChromeClient, the client type that receives onProgressChanged.
        webView.setWebChromeClient(new webViewClient());
        // This page stays visible until the about info arrives; CoreApplication supplies the API
        // key.
        webView.loadUrl("https://sms-provider.example/mobileapi/v2/aboutus/?apikey=" + CoreApplication.getInstance().getApiKey());
        // The listener is set before the request so the AboutInfo result has a receiver.
        smsApi.setSMSListener(this);
        smsApi.getAboutInfo();
        return rootview;
    }

    /**
     * Only AboutInfo acts on a result; failures and all other callbacks are ignored, so after a
     * failed request the page loaded from the URL remains.
     */
    @Override
    public void requestFailed(String message) {

    }

    @Override
    public void loginInfoUpdated(LoginInfo loginInfo) {

    }

    @Override
    public void inboxListUpdated(InboxMessage inboxList) {

    }

    @Override
    public void dashboardInfoUpdated(Dashboard dashboard) {

    }

    @Override
    public void newsInfoUpdated(News.NewsDetail[] news) {

    }

    @Override
    public void sentListUpdated(SentMessage sentLists) {

    }

    @Override
    public void transactionListUpdated(Transaction transactionList) {

    }

    @Override
    public void plansListUpdated(Plans planlist) {

    }

    @Override
    public void templatesListUpdated(TemplateMessage templateMessage) {

    }

    @Override
    public void lineListInfoUpdated(LineList lineList) {

    }

    @Override
    public void AccountListInfoUpdated(AccountInfo accountInfo) {

    }

    @Override
    public void AboutInfo(About about) {
        // The about text is loaded as HTML with an empty base URL and UTF-8 so non-Latin text
        // decodes correctly, replacing the URL-loaded page; the null history URL records none.
        String summary = about.getAbout();
        String mimeType = "text/html";
        String encoding = "utf-8";
        webView.loadDataWithBaseURL("", summary, mimeType, encoding, null);
    }

    @Override
    public void GroupListUpdated(GroupContact groupContacts) {

    }

    @Override
    public void SentSearchListUpdated(SentMessagesSearch sentMessagesSearch) {

    }

    @Override
    public void SendMessageInfoUpdated(SendMessage sendMessage) {

    }

    @Override
    public void InboxSearchListUpdated(InboxMessageSearch messagesSearch) {

    }

    @Override
    public void changePassUpdated(ChangePass changePass) {

    }

    @Override
    public void versionControlUpdated(Version version) {

    }

    @Override
    public void receiveLineListInfoUpdated(LineList rxlineList) {

    }

    /**
     * An inner, non-static class so it can reach progressBar; it updates the bar and then still
     * calls super.
     */
    private class webViewClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }
}
