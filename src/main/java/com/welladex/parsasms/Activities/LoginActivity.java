/*
 * Runs the sign-in screen: it restores saved credentials, reveals the login form on demand,
 * validates input, checks connectivity and asks SMSApi to log in with typed or demo credentials.
 * Results come back through smsListener. On success the activity starts MainActivity, stores the
 * returned API key in CoreApplication and requests the line list, whose numbers
 * lineListInfoUpdated stores there too. The remember flag, kept in step with the checkbox, decides
 * whether each login click saves the credentials to the "portal" preferences or clears them. When
 * the connectivity check fails, a snackbar's retry action can call refresh, which swaps in new
 * click listeners.
 */
package com.welladex.parsasms.Activities;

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

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class LoginActivity extends AppCompatActivity {
    private static final String TAG = "LoginActivity";

    @InjectView(R.id.input_userName) EditText userNameText;
    @InjectView(R.id.input_password) EditText passwordText;
    @InjectView(R.id.btn_login) Button loginButton;
    @InjectView(R.id.btn_demo) Button demoButton;
    @InjectView(R.id.btn_account) Button accountButton;
    @InjectView(R.id.remember_checkBox) CheckBox rememberCheckBox;
    private Snackbar snackbar;

    /**
     * Created in onCreate and bound to smsListener; every login request goes through it.
     */
    SMSApi smsApi;
    /**
     * Mirrors the checkbox state, and stays false until the checkbox listener first fires.
     */
    boolean remember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Forces a right-to-left layout where the API supports it, which is 17 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        // This must run after setContentView so the injected fields find their views, since the
        // code below uses them right away.
        ButterKnife.inject(this);
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/IRANSansMobile.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());

        // Status bar colouring is available from API 21; it needs system bar background drawing
        // switched on and translucency switched off.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.primary_lime_green));
        }
        smsApi = new SMSApi();
        // smsListener is a field initialiser, so it is already set by the time onCreate runs.
        smsApi.setSMSListener(smsListener);

        // The form starts hidden, and only the account button reveals it.
        userNameText.setVisibility(View.GONE);
        passwordText.setVisibility(View.GONE);
        loginButton.setVisibility(View.GONE);
        rememberCheckBox.setVisibility(View.GONE);

        // The listener is registered before the saved state is restored below, so restoring
        // REMEMBER as true fires it and sets remember too.
        rememberCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                remember = isChecked;
            }
        });

        // Mode 0 is MODE_PRIVATE; missing keys fall back to empty text and false.
        SharedPreferences sharedPreferences = getSharedPreferences("portal", 0);
        userNameText.setText(sharedPreferences.getString("USER_NAME", ""));
        passwordText.setText(sharedPreferences.getString("PASSWORD", ""));
        rememberCheckBox.setChecked(sharedPreferences.getBoolean("REMEMBER", false));

        accountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                accountButton.setVisibility(View.GONE);
                userNameText.setVisibility(View.VISIBLE);
                passwordText.setVisibility(View.VISIBLE);
                rememberCheckBox.setVisibility(View.VISIBLE);
                loginButton.setVisibility(View.VISIBLE);

            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Credentials are saved or cleared before validation, so even empty or rejected
                // input is written when remember is set.
                String email = userNameText.getText().toString();
                String password = passwordText.getText().toString();

                if(remember) {
                    SharedPreferences sharedPreferences = getSharedPreferences("portal", 0);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("USER_NAME", email);
                    editor.putString("PASSWORD", password);
                    editor.putBoolean("REMEMBER", remember);
                    editor.commit();
                } else {
                    // Unchecking remember forgets what an earlier login saved.
                    getSharedPreferences("portal", 0).edit().clear().commit();
                }

                // The && short-circuits, so connectivity, and its snackbar, is only checked once
                // both fields are filled.
                if (validate(email, password) && checkInternetConnection()) {
                    login(email, password);
                    loginButton.setEnabled(true);
                }

            }
        });

        demoButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Demo login skips validate, because its credentials come from string resources.
                if (!checkInternetConnection()) return;
                login(getString(R.string.demo_user), getString(R.string.demo_pass));
                loginButton.setEnabled(true);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply the default font to the views this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void login(String userName, String password) {
        // The outcome is reported through smsListener's loginInfoUpdated or requestFailed, not
        // returned here.
        smsApi.getLoginInfo(userName, password);
    }

    public boolean validate(String userName, String password) {
        // Both fields are always checked, so each one shows or clears its own error. For example,
        // an empty user name with a typed password sets the user error, clears the password error
        // and returns false. Input is not trimmed, so a single space counts as filled.
        boolean valid = true;

        if (userName.isEmpty()) {
            userNameText.setError("نام کاربری را وارد کنید");
            valid = false;
        } else {
            userNameText.setError(null);
        }

        if (password.isEmpty()) {
            passwordText.setError("رمز عبور را وارد کنید.");
            valid = false;
        } else {
            passwordText.setError(null);
        }
        return valid;
    }

    protected boolean checkInternetConnection() {
        // Each call builds a new ConnectionChecker. When offline, it shows an indefinite snackbar
        // whose retry action runs this check again; that shows another snackbar if the device is
        // still offline, and calls refresh on success.
        ConnectionChecker connectionChecker = new ConnectionChecker(this);
        boolean isConnected = connectionChecker.isConnectingToInternet();
        if (!isConnected) {
            snackbar = Snackbar
                    .make(findViewById(android.R.id.content), "لطفا اتصال دستگاه به اینترنت را بررسی نمایید.", Snackbar.LENGTH_INDEFINITE)
                    .setAction("تلاش مجدد", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (checkInternetConnection())
                                refresh();
                        }
                    });
            snackbar.show();
        }
        return isConnected;
    }

    private void refresh() {
        // Replaces the login and demo listeners set in onCreate. The replacements do the same
        // saving and validation but no longer call checkInternetConnection.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = userNameText.getText().toString();
                String password = passwordText.getText().toString();

                if(remember) {
                    SharedPreferences sharedPreferences = getSharedPreferences("portal", 0);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("USER_NAME", email);
                    editor.putString("PASSWORD", password);
                    editor.putBoolean("REMEMBER", remember);
                    editor.commit();
                } else {
                    // Unchecking remember forgets what an earlier login saved.
                    getSharedPreferences("portal", 0).edit().clear().commit();
                }

                if (validate(email, password)) {
                    login(email, password);
                    loginButton.setEnabled(true);
                }

            }
        });

        demoButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                login(getString(R.string.demo_user), getString(R.string.demo_pass));
                loginButton.setEnabled(true);
            }
        });
    }


    /**
     * Callbacks from smsApi; only requestFailed, loginInfoUpdated and lineListInfoUpdated do
     * anything here.
     */
    SMSListener smsListener = new SMSListener() {
        @Override
        public void requestFailed(String message) {
            // The message passed in is ignored and a fixed text is shown instead.
            Toast.makeText(LoginActivity.this, "خطا در ارتباط.لطفا دوباره تلاش نمایید.", Toast.LENGTH_LONG).show();
        }

        @Override
        public void loginInfoUpdated(final LoginInfo login) {
            // On success, navigation is posted to the UI thread while the API key is stored and
            // the line list requested in this callback. The listener stays registered after
            // finish, so lineListInfoUpdated can still fire.
            if (login.getResult()) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
                CoreApplication.getInstance().setApiKey(login.getApikey());
                smsApi.getLineListInfo(CoreApplication.getInstance().getApiKey());

            }
            else {
                // A false result only shows a toast, and the form stays as it is.
                Toast.makeText(LoginActivity.this, "نام کاربری یا رمز عبور اشتباه است.", Toast.LENGTH_LONG).show();
            }


        }

        @Override
        public void receiveLineListInfoUpdated(LineList linelist) {

        }

        @Override
        public void dashboardInfoUpdated(Dashboard dashboard) {

        }

        @Override
        public void inboxListUpdated(InboxMessage inboxMessage) {

        }

        @Override
        public void sentListUpdated(SentMessage sentMessage) {

        }

        @Override
        public void templatesListUpdated(TemplateMessage templateMessage) {

        }

        @Override
        public void AboutInfo(About aboutInfo) {

        }

        @Override
        public void newsInfoUpdated(News.NewsDetail[] newsInfo) {

        }

        @Override
        public void plansListUpdated(Plans transactionList) {

        }

        @Override
        public void transactionListUpdated(Transaction transactionList) {

        }

        @Override
        public void GroupListUpdated(GroupContact groupContact) {

        }

        @Override
        public void SentSearchListUpdated(SentMessagesSearch sentMessagesSearches) {

        }

        @Override
        public void SendMessageInfoUpdated(SendMessage sendMessages) {

        }

        @Override
        public void InboxSearchListUpdated(InboxMessageSearch inboxMessageSearch) {

        }

        @Override
        public void AccountListInfoUpdated(AccountInfo accountInfo) {

        }

        @Override
        public void versionControlUpdated(Version version) {

        }

        @Override
        public void changePassUpdated(ChangePass changePass) {

        }

        @Override
        public void lineListInfoUpdated(LineList lineList) {
            Log.e("apikey", "line list received");
            // Stores the numbers on the shared CoreApplication instance, where the API key is also
            // kept.
            CoreApplication.getInstance().setLineNumbers(lineList.getLinenumbers());
        }
    };

}
