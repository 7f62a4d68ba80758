/*
 * Dialog fragment that lets the user pick one message template and passes the pick to a
 * TemplateMessagesEventListener. On first build it requests templates from the API, showing a
 * progress bar while the request is pending. templatesListUpdated stores the templates, copies
 * each template's text into a string list, and shows that list in single-choice mode. If this
 * instance already holds templates when the dialog is built again, the stored adapter is reused
 * and no request is sent. requestFailed resends the request while counting failures, and the
 * "انتخاب" button maps the checked row back to its template and hands it to the listener.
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

public class TemplatesDialog extends DialogFragment {

    private View rootview;

    /**
     * Called without a null check when "انتخاب" is pressed, so setTemplateMessageEventListener
     * must be called before the dialog is shown.
     */
    TemplateMessagesEventListener templateMessagesEventListener;

    /**
     * After one load, row i of the list view shows the text of templateMessagesList.get(i); the
     * positive button relies on this to turn a checked row back into its template.
     */
    List<TemplateMessage.Template> templateMessagesList = new ArrayList<>();

    /**
     * Holds the text shown in each row and is the backing list of adapter.
     */
    ArrayList<String> templateMessagesStrList = new ArrayList<>();

    ArrayAdapter<String> adapter;
    ListView listView;
    ProgressBar progressBar;

    SMSApi smsApi = new SMSApi();
    /**
     * Counts failed requests for the life of this fragment; the shown code only increments it.
     */
    int failures = 0;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        rootview = View.inflate(getActivity(), R.layout.listview, null);
        listView = (ListView) rootview.findViewById(R.id.listView);
        // Stays visible until a result or the final failure hides it.
        progressBar = (ProgressBar) rootview.findViewById(R.id.progressBar);


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("پیام های آماده");
        builder.setView(rootview);

        builder.setPositiveButton("انتخاب", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int id) {
                // The sparse array can hold positions whose value is false, so valueAt is checked.
                // In single-choice mode at most one item is collected, and none if nothing was
                // picked. It is null until the list has loaded.
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                ArrayList<TemplateMessage.Template> selectedItems = new ArrayList<TemplateMessage.Template>();
                for (int i = 0; checked != null && i < checked.size(); i++) {
                    // Item position in adapter
                    int position = checked.keyAt(i);
                    // Add the item if it is checked
                    if (checked.valueAt(i))
                        selectedItems.add(templateMessagesList.get(position));
                }

                // Runs even when nothing was checked, so the listener gets an empty list in that
                // case.
                templateMessagesEventListener.onTemplateSelected(selectedItems);
            }
        });
        // The handler is empty; AlertDialog closes itself when one of its buttons is clicked.
        builder.setNegativeButton("خروج", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        // A non-empty templateMessagesList means this instance already received templates, so the
        // stored adapter is attached and the progress bar hidden at once.
        if (templateMessagesList != null && templateMessagesList.size() > 0) {
            progressBar.setVisibility(View.INVISIBLE);
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listView.setAdapter(adapter);

        } else {
            // Request API services.
            smsApi.getTemplatesList(CoreApplication.getInstance().getApiKey());
            // The listener is registered right after the request; results and failures come back
            // through smsListener.
            smsApi.setSMSListener(smsListener);
        }

        return builder.create();
    }

    public void setTemplateMessageEventListener(TemplateMessagesEventListener templateMessagesEventListener) {
        this.templateMessagesEventListener = templateMessagesEventListener;
    }

    public interface TemplateMessagesEventListener {
        void onTemplateSelected(ArrayList<TemplateMessage.Template> selectedTemplates);
    }

    // Callbacks for API request results.
    SMSListener smsListener = new SMSListener() {
        @Override
        public void requestFailed(String error) {
            // A failure resends the same request, at most twice for this fragment; after that
            // the progress bar hides and the failure is shown.
            if (failures++ < 2) {
                smsApi.getTemplatesList(CoreApplication.getInstance().getApiKey());
            } else {
                progressBar.setVisibility(View.INVISIBLE);
                // getActivity returns null once the fragment is detached; the error message is
                // then skipped, but the progress bar is still hidden.
                if (getActivity() != null)
                    ErrHandler.showMsg("خطا در ارتباط با سرور", getActivity());
            }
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
            // Hidden first, so the spinner goes away even if building the adapter below fails.
            progressBar.setVisibility(View.INVISIBLE);

            // Replaces the previous list with a fixed-size list backed by the returned array.
            templateMessagesList = Arrays.asList(templateList.getTemplates());

            for (TemplateMessage.Template template : templateList.getTemplates()) {
                // Texts are appended in the same order as the templates, which keeps row positions
                // matched to templateMessagesList on the first load.
                templateMessagesStrList.add(template.getTemplate_message());
            }

            try{
                // Any exception while building or attaching the adapter is logged to Crashlytics
                // instead of crashing the app, and the list then stays empty.
                adapter = new ArrayAdapter<String>(getActivity(), R.layout.single_choice, templateMessagesStrList);
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                listView.setAdapter(adapter);

            } catch (Exception ex) {
                Crashlytics.logException(ex);
            }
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
