/*
 * Lists received SMS messages for the account and lets the user filter them by sender, receiving
 * line and date range. At creation it requests the inbox and the receiving line numbers;
 * inboxListUpdated converts the inbox reply into Message objects for ReceivedMessageAdapter, and
 * receiveLineListInfoUpdated stores the line numbers and makes the search button visible. onSearch
 * builds a dialog whose receiver spinner is filled from those stored numbers, and a valid submit
 * sends a search whose reply, in InboxSearchListUpdated, replaces the shown list. Tapping a card
 * opens SmsDetailsDialog with that message's fields.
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
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.welladex.parsasms.Adapters.ReceivedMessageAdapter;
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

public class ReceivedMessageFragment extends Fragment
		implements ReceivedMessageAdapter.OnReceivedMessageCardClickedListener, SMSListener {
	public static final String TITLE = "پیام های دریافتی";

	private Snackbar snackbar = null;
	protected SwipeRefreshLayout swipeContainer;

	protected LinearLayoutManager llm;
	private ReceivedMessageAdapter adapter;

	protected RecyclerView recyclerView = null;
	protected View rootView = null;
	protected ProgressBar progressBar = null;

	private FloatingActionButton fab;

	TextView received;
	SMSApi smsApi = new SMSApi();
	/**
	 * Counts failures reported to requestFailed for every request type, searches included;
	 * pull-to-refresh does not reset it.
	 */
	int failures = 0;
	/**
	 * Raw inbox entries from the last successful inbox reply; the adapter is given converted
	 * Message objects instead.
	 */
	List<InboxMessage.Message> list;
	/**
	 * Receiving line numbers from receiveLineListInfoUpdated; onSearch offers them as the receiver
	 * spinner's choices.
	 */
	private String[] lineNumbers;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		rootView = inflater.inflate(R.layout.receive_sms_cordinator, container, false);

		// The TextView with id sent serves as the empty-list label: it shows a notice when a reply
		// has no messages and is cleared otherwise.
		received = (TextView) rootView.findViewById(R.id.sent);

		recyclerView = (RecyclerView) rootView.findViewById(R.id.listView);
		// Both requests go through the one SMSApi and listener; their replies arrive in
		// inboxListUpdated and receiveLineListInfoUpdated.
		smsApi.getInboxInfo(CoreApplication.getInstance().getApiKey());
		smsApi.getReceiveLineListInfo(CoreApplication.getInstance().getApiKey());
		smsApi.setSMSListener(this);

		llm = new LinearLayoutManager(getContext());
		recyclerView.setLayoutManager(llm);
		adapter = new ReceivedMessageAdapter(getActivity(), ReceivedMessageFragment.this);

		fab = (FloatingActionButton) rootView.findViewById(R.id.fab);

		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onSearch();
			}

		});

		swipeContainer = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);

		// Posting defers the connection check and the spinner until the view's message queue runs
		// after layout, so the indicator actually appears.
		swipeContainer.post(new Runnable() {
			@Override
			public void run() {
				checkInternetConnection();
				swipeContainer.setRefreshing(true);
			}
		});

		// Refresh repeats only the inbox request; the line numbers loaded at creation stay as they
		// are.
		swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				checkInternetConnection();
				smsApi.getInboxInfo(CoreApplication.getInstance().getApiKey());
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
	 * Builds the search dialog; both the from and to pickers start at the year, month and day that
	 * JDF reports.
	 */
	public void onSearch() {
		View v = View.inflate(getActivity(), R.layout.dialog_receive_search, null);

		final Spinner receiver = (Spinner) v.findViewById(R.id.spinner_to_number);
		final TextView sender = (TextView) v.findViewById(R.id.tv_sender);

		// lineNumbers is filled by receiveLineListInfoUpdated, the same callback that makes the
		// search button visible.
		receiver.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, lineNumbers));

		final NumberPicker npFromYear = (NumberPicker) v.findViewById(R.id.npFromYear);
		final NumberPicker npFromMonth = (NumberPicker) v.findViewById(R.id.npFromMonth);
		final NumberPicker npFromDay = (NumberPicker) v.findViewById(R.id.npFromDay);
		final NumberPicker npToYear = (NumberPicker) v.findViewById(R.id.npToYear);
		final NumberPicker npToMonth = (NumberPicker) v.findViewById(R.id.npToMonth);
		final NumberPicker npToDay = (NumberPicker) v.findViewById(R.id.npToDay);

		JDF currentJalaliDate = new JDF();

		final int year = currentJalaliDate.getIranianYear();
		final int month = currentJalaliDate.getIranianMonth();
		final int day = currentJalaliDate.getIranianDay();

		// Years run from two below the reported year up to it: for year 1400 the choices are 1398,
		// 1399 and 1400. Days run 1 to 31 for every month.
		npFromYear.setMinValue(year - 2);
		npFromYear.setMaxValue(year);

		npFromMonth.setMinValue(1);
		npFromMonth.setMaxValue(12);
		// Month names replace the shown numbers 1 to 12, but getValue still returns the number,
		// which the submit handler formats.
		npFromMonth.setDisplayedValues(CoreApplication.getMonthsNames());

		npFromDay.setMinValue(1);
		npFromDay.setMaxValue(31);

		npFromYear.setValue(year);
		npFromMonth.setValue(month);
		npFromDay.setValue(day);

		npToYear.setMinValue(year - 2);
		npToYear.setMaxValue(year);

		npToMonth.setMinValue(1);
		npToMonth.setMaxValue(12);
		npToMonth.setDisplayedValues(CoreApplication.getMonthsNames());

		npToDay.setMinValue(1);
		npToDay.setMaxValue(31);

		npToYear.setValue(year);
		npToMonth.setValue(month);
		npToDay.setValue(day);

		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("جستجو در پیام های دریافتی");
		builder.setView(v);
		builder.setPositiveButton("جستجو", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.setNegativeButton("بستن", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();

			}
		});
		final AlertDialog alert = builder.create();
		// show() must come before getButton, which returns null until the dialog's views exist.
		alert.show();

		// the positive button of the shown dialog
		Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
		// replaces its click handling so the dialog stays open on invalid input
		positiveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty sender only sets an error on the field and keeps the dialog open;
				// receiver and dates are not checked.
				if (sender.getText().length() == 0) {
					sender.setError("شماره فرستنده را وارد کنید!");
				} else {
					// Day and month are zero-padded to two digits and the year is used as is: year
					// 1399, month 3, day 7 gives 1399/03/07. The to date below is built the same
					// way.
					String fromday = String.valueOf(npFromDay.getValue());
					String frommonth = String.valueOf(npFromMonth.getValue());
					if (npFromDay.getValue() < 10) {
						fromday = "0" + npFromDay.getValue();
					}
					if (npFromMonth.getValue() < 10) {
						frommonth = "0" + npFromMonth.getValue();
					}
					String fromDate = npFromYear.getValue() + "/" + frommonth + "/" + fromday;

					String today = String.valueOf(npToDay.getValue());
					String tomonth = String.valueOf(npToMonth.getValue());
					if (npToDay.getValue() < 10) {
						today = "0" + npToDay.getValue();
					}
					if (npToMonth.getValue() < 10) {
						tomonth = "0" + npToMonth.getValue();
					}
					String toDate = npToYear.getValue() + "/" + tomonth + "/" + today;

					// The receiver argument is the spinner's selected line number as text; the
					// reply arrives in InboxSearchListUpdated.
					smsApi.getReceiveSearchListInfo(CoreApplication.getInstance().getApiKey(), sender.getText().toString(),
							String.valueOf(receiver.getSelectedItem()), fromDate, toDate);
					Log.e("to",String.valueOf(receiver.getSelectedItem()));
					Log.e("from",sender.getText().toString());
					// The dialog closes right after the request is sent; the results replace the
					// list when the reply arrives.
					alert.dismiss();

				}
			}
		});

	}
	/**
	 * Starts SmsDetailsDialog as an Activity, passing the date, sender, receiver and text under
	 * the detailed_item_ extra keys.
	 */
	@Override
	public void receivedCardClicked(Message receivedMessageData) {
		Intent intent = new Intent(getActivity(), SmsDetailsDialog.class);
		intent.putExtra("detailed_item_date", receivedMessageData.getDate());
		intent.putExtra("detailed_item_sender", receivedMessageData.getFromNumber());
		intent.putExtra("detailed_item_receiver", receivedMessageData.getToNumber());
		intent.putExtra("detailed_item_message", receivedMessageData.getMessage());
		startActivity(intent);

	}

	/**
	 * Any reported failure sends both initial requests again, at most twice in this screen's life;
	 * after that a failure stops the spinner and is shown.
	 */
	@Override
	public void requestFailed(String message) {
		// Post-increment: the checks see 0 and then 1, so the third failure is the first to reach
		// the else branch, and every later one does too.
		if (failures++ < 2) {
			smsApi.getInboxInfo(CoreApplication.getInstance().getApiKey());
			smsApi.getReceiveLineListInfo(CoreApplication.getInstance().getApiKey());
		} else {
			swipeContainer.setRefreshing(false);
			// getActivity() is null once the fragment is detached, so the message is skipped then
			// while the spinner is still stopped.
			if (getActivity() != null)
				ErrHandler.showMsg("خطا در ارتباط با سرور", getActivity());
		}

	}

	@Override
	public void loginInfoUpdated(LoginInfo login) {

	}

	/**
	 * Stops the spinner, then on success keeps the raw entries in list and copies each one into a
	 * Message, mapping sender to fromNumber and receiver to toNumber; an empty reply shows the
	 * notice. On failure a toast appears and the adapter is given an empty list, which clears the
	 * rows shown before.
	 */
	@Override
	public void inboxListUpdated(InboxMessage messages) {
		swipeContainer.setRefreshing(false);
		List<Message> inboxMessages = new ArrayList<>();
		if (messages.isResult()) {
			list = Arrays.asList(messages.getReceives());
			if (list.size() == 0) {
				received.setText("پیامی موجود نیست.");
			} else {
				received.setText("");
			}
			for (InboxMessage.Message inboxMessage : messages.getReceives()) {
				inboxMessages.add(new Message.MessageBuilder()
						.setDate(inboxMessage.getDate())
						.setFromNumber(inboxMessage.getSender())
						.setToNumber(inboxMessage.getReceiver())
						.setMessage(inboxMessage.getMessage())
						.setTime(inboxMessage.getTime())
						.createMessage());
			}
		} else {
			Toast.makeText(getActivity(), "خطا در ارتباط با سرور", Toast.LENGTH_LONG).show();
		}
		adapter.setReceivedMessageDataList(inboxMessages);
		recyclerView.setAdapter(adapter);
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

	/**
	 * Handles search replies like inboxListUpdated, but reads the receive date and time fields,
	 * bases the notice on the converted list and leaves the list field unchanged.
	 */
	@Override
	public void InboxSearchListUpdated(InboxMessageSearch inboxMessageSearch) {
		List<Message> inboxMessages = new ArrayList<>();
		if (inboxMessageSearch.isResult()) {
			for (InboxMessageSearch.Inbox inboxMessage : inboxMessageSearch.getRecivelist()) {
				inboxMessages.add(new Message.MessageBuilder()
						.setDate(inboxMessage.getReceiveDate())
						.setFromNumber(inboxMessage.getFromNumber())
						.setToNumber(inboxMessage.getToNumber())
						.setMessage(inboxMessage.getMessage())
						.setTime(inboxMessage.getReceiveTime())
						.createMessage());

			}
			if (inboxMessages.size() == 0) {
				received.setText("پیامی موجود نیست.");
			} else {
				received.setText("");
			}
		} else {
			Toast.makeText(getActivity(), "خطا در ارتباط با سرور", Toast.LENGTH_LONG).show();
		}
		adapter.setReceivedMessageDataList(inboxMessages);
		recyclerView.setAdapter(adapter);

	}

	@Override
	public void changePassUpdated(ChangePass changePass) {

	}

	@Override
	public void versionControlUpdated(Version version) {

	}

	/**
	 * Shows the search button and stores the line numbers; a later line-list reply replaces them.
	 */
	@Override
	public void receiveLineListInfoUpdated(LineList lineList) {
		fab.setVisibility(View.VISIBLE);
		lineNumbers = lineList.getLinenumbers();

	}

	/**
	 * Checks connectivity; when offline it shows an indefinite snackbar whose retry action reruns
	 * this method, so it reappears until a check passes. No request is sent from here.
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
