/*
 * Shows the account's sent SMS messages in a list and lets the user search them. When the view is
 * created, it asks SMSApi for the sent list, and for the line list if none is cached, then
 * registers itself as the listener. The results come back through SMSListener callbacks, which
 * turn server items into Message objects and hand them to the adapter. Swipe-to-refresh requests
 * the sent list again. The floating button opens a search dialog whose results replace the list.
 * Failed requests share one counter that allows two automatic retries over the fragment's whole
 * life.
 */
package com.welladex.parsasms.Fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welladex.parsasms.Adapters.SentMessageAdapter;
import com.welladex.parsasms.Core.CoreApplication;
import com.welladex.parsasms.Core.SMSApi;
import com.welladex.parsasms.Core.SMSListener;
import com.welladex.parsasms.Dialogs.SmsDetailsDialog;
import com.welladex.parsasms.Models.About;
import com.welladex.parsasms.Models.AccountInfo;
import com.welladex.parsasms.Models.ChangePass;
import com.welladex.parsasms.Models.Dashboard;
import com.welladex.parsasms.Models.GroupContact;
import com.welladex.parsasms.Models.InboxMessage;
import com.welladex.parsasms.Models.InboxMessageSearch;
import com.welladex.parsasms.Models.LineList;
import com.welladex.parsasms.Models.LoginInfo;
import com.welladex.parsasms.Models.Message;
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
import com.welladex.parsasms.Utils.JDF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SentSmsFragment extends Fragment implements SentMessageAdapter.OnSentMessageCardClickedListener, SMSListener {
    public static final String TITLE = "پیام های ارسالی";
    protected RecyclerView recyclerView = null;
    protected LinearLayoutManager llm;
    protected View rootView = null;
    private SentMessageAdapter adapter;
    private FloatingActionButton fab;
    private Snackbar snackbar = null;
    protected SwipeRefreshLayout swipeContainer;
    protected ProgressBar progressBar = null;
    SMSApi smsApi = new SMSApi();
    /**
     * Counts failed requests of any kind and is never reset, so only the first two failures in
     * this fragment's life cause a retry.
     */
    int failures = 0;
    /**
     * Holds the last sent list as a fixed-size view over the server array; it is only read here to
     * check whether the list is empty.
     */
    List<SentMessage.SentList> list;
    /**
     * Status label that shows the empty-list text or nothing; both the full list and the search
     * results set it.
     */
    TextView sent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sent_sms_cordinator, container, false);
        sent = (TextView) rootView.findViewById(R.id.sent);
        // The sent list is requested before the listener is registered at the line below. Lines
        // are only fetched when CoreApplication has none cached; lineListInfoUpdated then stores
        // them for the search spinner.
        smsApi.getSentList(CoreApplication.getInstance().getApiKey());
        if (CoreApplication.getInstance().getLineNumbers() == null)
            smsApi.getLineListInfo(CoreApplication.getInstance().getApiKey());
        smsApi.setSMSListener(this);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.listView);
        llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);

        // The adapter is only attached to the RecyclerView when a sent list or search result
        // arrives, so the list stays blank until then.
        adapter = new SentMessageAdapter(getActivity(), this);
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSearch();
            }
        });

        swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
        // Posting defers this until the layout has run, so setRefreshing(true) shows the spinner;
        // sentListUpdated or the final requestFailed turns it off again.
        swipeContainer.post(new Runnable() {
            @Override
            public void run() {
                checkInternetConnection();
                swipeContainer.setRefreshing(true);
            }
        });
        // The connectivity check only shows a snackbar; the request below is sent whether or not
        // the device is connected.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                checkInternetConnection();
                smsApi.getSentList(CoreApplication.getInstance().getApiKey());
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(TITLE);
    }

    /**
     * Builds and shows a search dialog with a sender line, a recipient number and a start date. It
     * validates the recipient on the positive button and then calls getSentSearchListInfo; the
     * answer comes back through SentSearchListUpdated.
     */
    public void onSearch() {

        final View view = View.inflate(getActivity(), R.layout.dialog_send_search, null);
        final NumberPicker npFromYear = (NumberPicker) view.findViewById(R.id.npFromYear);
        final NumberPicker npFromMonth = (NumberPicker) view.findViewById(R.id.npFromMonth);
        final NumberPicker npFromDay = (NumberPicker) view.findViewById(R.id.npFromDay);
        final Spinner spinnerFromNumber = (Spinner) view.findViewById(R.id.spinnerFromNumber);
        final TextView tvToNumber=(TextView)view.findViewById(R.id.tvToNumber);

        ArrayAdapter spinnerAdapter;

        // The lines may not have arrived yet; the spinner is empty then.
        String[] lines = CoreApplication.getInstance().getLineNumbers();
        // Lines come from CoreApplication's cache, which this fragment fills in
        // lineListInfoUpdated.
        spinnerAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, lines != null ? lines : new String[0]);
        spinnerFromNumber.setAdapter(spinnerAdapter);
        JDF jdf = new JDF();
        // JDF supplies today's date in the Iranian calendar. The pickers start on today, and the
        // year picker only offers this year and the next.
        int fromYear =jdf.getIranianYear(), fromMonth =jdf.getIranianMonth(), fromDay = jdf.getIranianDay();
        npFromYear.setMinValue(fromYear);
        npFromYear.setMaxValue(fromYear + 1);
        npFromMonth.setMinValue(1);
        npFromMonth.setMaxValue(12);
        npFromMonth.setDisplayedValues(CoreApplication.getMonthsNames());
        npFromDay.setMinValue(1);
        // The day range is fixed at 1 to 31 whatever month is picked.
        npFromDay.setMaxValue(31);
        npFromYear.setValue(fromYear);
        npFromMonth.setValue(fromMonth);
        npFromDay.setValue(fromDay);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("جستجو در پیام های ارسالی");
        builder.setView(view);

        // The positive button's real handler is set after show() so the dialog stays open on invalid input
        final AlertDialog dialog = builder
                .setPositiveButton("جستجو", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .setNegativeButton("بستن", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling just closes the dialog; nothing is requested.
                        dialog.cancel();
                    }
                }).create();
        dialog.show();
        // The button's listener is replaced after show(), which is the point where getButton
        // returns a real button. With this listener the dialog no longer closes on its own when
        // the button is pressed.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the recipient field is checked; the sender is whatever item the spinner has
                // selected.
                if(tvToNumber.getText().length()==0){
                    tvToNumber.setError("شماره گیرنده را وارد کنید!");
                }
                else {
                    String fromday = String.valueOf(npFromDay.getValue());
                    String frommonth = String.valueOf(npFromMonth.getValue());
                    // Day and month are zero-padded to two digits: month 3 and day 7 become "03"
                    // and "07", so the request date is written as year/03/07.
                    if (npFromDay.getValue() < 10) {
                        fromday = "0" + npFromDay.getValue();
                    }
                    if (npFromMonth.getValue() < 10) {
                        frommonth = "0" + npFromMonth.getValue();
                    }
                    String fromDate = npFromYear.getValue() + "/" + frommonth + "/" + fromday;
                    smsApi.getSentSearchListInfo(CoreApplication.getInstance().getApiKey(), String.valueOf(spinnerFromNumber.getSelectedItem()), tvToNumber.getText().toString(), fromDate);
                    Log.e("from", String.valueOf(spinnerFromNumber.getSelectedItem()));
                    Log.e("to", tvToNumber.getText().toString());
                    Log.e("date", fromDate);

                    // The dialog closes only after a valid search has been sent; an empty
                    // recipient leaves it open with the error shown.
                    dialog.dismiss();
                }
            }
        });

    }

    @Override
    public void sentCardClicked(Message message) {
        // Opens the details screen, passing the tapped message's date, sender, receiver and text
        // as extras under these keys.
        Intent detailsIntent = new Intent(getActivity(), SmsDetailsDialog.class);
        detailsIntent.putExtra("detailed_item_date", message.getDate());
        detailsIntent.putExtra("detailed_item_sender", message.getFromNumber());
        detailsIntent.putExtra("detailed_item_receiver", message.getToNumber());
        detailsIntent.putExtra("detailed_item_message", message.getMessage());
        startActivity(detailsIntent);
    }

    /**
     * Any failed request, whichever call it came from, triggers a fresh sent-list request, at most
     * twice in this screen's life; after that a failure stops the spinner and is shown.
     */
    @Override
    public void requestFailed(String message) {
        // The post-increment lets failures 0 and 1 retry, while the third failure falls through to
        // the else branch. The retry is always a sent-list request, even when the failed call was
        // a search or a line-list request.
        if (failures++ < 2) {
            smsApi.getSentList(CoreApplication.getInstance().getApiKey());
        } else {
            // Stops the refresh spinner, because no further request will clear it.
            swipeContainer.setRefreshing(false);
            // The callback can arrive after the fragment has left its activity, so the error is
            // only shown while an activity is attached.
            if (getActivity() != null)
                ErrHandler.showMsg("خطا در ارتباط با سرور", getActivity());
        }
    }

    @Override
    public void loginInfoUpdated(LoginInfo loginInfo) {

    }

    @Override
    public void inboxListUpdated(InboxMessage inboxList) {

    }

    @Override
    public void dashboardInfoUpdated(Dashboard dashboard) {

    }

    @Override
    public void newsInfoUpdated(News.NewsDetail[] newsDetails) {

    }

    @Override
    public void sentListUpdated(SentMessage sentList) {
        // The search button is made visible as soon as a sent-list response arrives, whether or
        // not it succeeded.
        fab.setVisibility(View.VISIBLE);
        swipeContainer.setRefreshing(false);
        List<Message> messages = new ArrayList<Message>();
        // When the server reports no result, a toast is shown and the empty messages list is still
        // passed to the adapter, which clears whatever was displayed.
        if (sentList.isResult()) {
            list = Arrays.asList(sentList.getSentList());
            if (list.size() == 0) {
                sent.setText("پیامی موجود نیست.");
            } else {
                sent.setText("");
            }
            // Each server item is copied into a Message with its date, sender, receiver, text,
            // status and time, in the server's order.
            for (SentMessage.SentList msg : sentList.getSentList()) {
                messages.add(new Message.MessageBuilder()
                        .setDate(msg.getDate())
                        .setFromNumber(msg.getSender())
                        .setToNumber(msg.getReciver()).setMessage(msg.getMessage()).setStatusText(msg.getStatus()).setTime(msg.getTime()).createMessage());
            }
        } else {
            Toast.makeText(getActivity(), "خطا در ارتباط با سرور", Toast.LENGTH_LONG).show();


        }
        // The adapter gets a new list and is re-attached on every response, so the previous
        // contents are replaced rather than added to.
        adapter.setMessageDataList(messages);
        recyclerView.setAdapter(adapter);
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
        // Caching the lines lets onSearch fill its spinner and lets onCreateView skip fetching
        // them again.
        CoreApplication.getInstance().setLineNumbers(lineList.getLinenumbers());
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
        // Unlike sentListUpdated, a failed search shows no message and leaves the label unchanged,
        // but it still clears the displayed list. It also does not touch the refresh spinner.
        List<Message> messages = new ArrayList<Message>();
        if (sentMessagesSearch.isResult()) {
            for (SentMessagesSearch.Sent msg : sentMessagesSearch.getSendlist()) {
                messages.add(new Message.MessageBuilder()
                        .setDate(msg.getSendDate())
                        .setFromNumber(msg.getFromNumber())
                        .setToNumber(msg.getToNumber()).setMessage(msg.getMessage()).setStatusText(msg.getStatusText()).setTime(msg.getSendTime()).createMessage());
            }
            // The empty-list text is based on the search results, so an empty search shows it even
            // when the full list had messages.
            if (messages.size() == 0) {
                sent.setText("پیامی موجود نیست.");
            } else {
                sent.setText("");
            }
        }

        adapter.setMessageDataList(messages);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void SendMessageInfoUpdated(SendMessage sendMessage) {

    }

    @Override
    public void InboxSearchListUpdated(InboxMessageSearch inboxMessagesearch) {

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

    /**
     * Checks connectivity and, when the device is offline, shows an indefinite snackbar whose
     * retry action runs this check again. Each retry that still finds no connection shows another
     * snackbar. The returned value is not used by the callers in this class.
     */
    protected boolean checkInternetConnection() {
        ConnectionChecker connectionChecker = new ConnectionChecker(getActivity());
        boolean isConnected = connectionChecker.isConnectingToInternet();

        if (!isConnected) {
            // The snackbar is anchored to the activity's content view rather than to this
            // fragment's layout.
            snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "لطفا اتصال دستگاه به اینترنت را بررسی نمایید.", Snackbar.LENGTH_INDEFINITE)
                    .setAction("تلاش مجدد", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            checkInternetConnection();
                        }
                    });
            snackbar.show();

        }

        return isConnected;
    }


}
