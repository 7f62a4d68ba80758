/*
 * Shows the account's plans in a pull-to-refresh RecyclerView. On view creation it asks SMSApi for
 * the plans with the application's API key and registers itself as the listener. The reply arrives
 * in plansListUpdated, which stops the refresh spinner, turns the array into a list and gives it
 * to PlansAdapter before attaching that adapter. Both the posted startup step and the
 * pull-to-refresh handler run checkInternetConnection, which only shows a retry snackbar and never
 * blocks a request. Every other SMSListener callback and the card-click handler have empty bodies.
 */
package com.welladex.parsasms.Fragments;

import android.os.Bundle;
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
import android.widget.Toast;

import com.welladex.parsasms.Adapters.PlansAdapter;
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

import java.util.Arrays;
import java.util.List;

public class PlansFragment extends Fragment implements PlansAdapter.OnPlansCardClickedListener, SMSListener {
    /**
     * Set as the action bar title on every onResume.
     */
    public static final String TITLE = "تعرفه ها";

    private Snackbar snackbar = null;
    protected SwipeRefreshLayout swipeContainer;

    protected LinearLayoutManager llm;
    private PlansAdapter adapter;
    protected RecyclerView recyclerView = null;
    protected View rootView = null;
    protected ProgressBar progressBar = null;

    /**
     * One SMSApi per fragment instance; its replies reach this fragment because onCreateView
     * registers it as the listener.
     */
    SMSApi smsApi = new SMSApi();
    /**
     * Holds the last successful plan array as a fixed-size list view from Arrays.asList; a failed
     * reply leaves it as it was, and that value is what the adapter receives.
     */
    List<Plans.PlansDetail> list;
    /**
     * Inflates the sent_sms_fragment layout, which supplies the listView and swipeContainer ids
     * looked up below, and sends the first plans request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.sent_sms_fragment, container, false);

        // The adapter is created below but only attached to the RecyclerView in plansListUpdated,
        // so the list has no adapter until the first reply.
        smsApi.getPlansList(CoreApplication.getInstance().getApiKey());
        smsApi.setSMSListener(this);




        recyclerView = (RecyclerView) rootView.findViewById(R.id.listView);

        llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);
        adapter = new PlansAdapter(getActivity(), PlansFragment.this);
        swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
        // Posting defers the connection check and the spinner until the view's message queue runs
        // after layout; calling setRefreshing(true) directly in onCreateView may not show the
        // indicator.
        swipeContainer.post(new Runnable() {
            @Override
            public void run() {
                checkInternetConnection();
                swipeContainer.setRefreshing(true);
            }
        });
        // The gesture starts the spinner itself; this only reissues the request, and
        // plansListUpdated stops the spinner when the reply comes.
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                checkInternetConnection();
                smsApi.getPlansList(CoreApplication.getInstance().getApiKey());
            }
        });
        return rootView;

    }

    /**
     * The cast requires the host to be an AppCompatActivity with a support action bar.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(TITLE);
    }


    @Override
    public void plansCardClicked(Plans.PlansDetail PlansData) {

    }

    @Override
    public void requestFailed(String message) {

    }

    /**
     * The callbacks from here on, apart from plansListUpdated, have empty bodies; in this class
     * the SMSApi is only asked for the plans list.
     */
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

    /**
     * Stops the spinner first whatever the outcome. On success the reply's array becomes the list;
     * on failure a long toast appears and the earlier list is kept and passed on again.
     */
    @Override
    public void plansListUpdated(Plans planlist) {
        swipeContainer.setRefreshing(false);
        if (planlist.isResult()) {
            list = Arrays.asList(planlist.getPlanlist());
        } else {
            Toast.makeText(getActivity(), "خطا در ارتباط با سرور", Toast.LENGTH_LONG).show();
        }
        adapter.setPlansDataList(list);
        recyclerView.setAdapter(adapter);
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
    public void versionControlUpdated(Version version) {

    }

    @Override
    public void receiveLineListInfoUpdated(LineList lineList) {

    }

    /**
     * Checks connectivity through ConnectionChecker; when offline it shows an indefinite snackbar
     * whose retry action calls this method again, so a new snackbar appears on each failed retry
     * until a check passes. It sends no request itself and only returns the result to the caller.
     */
    protected boolean checkInternetConnection() {
        ConnectionChecker connectionChecker = new ConnectionChecker(getActivity());
        boolean isConnectingToInternet = connectionChecker.isConnectingToInternet();
        if (!isConnectingToInternet) {
            snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "لطفا اتصال دستگاه به اینترنت را بررسی نمایید.", Snackbar.LENGTH_INDEFINITE).setAction("تلاش مجدد", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkInternetConnection();
                }
            });
            snackbar.show();
        }
        return isConnectingToInternet;
    }
}
