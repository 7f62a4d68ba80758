/*
 * Runs one version check per creation. onCreate binds the views, sets the default Calligraphy font
 * and sends the request through its own SMSApi with itself as listener. The answer comes back
 * through versionControlUpdated, which fills the texts and decides whether to show the update
 * button, or through requestFailed, which only shows a toast. Every other SMSListener callback is
 * left empty because this screen sends no other request.
 */
package com.welladex.parsasms.Dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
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

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Activity that asks the server for the latest app version on start and compares it with the
 * installed one; when the server's is newer, a button opens its download url.
 */
public class VersionControlDialog extends AppCompatActivity implements SMSListener {
    /**
     * These fields are package-visible rather than private because the generated
     * VersionControlDialog$$ViewInjector assigns them directly; they stay null until
     * ButterKnife.inject runs.
     */
    @InjectView(R.id.version_tv_current)
    TextView tvCurrent;
    @InjectView(R.id.version_tv_latest)
    TextView tvLatest;
    @InjectView(R.id.version_tv_status)
    TextView tvStatus;
    @InjectView(R.id.version_btn_update)
    Button btnUpdate;

    /**
     * One SMSApi per activity instance, used only for the version request.
     */
    SMSApi smsApi = new SMSApi();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version_control_dialog);
        ButterKnife.inject(this);
        // initDefault sets the app-wide default font, which the CalligraphyContextWrapper from
        // attachBaseContext applies to inflated views.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/IRANSansMobile.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );
        // The listener is registered before the request is sent, so the answer has this activity
        // to report to.
        smsApi.setSMSListener(this);
        smsApi.versionControl();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void versionControlUpdated(final Version version) {
        PackageInfo packageInfo;
        // If the lookup of the app's own package fails, the method returns and the texts stay
        // blank.
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        // Shows the version name and code, for example 1.0 (1); the comparison below uses only the
        // numeric versionCode.
        tvCurrent.setText("نسخه نصب شده: " + packageInfo.versionName + " (" + packageInfo.versionCode + ")");
        tvLatest.setText("آخرین نسخه: " + version.getVersion());
        // getVersion is boxed, so the null check comes first to keep the unboxing in the
        // comparison from throwing. With server version 2 and installed code 1, 2 > 1 shows the
        // button; an equal, lower or missing version reports the app as current.
        if (version.getVersion() != null && version.getVersion() > packageInfo.versionCode) {
            tvStatus.setText("نسخه جدید برنامه موجود است.");
            btnUpdate.setVisibility(View.VISIBLE);
            btnUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The url is read at click time from the captured Version and opened by
                    // whatever app handles ACTION_VIEW for it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getUrl())));
                }
            });
        } else {
            tvStatus.setText("برنامه به روز است.");
        }
    }

    /**
     * Only shows a toast; the texts and the button keep whatever they showed before.
     */
    @Override
    public void requestFailed(String message) {
        Toast.makeText(this, "خطا در ارتباط.لطفا دوباره تلاش نمایید.", Toast.LENGTH_LONG).show();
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
    public void SendMessageInfoUpdated(SendMessage sendMessage) {
    }

    @Override
    public void InboxSearchListUpdated(InboxMessageSearch inboxMessageSearch) {
    }

    @Override
    public void changePassUpdated(ChangePass changePass) {
    }

    @Override
    public void receiveLineListInfoUpdated(LineList lineList) {
    }
}
