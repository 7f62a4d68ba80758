/*
 * Lets the user change the account password. onCreate loads the layout, binds the views, sets the
 * default font, registers the screen as SMSApi's listener and attaches itself as the button's
 * click handler. A click reads the three inputs, checks them locally and only then calls
 * SMSApi.changePassword with the stored API key. The reply arrives in changePassUpdated, which
 * shows a success or error toast. Every other callback, including requestFailed, is empty.
 */
package com.welladex.parsasms.Dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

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

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Package-private view fields let ChangePassword$$ViewInjector assign them.
 */
public class ChangePassword extends AppCompatActivity implements View.OnClickListener,SMSListener {

    @InjectView(R.id.chngPass_tv_currentPass)
    EditText etCurrentPass;
    @InjectView(R.id.chngPass_tv_newPass)
    EditText etNewPass;
    @InjectView(R.id.chngPass_tv_confirmPass)
    EditText etConfirmPass;
    @InjectView(R.id.chngPass_btn_change)
    Button btnChangePass;

    SMSApi smsApi = new SMSApi();

    /**
     * Hold the values read on the last click; each click overwrites them.
     */
    String currentPass;
    String newPass;
    String confirmPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);

        ButterKnife.inject(this);

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/IRANSansMobile.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        // The listener is registered in onCreate, before any click can send a request.
        smsApi.setSMSListener(this);
        btnChangePass.setOnClickListener(this);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Does not check which view was clicked; this screen only attaches itself to btnChangePass.
     */
    @Override
    public void onClick(View view) {

        currentPass = etCurrentPass.getText().toString();
        newPass = etNewPass.getText().toString();
        confirmPass = etConfirmPass.getText().toString();

        // The current password needs at least one character, and the new one and its repeat need
        // at least six each. Example: current "x", new "abc123" and repeat "abc124" pass here,
        // then fail the equality check below.
        if (currentPass.length() >= 1 && newPass.length() >= 6 && confirmPass.length() >= 6) {
            // The comparison is exact and case-sensitive, with no trimming of spaces.
            if (newPass.equals(confirmPass)) {
                // The old and new passwords are sent as typed; confirmPass is only used for the
                // local check.
                smsApi.changePassword(CoreApplication.getInstance().getApiKey(), currentPass, newPass);
            } else {
                Toast.makeText(this, "تکرار رمز عبور اشتباه است.", Toast.LENGTH_LONG).show();
            }
        } else {
            // Any failed length check, an empty current password included, shows this same
            // minimum-length message.
            Toast.makeText(this, "طول رمز عبور باید حداقل ۶ کاراکتر باشد.", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Failed requests are not reported here, so the user sees no toast when the request itself
     * fails.
     */
    @Override
    public void requestFailed(String message) {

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

    @Override
    public void AccountListInfoUpdated(AccountInfo accountInfo) {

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
    public void InboxSearchListUpdated(InboxMessageSearch inboxMessageSearch) {

    }

    @Override
    public void SendMessageInfoUpdated(SendMessage sendMessage) {

    }

    @Override
    public void changePassUpdated(ChangePass changePass) {

        // A false result gives only a generic error toast. The screen is not closed in either
        // case, so the user can try again.
        if (changePass.isResult()) {
            Toast.makeText(this, "رمز عبور با موفقیت تغییر یافت.", Toast.LENGTH_LONG).show();
        }else {
            Toast.makeText(this, "خطا", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void versionControlUpdated(Version version) {

    }

    @Override
    public void receiveLineListInfoUpdated(LineList lineList) {

    }
}
