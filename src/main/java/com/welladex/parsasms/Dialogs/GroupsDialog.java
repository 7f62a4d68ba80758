/*
 * Lets the user check any number of contact groups in a list and hands the checked
 * GroupContact.Group objects to a GroupContactsEventListener. onCreateDialog either reuses groups
 * loaded earlier by this instance or requests them from SMSApi, showing a progress bar until
 * smsListener receives the reply. A reply fills the parallel lists groupContactsList and
 * groupContactsStrList and binds an ArrayAdapter in multiple choice mode; a failure triggers
 * retries before an error message. The choose button maps checked row positions back to groups, so
 * setGroupContactsEventListener has to be called first.
 */
package com.welladex.parsasms.Dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.crashlytics.android.Crashlytics;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GroupsDialog extends DialogFragment {

    ProgressBar progressBar;
    ListView listView;
    ArrayAdapter<String> adapter;
    GroupContactsEventListener groupContactsEventListener;
    /**
     * Starts empty rather than null, so the reuse test in onCreateDialog fails on the first show.
     * After a reply it is a fixed-size list over the server array, in the same order as the
     * adapter rows.
     */
    List<GroupContact.Group> groupContactsList = new ArrayList<>();
    /**
     * Row labels for the adapter. GroupListUpdated appends to it and nothing clears it.
     */
    ArrayList<String> groupContactsStrList = new ArrayList<>();
    private View rootview;

    SMSApi smsApi = new SMSApi();
    /**
     * Trace of the test below: the first failure sees 0 and the second sees 1, so both retry; the
     * third sees 2 and reports. The counter is never reset for this instance.
     */
    int failures = 0;
    SMSListener smsListener = new SMSListener() {
        @Override
        public void requestFailed(String message) {
            // A failure issues the same group request again right away, at most twice for this
            // fragment; after that the progress bar hides and the failure is shown.
            if (failures++ < 2) {
                // The retry reuses the same smsApi, whose listener is already smsListener, so its
                // result lands here again.
                smsApi.getGroupListInfo(CoreApplication.getInstance().getApiKey());
            } else {
                progressBar.setVisibility(View.INVISIBLE);
                if (getActivity() != null)
                    ErrHandler.showMsg("خطا در ارتباط با سرور", getActivity());
            }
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
            // Hidden before the adapter work, so it goes away even when that work throws.
            progressBar.setVisibility(View.INVISIBLE);
            groupContactsList = Arrays.asList(groupContact.getGrouplist());
            for (GroupContact.Group g : groupContact.getGrouplist()) {
                groupContactsStrList.add(g.getGroupName());
            }
            try {
                // ArrayAdapter needs R.layout.multiple_choice to be a TextView, since no text view
                // id is given.
                adapter = new ArrayAdapter<String>(getActivity(), R.layout.multiple_choice, groupContactsStrList);
                listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                listView.setAdapter(adapter);
            } catch (Exception ex) {
                // The failure is only logged, and the list stays without rows.
                Crashlytics.logException(ex);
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

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        rootview = View.inflate(getActivity(), R.layout.listview, null);
        listView = (ListView) rootview.findViewById(R.id.listView);
        progressBar = (ProgressBar) rootview.findViewById(R.id.progressBar);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("مخاطبین");
        alertDialogBuilder.setView(rootview);
        alertDialogBuilder.setPositiveButton("انتخاب", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int id) {
                // In multiple choice mode, unchecked rows can remain in this array with the value
                // false, hence the valueAt test. keyAt gives the row position. The array is null
                // until the groups have loaded.
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                ArrayList<GroupContact.Group> selectedItems = new ArrayList<>();
                for (int i = 0; checked != null && i < checked.size(); i++) {
                    int position = checked.keyAt(i);
                    if (checked.valueAt(i)) {
                        // position indexes groupContactsList directly because the rows were built
                        // from the same array in the same order.
                        selectedItems.add(groupContactsList.get(position));
                    }
                }
                // Runs even with nothing checked, passing an empty list. Groups arrive in
                // ascending row order, since SparseBooleanArray keeps its keys sorted.
                groupContactsEventListener.onGroupSelected(selectedItems);
            }
        });
        alertDialogBuilder.setNegativeButton("خروج", new DialogInterface.OnClickListener() {
            // AlertDialog dismisses itself after any button click, so an empty handler is enough
            // to close.
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        // Reuse the already loaded groups, otherwise fetch them
        if (groupContactsList != null && groupContactsList.size() > 0) {
            // adapter here is the one built by the earlier reply, so the old rows come back
            // without a new request.
            progressBar.setVisibility(View.INVISIBLE);
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            listView.setAdapter(adapter);
        } else {
            smsApi.getGroupListInfo(CoreApplication.getInstance().getApiKey());
            smsApi.setSMSListener(smsListener);
        }

        return alertDialogBuilder.create();
    }

    /**
     * Must be set before the choose button is pressed, because its handler calls the listener
     * unconditionally.
     */
    public void setGroupContactsEventListener(GroupContactsEventListener groupContactsEventListener) {
        this.groupContactsEventListener = groupContactsEventListener;
    }

    public interface GroupContactsEventListener {
        void onGroupSelected(ArrayList<GroupContact.Group> selected);
    }
}
