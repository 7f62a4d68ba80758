/*
 * Shows the signed-in account's details in a screen. onCreate loads the layout, binds the views,
 * sets the default font, asks SMSApi for the account info with the API key from CoreApplication,
 * and registers the screen as its listener. A successful reply lands in AccountListInfoUpdated,
 * which copies the fields into the text views. A failed request lands in requestFailed, which
 * repeats the request a limited number of times before showing an error. All other callbacks are
 * empty.
 */
package com.welladex.parsasms.Dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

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
import com.welladex.parsasms.Utils.ErrHandler;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Fields are package-private so the generated AccountInfoDialog$$ViewInjector in the same package
 * can assign them.
 */
public class AccountInfoDialog extends AppCompatActivity implements SMSListener {

    @InjectView(R.id.account_tv_user)
    TextView tvUser;
    @InjectView(R.id.account_tv_name)
    TextView tvName;
    @InjectView(R.id.account_tv_plan)
    TextView tvPlan;
    @InjectView(R.id.account_tv_phone)
    TextView tvPhone;
    @InjectView(R.id.account_tv_mobile)
    TextView tvMobile;
    @InjectView(R.id.account_tv_reg_date)
    TextView tvRegDate;
    @InjectView(R.id.account_tv_last_login)
    TextView tvLastLogin;
    @InjectView(R.id.account_tv_city)
    TextView tvCity;
    @InjectView(R.id.account_tv_email)
    TextView tvEmail;

    /**
     * Each screen creates its own SMSApi instance and registers itself on it.
     */
    SMSApi smsApi = new SMSApi();
    /**
     * Counts failed requests over the screen's life; it is never reset, not even by a later
     * success.
     */
    int failures = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_info_dialog);

        // Must follow setContentView, since the injector looks the views up in the inflated
        // layout.
        ButterKnife.inject(this);

        // Sets Calligraphy's process-wide default font. ChangePassword makes the same call, so
        // each screen repeats one global setting.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/IRANSansMobile.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        smsApi.getAccountInfo(CoreApplication.getInstance().getApiKey());
        smsApi.setSMSListener(this);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply the configured font to views inflated
        // by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void requestFailed(String message) {
        // retry loading the account info, at most twice in this screen's life
        if (failures++ < 2) {
            // The post-increment compares the old count. Failures 0 and 1 retry and leave the
            // count at 1 and 2, while failure 2 and later show the message, so the request is sent
            // at most three times in total.
            smsApi.getAccountInfo(CoreApplication.getInstance().getApiKey());
        } else {
            ErrHandler.showMsg("خطا در ارتباط.لطفا دوباره تلاش نمایید.", this);
        }
    }

    @Override
    public void loginInfoUpdated(LoginInfo login) {

    }

    @Override
    public void inboxListUpdated(InboxMessage messages) {

    }

    @Override
    public void dashboardInfoUpdated(Dashboard dashboard) {

    }

    @Override
    public void newsInfoUpdated(News.NewsDetail[] newsDetails) {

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

    /**
     * Copies each string as returned, so the two dates appear in whatever form the server sends.
     */
    @Override
    public void AccountListInfoUpdated(AccountInfo accountInfo) {

        // When the result flag is false, nothing is shown and the text views keep their layout
        // values.
        if (accountInfo.isResult()) {

            tvUser.setText(accountInfo.getUsername());
            tvName.setText(accountInfo.getFullname());
            tvPlan.setText(accountInfo.getPlanname());
            tvEmail.setText(accountInfo.getEmail());
            tvPhone.setText(accountInfo.getPhone());
            tvMobile.setText(accountInfo.getContactmobile());
            tvCity.setText(accountInfo.getCity());
            tvLastLogin.setText(accountInfo.getLastlogin());
            tvRegDate.setText(accountInfo.getRegisterdate());
        }
    }

    @Override
    public void AboutInfo(About about) {

    }

    @Override
    public void GroupListUpdated(GroupContact groupContact) {

    }

    @Override
    public void SentSearchListUpdated(SentMessagesSearch sentMessagesSearch) {

    }
    @Override
    public void SendMessageInfoUpdated(SendMessage sendMessage) {

    }

    @Override
    public void InboxSearchListUpdated(InboxMessageSearch inboxMessageSearch) {

    }

    @Override
    public void changePassUpdated(ChangePass changePass) {

    }

    @Override
    public void versionControlUpdated(Version version) {

    }

    @Override
    public void receiveLineListInfoUpdated(LineList lineList) {

    }
}
