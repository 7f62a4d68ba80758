/*
 * Lists the account's transactions from the API in a RecyclerView under a pull-to-refresh spinner.
 * onCreateView sends the first request and shows the spinner, and pulling down checks the
 * connection and sends another. Answers return through SMSListener: transactionListUpdated fills
 * the adapter and the empty-list text, while requestFailed handles failures. A Snackbar reports a
 * missing connection. The preference methods store and read the list's string form under one key.
 */
package com.welladex.parsasms.Fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.welladex.parsasms.Adapters.TransactionAdapter;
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
import com.welladex.parsasms.Utils.ErrHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Loads the transaction list from the API and shows it in a pull-to-refresh list. Failed requests
 * are re-sent at most twice.
 */
public class TransactionFragment extends Fragment implements TransactionAdapter.OnTransactionCardClickedListener, SMSListener {
    /**
     * Holds the latest no-connection snackbar; each failed check makes a new one.
     */
    private Snackbar snackbar = null;
    protected RecyclerView recyclerView = null;
    protected LinearLayoutManager llm;
    protected SwipeRefreshLayout swipeContainer;
    protected View rootView = null;
    public static final String TITLE = "تراکنش ها";
    protected ProgressBar progressBar = null;
    private TransactionAdapter adapter;
    /**
     * Current list from the last successful response; null until one arrives.
     */
    List<Transaction.TransactionDetail> arraylist;
    TextView transaction;

    SMSApi smsApi = new SMSApi();
    /**
     * Counts failed requests for requestFailed; pull-to-refresh does not reset it.
     */
    int failures = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.sent_sms_fragment, container, false);
        // Reuses the sent-messages layout; its TextView with id sent serves as this screen's
        // empty-list label.
        transaction = (TextView) rootView.findViewById(R.id.sent);
        smsApi.getTransactionInfo(CoreApplication.getInstance().getApiKey());
        smsApi.setSMSListener(this);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.listView);
        llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);
        // The adapter is attached to the list only once data arrives, in transactionListUpdated or
        // LoadPreferences.
        adapter = new TransactionAdapter(getActivity(), this);
        swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
        // Posted so it runs once the layout is attached, when the spinner can show. It checks the
        // connection but sends nothing, since the request above is already out.
        swipeContainer.post(new Runnable() {
            @Override
            public void run() {
                checkInternetConnection();
                swipeContainer.setRefreshing(true);
            }
        });
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The request is sent whether or not the check found a connection. During a pull
                // the layout shows the spinner itself.
                checkInternetConnection();
                smsApi.getTransactionInfo(CoreApplication.getInstance().getApiKey());
            }

        });

        return rootView;
    }

    @Override
    public void onResume() {
        // The cast needs a host that is an AppCompatActivity with a support action bar set.
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(TITLE);
    }

    @Override
    public void transactionCardClicked(Transaction.TransactionDetail TransactionData) {

    }

    /**
     * Stores arraylist's toString under "LISTS"; commit writes at once and blocks until done.
     */
    protected void SavePreferences(String key, String value) {
        SharedPreferences data = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = data.edit();
        editor.putString("LISTS", arraylist.toString());
        editor.commit();
    }

    /**
     * Reads the "LISTS" string, falling back to the current list's string, and gives the adapter a
     * list holding just that one string.
     */
    protected void LoadPreferences() {
        SharedPreferences data = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String dataSet = data.getString("LISTS", arraylist.toString());
        ArrayList list = new ArrayList<>();
        list.add(dataSet);
        adapter.setTransactionList(list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void requestFailed(String msg) {
        // A failed request is re-sent at most twice in this screen's life; after that a failure
        // stops the spinner and is shown.
        if (failures++ < 2) {
            // Trace: failures of 0 and 1 re-send. From the third failure on, including those after
            // any later pull, every failure goes straight to the message branch.
            smsApi.getTransactionInfo(CoreApplication.getInstance().getApiKey());
        } else {
            // Stops the spinner, which transactionListUpdated would otherwise stop.
            swipeContainer.setRefreshing(false);
            if (getActivity() != null)
                ErrHandler.showMsg("خطا در ارتباط با سرور", getActivity());
        }
    }

    @Override
    public void loginInfoUpdated(LoginInfo loginInfo) {

    }

    @Override
    public void inboxListUpdated(InboxMessage inboxLists) {

    }

    @Override
    public void dashboardInfoUpdated(Dashboard dashboardObj) {

    }

    @Override
    public void newsInfoUpdated(News.NewsDetail[] newsInfoArray) {

    }

    @Override
    public void sentListUpdated(SentMessage sentListss) {

    }

    @Override
    public void transactionListUpdated(Transaction transactionList) {
        // The spinner stops for any response, successful or not.
        swipeContainer.setRefreshing(false);
        if (transactionList.getResult()) {
            // Arrays.asList wraps the response array as a fixed-size list.
            arraylist = Arrays.asList(transactionList.getTransactionList());
            if (arraylist.size() == 0) {
                transaction.setText("تراکنشی موجود نیست.");
            } else {
                transaction.setText("");
            }
        } else {
            Toast.makeText(getActivity(), "خطا در ارتباط با سرور", Toast.LENGTH_LONG).show();
        }
        // On an unsuccessful result, the previous list is given to the adapter, or null if there
        // has been no success yet.
        adapter.setTransactionList(arraylist);
        // Setting the adapter again makes the list rebuild from the new data.
        recyclerView.setAdapter(adapter);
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
    public void AboutInfo(About info) {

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
    public void GroupListUpdated(GroupContact groupContact) {

    }

    @Override
    public void SentSearchListUpdated(SentMessagesSearch sentMessagesSearch) {

    }

    @Override
    public void versionControlUpdated(Version versionControl) {

    }

    @Override
    public void receiveLineListInfoUpdated(LineList lineList) {

    }

    /**
     * Asks ConnectionChecker whether the device has a network connection. If not, it shows an
     * indefinite snackbar whose retry action only runs this check again; no request is sent from
     * it. Returns the check's result.
     */
    protected boolean checkInternetConnection() {
        ConnectionChecker connectionChecker = new ConnectionChecker(getActivity());
        boolean result = connectionChecker.isConnectingToInternet();

        if (!result) {
            snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "لطفا اتصال دستگاه به اینترنت را بررسی نمایید.", Snackbar.LENGTH_INDEFINITE)
                    .setAction("تلاش مجدد", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            checkInternetConnection();
                        }
                    });
            snackbar.show();
        }

        return result;
    }

}
