/*
 * Runs the login screen: it picks a layout by platform level, restores saved credentials and sends
 * typed or demo credentials to SMSApi. Replies come back through the smsListener field. A
 * successful reply stores the API key on CoreApplication, opens MainActivity and requests the line
 * list, which the listener then stores as well. A failed reply or request dismisses the progress
 * dialog and shows a toast. The remember checkbox decides whether each click writes or clears the
 * "portal" preferences, and a failed connection check offers a retry snackbar that reinstalls the
 * login handler.
 */
package com.welladex.parsasms.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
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
import com.welladex.parsasms.Utils.ConnectionChecker;
import com.onesignal.OneSignal;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LoginActivity2 extends AppCompatActivity {
    private static final String TAG = "LoginActivity";

    @InjectView(R.id.input_userName) EditText userNameText;
    @InjectView(R.id.input_password) EditText passwordText;
    @InjectView(R.id.btn_login) Button loginButton;
    @InjectView(R.id.textView_demo) TextView tvDemo;
    @InjectView(R.id.remember_checkBox) CheckBox rememberCheckBox;
    ProgressDialog progressDialog;
    SMSApi smsApi;
    /**
     * Mirrors the checkbox through its change listener rather than being read from the widget at
     * click time.
     */
    boolean remember;
    /**
     * Holds the most recent retry snackbar; each failed connection check replaces it with a new
     * one.
     */
    private Snackbar snackbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 17 and up get the RTL layout, and only those levels also get the RTL decor direction
        // set further down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setContentView(R.layout.activity_login_2_rtl);
        }
        else{
            setContentView(R.layout.activity_login_2);
        }
        // The push user id is stored on CoreApplication for later use; the registration id is only
        // logged, and only when non-null.
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                Log.e("debug", "User:" + userId);
                CoreApplication.getInstance().setPushId(userId);
                if (registrationId != null) {
                    Log.e("debug", "registrationId:" + registrationId);
                }
            }
        });

        progressDialog = new ProgressDialog(LoginActivity2.this,
                R.style.Base_V7_Theme_AppCompat_Light_Dialog);
        progressDialog.setTitle("لطفا صبر کنید...");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        // Must follow setContentView and come before any widget field is touched, since it fills
        // those fields from the inflated layout.
        ButterKnife.inject(this);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/IRANSansMobile.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int color = ContextCompat.getColor(LoginActivity2.this,R.color.primary_lime_green);
            window.setStatusBarColor(color);
        }
        // The listener is attached here, before any login call, so every reply reaches
        // smsListener.
        smsApi = new SMSApi();
        smsApi.setSMSListener(smsListener);
        rememberCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                remember = isChecked;
            }
        });
        // With nothing saved, the fields get empty strings and the box stays unchecked. With
        // REMEMBER saved as true, setChecked changes the state from false to true, which fires the
        // listener and sets remember to true.
        SharedPreferences sharedPreferences = getSharedPreferences("portal", 0);
        userNameText.setText(sharedPreferences.getString("USER_NAME", ""));
        passwordText.setText(sharedPreferences.getString("PASSWORD", ""));
        rememberCheckBox.setChecked(sharedPreferences.getBoolean("REMEMBER",false));
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName = userNameText.getText().toString();
                String pass = passwordText.getText().toString();
                // When checked, all three keys are written. When unchecked, the whole "portal"
                // file is cleared, including credentials from any earlier remembered login.
                if (remember) {
                    SharedPreferences sharedPreferences = getSharedPreferences("portal", 0);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("USER_NAME", userName);
                    editor.putString("PASSWORD", pass);
                    editor.putBoolean("REMEMBER",remember);
                    editor.commit();
                } else {
                    // Unchecking remember forgets what an earlier login saved.
                    getSharedPreferences("portal", 0).edit().clear().commit();
                }
                // The && short-circuits, so the connection check and its snackbar run only after
                // validate passes. validate itself always checks both fields.
                if (validate(userName,pass) && checkInternetConnection()) {
                    progressDialog.show();
                    login(userName, pass);
                    loginButton.setEnabled(true);
                }
            }
        });

        // The demo login skips validate and the remember step, and uses credentials from string
        // resources.
        tvDemo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkInternetConnection()) return;
                progressDialog.show();
                login(getString(R.string.demo_user), getString(R.string.demo_pass));
                Log.w("dddd","ddd");
                loginButton.setEnabled(true);
            }
        });
    }

    /**
     * Only requestFailed, loginInfoUpdated and lineListInfoUpdated do any work here; every other
     * callback is left empty.
     */
    SMSListener smsListener = new SMSListener() {
        @Override
        public void requestFailed(String code) {
            progressDialog.dismiss();
            Toast.makeText(LoginActivity2.this, "خطا در ارتباط.لطفا دوباره تلاش نمایید." , Toast.LENGTH_LONG).show();
        }

        @Override
        public void loginInfoUpdated(LoginInfo loginInfo) {
            if(loginInfo.getResult()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        Intent intent = new Intent(LoginActivity2.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
                // The key must be stored first, because the next line reads it back from
                // CoreApplication to request the line list.
                CoreApplication.getInstance().setApiKey(loginInfo.getApikey());
                smsApi.getLineListInfo(CoreApplication.getInstance().getApiKey());

            }
            else {
                progressDialog.dismiss();
                Toast.makeText(LoginActivity2.this, "نام کاربری یا رمز عبور اشتباه است." , Toast.LENGTH_LONG).show();

            }
        }

        @Override
        public void inboxListUpdated(InboxMessage inboxList) {
        }

        @Override
        public void newsInfoUpdated(News.NewsDetail[] newsDetails) {

        }
        @Override
        public void sentListUpdated(SentMessage sentMassageList) {

        }

        @Override
        public void dashboardInfoUpdated(Dashboard dashboard) {

        }

        @Override
        public void transactionListUpdated(Transaction transaction) {

        }

        @Override
        public void plansListUpdated(Plans plans) {

        }

        @Override
        public void templatesListUpdated(TemplateMessage templateMessage) {

        }

        @Override
        public void receiveLineListInfoUpdated(LineList lineList) {

        }

        @Override
        public void lineListInfoUpdated(LineList lineList) {
            Log.e("apikey", "line list received");
            CoreApplication.getInstance().setLineNumbers(lineList.getLinenumbers());
        }

        @Override
        public void AccountListInfoUpdated(AccountInfo accountInfo) {

        }

        @Override
        public void AboutInfo(About about) {

        }

        @Override
        public void GroupListUpdated(GroupContact contactGroup) {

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
    };



    @Override
    protected void attachBaseContext(Context newBase) {

        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));

    }

    /**
     * Returns nothing; the outcome arrives later through smsListener's loginInfoUpdated or
     * requestFailed.
     */
    public void login(String username, String password){
        smsApi.getLoginInfo(username, password);
    }
    /**
     * Both fields are checked even when the first fails, so both errors can show at once. A
     * non-empty field has its error cleared. For example, an empty user name with password "x"
     * marks the user name, clears the password error and returns false.
     */
    public boolean validate(String userName, String pass) {
        boolean valid = true;

        if (userName.isEmpty()) {
            userNameText.setError("نام کاربری را وارد کنید");
            valid = false;
        } else {
            userNameText.setError(null);
        }

        if (pass.isEmpty()) {
            passwordText.setError("رمز عبور را وارد کنید.");
            valid = false;
        } else {
            passwordText.setError(null);
        }

        return valid;
    }
    /**
     * A new ConnectionChecker is built on every call. If the device is offline, an indefinite
     * snackbar offers a retry that calls this method again. On success the retry calls refresh; on
     * another failure it shows a fresh snackbar.
     */
    protected boolean checkInternetConnection() {
        ConnectionChecker connectionChecker = new ConnectionChecker(this);
        boolean isConnected = connectionChecker.isConnectingToInternet();
        if (!isConnected) {
            snackbar = Snackbar.make(findViewById(android.R.id.content),
                    "لطفا اتصال دستگاه به اینترنت را بررسی نمایید.",
                    Snackbar.LENGTH_INDEFINITE).setAction("تلاش مجدد", new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (checkInternetConnection()) refresh();
                }
            });
            snackbar.show();

        }
        return isConnected;
    }

    /**
     * Replaces the login click handler set in onCreate. The new handler runs the same remember
     * step and validate, then calls login without the connection check or showing the progress
     * dialog.
     */
    private void refresh() {
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName = userNameText.getText().toString();
                String pass = passwordText.getText().toString();
                if (remember) {
                    SharedPreferences sharedPreferences = getSharedPreferences("portal", 0);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("USER_NAME", userName);
                    editor.putString("PASSWORD", pass);
                    editor.putBoolean("REMEMBER",remember);
                    editor.commit();
                } else {
                    // Unchecking remember forgets what an earlier login saved.
                    getSharedPreferences("portal", 0).edit().clear().commit();
                }
                if (validate(userName,pass)){
                    login(userName,pass);
                    loginButton.setEnabled(true);
                }
            }
        });
    }
}
