/*
 * Dialog fragment that fetches the account's message templates and lists them. onCreateDialog
 * inflates a list layout, starts a templates request with the application's API key, registers
 * smsListener, and builds an alert dialog around the list. When the API reports a templates
 * result, templatesListUpdated keeps the templates in list and shows them through a
 * TemplateMessagesAdapter. Every other callback of smsListener has an empty body.
 * setTemplateMessageEventListener stores a listener and an EditText supplied by the caller.
 */
package com.welladex.parsasms.Dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.welladex.parsasms.Adapters.TemplateMessagesAdapter;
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

import java.util.Arrays;
import java.util.List;

public class TemplateMessagesDialog extends DialogFragment {

    /**
     * Inflated list layout that becomes the dialog's content view.
     */
    private View rootView;
    private TemplateMessageEventListener templateMessageEventListener;

    // Request API Services
    SMSApi smsApi = new SMSApi();

    // Templates shown in the list
    private List<TemplateMessage.Template> list;


    /**
     * Filled only from templatesListUpdated, once a result arrives.
     */
    private ListView mListView;

    /**
     * Set together with the listener by setTemplateMessageEventListener.
     */
    EditText tvTemplate;


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because the AlertDialog supplies the container when setView is
        // called.
        rootView = View.inflate(getActivity(), R.layout.listview, null);
        mListView = (ListView) rootView.findViewById(R.id.listView);

        // Each call to onCreateDialog sends a new request; the result comes back through
        // smsListener, which is registered on the next line.
        smsApi.getTemplatesList(CoreApplication.getInstance().getApiKey());
        smsApi.setSMSListener(smsListener);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(rootView)
                .setTitle("گروه ها")
                .setPositiveButton("انتخاب", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .setNegativeButton("بستن", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
        ;


        return builder.create();
    }

    /**
     * Stores both arguments as given, with no null checks.
     */
    public void setTemplateMessageEventListener(TemplateMessageEventListener templateMessageEventListener, EditText tvTemplate) {
        this.templateMessageEventListener = templateMessageEventListener;
        this.tvTemplate = tvTemplate;
    }

    public interface TemplateMessageEventListener {
    }


    // Callbacks for API request results.
    SMSListener smsListener = new SMSListener() {
        @Override
        public void requestFailed(String error) {

        }

        @Override
        public void dashboardInfoUpdated(Dashboard dashboard) {

        }


        @Override
        public void loginInfoUpdated(LoginInfo loginInfo) {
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
        public void receiveLineListInfoUpdated(LineList lineListInfo) {

        }


        @Override
        public void AccountListInfoUpdated(AccountInfo accountInfo) {

        }

        @Override
        public void newsInfoUpdated(News.NewsDetail[] newsDetails) {

        }

        @Override
        public void inboxListUpdated(InboxMessage inboxList) {
        }

        @Override
        public void AboutInfo(About about) {
        }

        @Override
        public void templatesListUpdated(TemplateMessage templateList) {
            // Arrays.asList wraps the returned array in a fixed-size list, so list cannot be added
            // to or removed from.
            TemplateMessagesDialog.this.list = Arrays.asList(templateList.getTemplates());
            // A new adapter is made on each result and replaces any earlier one, so the list shows
            // only the latest templates.
            mListView.setAdapter(new TemplateMessagesAdapter(getActivity(), list));
        }

        @Override
        public void GroupListUpdated(GroupContact groupContactList) {

        }

        @Override
        public void lineListInfoUpdated(LineList lineListInfo) {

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

}
