/*
 * Shows an alert dialog holding a list layout and asks SMSApi for the account's contact groups,
 * using the API key held by CoreApplication. The reply comes back through smsListener. A
 * successful result is stored in list, and a failure shows an error message while the fragment
 * still has an activity. setGroupContactsEventListener keeps a listener and an edit text for the
 * caller.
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

import java.util.Arrays;
import java.util.List;

public class GroupContactsDialog extends DialogFragment {

    private GroupContactsEventListener groupContactsEventListener;

    private View rootView;

    /**
     * Null until a successful reply arrives. Arrays.asList gives a fixed-size list backed by the
     * returned array, so adding or removing entries throws.
     */
    private List<GroupContact.Group> list;

    private ListView mListView;

    /**
     * Each fragment instance owns its SMSApi, and onCreateDialog attaches smsListener to it. A
     * second onCreateDialog on the same instance issues a new request.
     */
    SMSApi smsApi = new SMSApi();
    /**
     * SMSListener forces every callback to be implemented. Only the group list result and a failure
     * are acted on here; every other callback does nothing.
     */
    SMSListener smsListener = new SMSListener() {
        @Override
        public void requestFailed(String message) {
            // getActivity() returns null once the fragment is detached, for instance when the
            // dialog closed before the reply came, and the message needs an activity to show in.
            if (getActivity() != null)
                ErrHandler.showMsg("خطا در ارتباط با سرور", getActivity());
        }

        @Override
        public void loginInfoUpdated(LoginInfo loginInfo) {

        }

        @Override
        public void inboxListUpdated(InboxMessage inboxMessage) {

        }

        @Override
        public void dashboardInfoUpdated(Dashboard dashboard) {

        }

        @Override
        public void newsInfoUpdated(News.NewsDetail[] newsDetails) {

        }

        @Override
        public void sentListUpdated(SentMessage sentMessage) {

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
            // When the result flag is false, list keeps its earlier value, which is null on the
            // first reply.
            if(groupContact.isResult()) {
                list = Arrays.asList(groupContact.getGrouplist());
            }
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
    };

    EditText tvGroup;

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the same listview layout as GroupsDialog and PhoneContactsDialog; only its list
        // view is looked up here.
        rootView = View.inflate(getActivity(), R.layout.listview, null);
        mListView = (ListView) rootView.findViewById(R.id.listView);

        // The key comes from the CoreApplication singleton at the moment the dialog is built.
        smsApi.getGroupListInfo(CoreApplication.getInstance().getApiKey());
        smsApi.setSMSListener(smsListener);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Each setter returns the builder, so the chain configures the view, title and both
        // buttons on one builder.
        builder.setView(rootView).setTitle("گروه ها").setPositiveButton("انتخاب", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int id) {

            }
        }).setNegativeButton("بستن", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int id) {
                // Close only dismisses the dialog; the stored group list is left as it is.
                dialogInterface.dismiss();
            }
        });
        return builder.create();
    }

    /**
     * Both arguments are only stored.
     */
    public void setGroupContactsEventListener(GroupContactsEventListener groupContactsEventListener, EditText tvContactsGroup) {
        this.groupContactsEventListener = groupContactsEventListener;
        this.tvGroup = tvContactsGroup;
    }

    public interface GroupContactsEventListener {

    }

}
