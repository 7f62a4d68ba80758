/*
 * Composes and schedules an SMS: the user picks a sender line, types a body, adds contact or group
 * recipients and a send date, then confirms, and the message is submitted through SMSApi.
 * onCreateView binds the views and attaches smsListener to a new SMSApi. It fills the sender
 * spinner from the line numbers cached in CoreApplication, or requests them, and
 * lineListInfoUpdated then stores and shows the result. The group, template and date dialogs
 * report back through this fragment's listener methods, which write into the form fields.
 * onSendMessage validates the form, turns the fields into request values, and a confirmation
 * dialog calls the API, whose answer arrives in SendMessageInfoUpdated.
 */
package com.welladex.parsasms.Fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.ex.chips.BaseRecipientAdapter;
import com.android.ex.chips.RecipientEditTextView;
import com.android.ex.chips.recipientchip.DrawableRecipientChip;
import com.crashlytics.android.Crashlytics;
import com.welladex.parsasms.Core.CoreApplication;
import com.welladex.parsasms.Core.SMSApi;
import com.welladex.parsasms.Core.SMSListener;
import com.welladex.parsasms.Dialogs.DatePickerDialog;
import com.welladex.parsasms.Dialogs.GroupsDialog;
import com.welladex.parsasms.Dialogs.SenderNumbersDialog;
import com.welladex.parsasms.Dialogs.TemplatesDialog;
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
import com.welladex.parsasms.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SendSmsFragment extends Fragment implements View.OnClickListener, SenderNumbersDialog.SenderNumbersEventListener, com.welladex.parsasms.Dialogs.DatePickerDialog.DatePickerEventListener, GroupsDialog.GroupContactsEventListener, TemplatesDialog.TemplateMessagesEventListener {
    /**
     * Shown as the action bar title each time the fragment resumes.
     */
    public static final String TITLE ="ارسال پیام";

    @InjectView(R.id.sender_spinner)
    Spinner senderSpinner;
    @InjectView(R.id.editText_message)
    EditText etMessageBody ;
    @InjectView(R.id.textView_count)
    TextView tvCount;
    @InjectView(R.id.textView_language)
    TextView tvLanguage;
    @InjectView(R.id.imageButton_template)
    ImageButton ibTemplate;
    @InjectView(R.id.editText_contact_recievers)
    EditText etContactRecievers;
    @InjectView(R.id.editText_group_recievers)
    EditText etGroupRecievers;
    @InjectView(R.id.imageButton_groups)
    ImageButton ibGroups;
    @InjectView(R.id.textView_date)
    EditText tvDate;
    @InjectView(R.id.imageButton_calendar)
    ImageButton ibCalendar;
    @InjectView(R.id.btn_send)
    Button btnSend ;

    /**
     * The dialogs are created once with the fragment and reused on every button press.
     */
    DatePickerDialog datePickerDialog = new DatePickerDialog();
    TemplatesDialog templatesDialog = new TemplatesDialog();
    GroupsDialog groupsDialog = new GroupsDialog();

    String items[]=  CoreApplication.getInstance().getLineNumbers();
    SMSApi smsApi;

    private Snackbar snackbar;
    /**
     * The request values that onSendMessage prepares. An empty field is sent as the literal text
     * "null".
     */
    String receivers;
    String groups;
    String date;
    /**
     * The last selection from GroupsDialog, in the same order as the names written into
     * etGroupRecievers, so onSendMessage can pair them by position.
     */
    private ArrayList<GroupContact.Group> groupsList;
    View rootview;
    private int random;
    /**
     * The same view as etContactRecievers, looked up again as the chips type for its tokenizer and
     * adapter.
     */
    RecipientEditTextView phoneRetv;
    /**
     * The request code that onActivityResult checks for a contact pick.
     */
    static final int RQS_PICK_CONTACT = 1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // API 17 and above get the ltr layout, and older versions get the other one.
        if (Build.VERSION.SDK_INT >= 17) {
            rootview = inflater.inflate(R.layout.send_sms_fragment_ltr, container, false);
        } else {
            rootview = inflater.inflate(R.layout.send_sms_fragment, container, false);

        }
        // Must follow inflation and come before any use of the injected fields below, which are
        // null until then.
        ButterKnife.inject(this, rootview);
        Utils.askForContactPermission(getActivity());
        // Keeps the keyboard hidden when the screen opens, and pans the window rather than
        // resizing it when the keyboard shows.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        smsApi = new SMSApi();
        smsApi.setSMSListener(smsListener);

        // When no line numbers are cached yet, they are fetched, and lineListInfoUpdated stores
        // them and fills the spinner.
        if(CoreApplication.getInstance().getLineNumbers() == null ){
            try {
                smsApi.getLineListInfo(CoreApplication.getInstance().getApiKey());
            } catch (Exception ex) {
                Crashlytics.logException(ex);
            }
        }
        else { try {
            senderSpinner.setAdapter(new ArrayAdapter(getActivity(), R.layout.spinner_item,
                    CoreApplication.getInstance().getLineNumbers()));
        } catch (Exception ex ){Crashlytics.logException(ex);} }
        ibTemplate.setOnClickListener(this);
        ibGroups.setOnClickListener(this);
        ibCalendar.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        phoneRetv = (RecipientEditTextView) rootview.findViewById(R.id.editText_contact_recievers);
        // A comma separates recipients, so each entry becomes its own chip.
        phoneRetv.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
        phoneRetv.setAdapter(new BaseRecipientAdapter(1, getActivity()));

        etMessageBody.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //initial language
                String msg = editable.toString();
                String l = "انگلیسی";
                // The counter reads as "limit/length". It starts at the 160 limit and is replaced
                // below if any Persian text is found.
                tvCount.setText("160/" + String.valueOf(editable.length()));

                // any Arabic-script character switches the counter to the Persian limit
                for (int i = 0; i < msg.length(); i++) {
                    // Checks each index of the text. For example, "Hi" leaves "160/2" and the
                    // English label, while "سلام" gives "70/4" and the Persian label.
                    int c = msg.codePointAt(i);
                    if (c >= 1536 && c <= 1760) {
                        l = "فارسی";
                        tvCount.setText("70/" + String.valueOf(editable.length()));
                    }
                }
                tvLanguage.setText(l);
            }
        });

        return rootview;    }

    @Override
    public void onResume(){
        super.onResume();
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(TITLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    SMSListener smsListener = new SMSListener() {
        @Override
        public void requestFailed(String message) {
            // Every failed request gets the same generic retry message.
            Toast.makeText(SendSmsFragment.this.getActivity(), "خطا.دوباره تلاش کنید", Toast.LENGTH_SHORT).show();
        }


        @Override
        public void loginInfoUpdated(LoginInfo login) {

        }

        @Override
        public void inboxListUpdated(InboxMessage inboxLists) {

        }

        @Override
        public void dashboardInfoUpdated(Dashboard dashboard) {

        }

        @Override
        public void newsInfoUpdated(News.NewsDetail[] newsArray) {

        }

        @Override
        public void sentListUpdated(SentMessage sentLists) {

        }

        @Override
        public void transactionListUpdated(Transaction tList) {

        }

        @Override
        public void plansListUpdated(Plans planlist) {

        }

        @Override
        public void templatesListUpdated(TemplateMessage templateMessage) {

        }

        @Override
        public void lineListInfoUpdated(LineList lineList) {
            // Caches the numbers, so that later instances of this screen fill the spinner directly
            // instead of requesting them.
            CoreApplication.getInstance().setLineNumbers(lineList.getLinenumbers());
            try {
                senderSpinner.setAdapter(new ArrayAdapter(getActivity(), R.layout.spinner_item, lineList.getLinenumbers()));
            } catch (Exception ex) {
                Crashlytics.logException(ex);
            }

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
            // Both outcomes clear the date and show the server's own message, so success and
            // failure differ only in that text.
            if (sendMessage.isResult()) {
                try {
                    tvDate.setText("");
                    Toast.makeText(SendSmsFragment.this.getActivity(), sendMessage.getMessage().toString(), Toast.LENGTH_LONG).show();
                }
                catch (Exception ex) {
                    Crashlytics.logException(ex);}
            }
            else {
                try {
                    tvDate.setText("");
                    Toast.makeText(SendSmsFragment.this.getActivity(), sendMessage.getMessage().toString(), Toast.LENGTH_LONG).show();
                }
                catch (Exception ex) {Crashlytics.logException(ex);}
            }
        }

        @Override
        public void InboxSearchListUpdated(InboxMessageSearch inboxListsSearch) {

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
    public void onSendMessage(){

        // When offline, this shows the retry snackbar, and sending continues either way.
        checkInternetConnection();

        // The chips are only logged here; the receivers sent are read from the field's text below.
        DrawableRecipientChip[] d = phoneRetv.getSortedRecipients();
        for (DrawableRecipientChip chip : d) {
            Log.e("Aa", chip.getEntry().getDestination());
        }

        boolean valid = checkFieldsValidation();
        if (valid) {
            // Strips whitespace, hyphens and parentheses, so "(12) 3-4" becomes "1234".
            receivers = etContactRecievers.getText().toString().replaceAll("[\\s\\-()]", "");
            if(receivers.matches("")){
                receivers="null";
            }

            groups = etGroupRecievers.getText().toString();
            if (groups.matches(""))
            {groups="null";}
            else {
                // onGroupSelected writes "A,\nB,\n", which splits into ["A", "B"]; split drops the
                // trailing empty entry.
                String result[] = etGroupRecievers.getText().toString().split(",\n");

                // replace each selected group name with its id
                for (int i = 0; i < result.length; i++) {
                    try {

                        // The i-th name is paired with the i-th entry of groupsList. A match is
                        // swapped for its id, and a mismatch keeps the name and shows a toast. An
                        // index beyond the list, or a null list, throws and is only logged.
                        if (result[i].equals(groupsList.get(i).getGroupName())) {
                            result[i] = groupsList.get(i).getGroupID();
                            Log.e("res", result[i]);
                        } else { Toast.makeText(getActivity(), "گروه مورد نظر را از لیست مربوطه انتخاب کنید", Toast.LENGTH_SHORT).show(); }
                    } catch (Exception ex) {
                        Crashlytics.logException(ex);
                    }
                }
                List<String> itemList = new ArrayList<>();

                for (String item : result) {
                    itemList.add(item);

                    Log.e("string", itemList.toString());

                }
                // Turns the list text such as "[12, 34]" into "12,34" by dropping the brackets and
                // all whitespace.
                groups = itemList.toString().replace("[", "").replace("]", "").replaceAll("\\s", "").replaceAll("\n", "");
                groups=groups.replaceAll("^\\s+","");
                Log.e("group", groups.toString());
            }

            // Replaces slashes, colons and spaces with hyphens, so "Y/M/D h:m" becomes
            // "Y-M-D-h-m".
            date = tvDate.getText().toString().replace("/", "-").replace(":", "-").replace(" ", "-");

        }

        try {
            // The dialog opens only when validation passed. The fields prepared above are used
            // only from the OK handler.
            if (valid) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("آیا برای ارسال مطمئن هستید؟");
                builder.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }

                });

                builder.setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {

                        // Math.random() lies in [0, 1), so the value lies between 1000 and
                        // 100000998. For example, 0.5 gives floor(50000999.5) = 50000999.
                        random = (int) Math.floor(Math.random() * 99999999 + 1000);
                        Log.e("random", String.valueOf(random));


                        // This runs later, inside the dialog callback, so the surrounding try does
                        // not cover it. An empty spinner returns null from getSelectedItem(), which
                        // is sent as "null" like an empty field.
                        smsApi.getSendMessageInfo(CoreApplication.getInstance().getApiKey(), String.valueOf(senderSpinner.getSelectedItem()), receivers, groups, etMessageBody.getText().toString(), date, random);
                        // Clears the group field once the request is issued. groupsList keeps the
                        // old selection until the next pick.
                        etGroupRecievers.setText("");

                                            }
                });
                builder.show();
            }
        } catch (Exception ex) {
            Crashlytics.logException(ex);
        }


    }

    /**
     * Checks run in order: a date of at least five characters, a non-blank body, then at least one
     * recipient field. Only the first failure's message is shown.
     */
    Boolean checkFieldsValidation() {
        Boolean b = true;
        if (tvDate.length() < 5) {
            ErrHandler.showMsg(getString(R.string.sendDateValidation), getActivity());
            b = false;


        } else if (etMessageBody.getText().toString().trim().length() == 0) {
            ErrHandler.showMsg(getString(R.string.sendBodyValidation), getActivity());
            b = false;
        } else if (etContactRecievers.getText().toString().trim().length() == 0 && etGroupRecievers.getText().toString().trim().length() == 0) {
            ErrHandler.showMsg(getString(R.string.sendReciversValidation), getActivity());
            b = false;

        }


        return b;
    }




    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.imageButton_template:
                // The template and group pickers open only when online. The calendar below opens
                // regardless.
                if (checkInternetConnection()) {
                    templatesDialog.setTemplateMessageEventListener(this);
                    templatesDialog.show(getFragmentManager(), "template");
                }
                break;
            case R.id.imageButton_groups:
                if (checkInternetConnection()) {
                    groupsDialog.setGroupContactsEventListener(this);
                    groupsDialog.show(getFragmentManager(), "groups");}
                break;
                case R.id.imageButton_calendar:
                    // Hands tvDate to the date dialog along with this listener.
                    datePickerDialog.setDatePickerEventListener(this, tvDate);
                    datePickerDialog.show(getFragmentManager(), "calendar");
                break;
                case R.id.btn_send:
                    Log.e("aa","bb");
                    onSendMessage();

                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // check the request code for the intent
        super.onActivityResult(requestCode, resultCode, data);
        // Only the contact-pick request is handled here; other request codes fall through.
        if (requestCode == RQS_PICK_CONTACT) {

            if (resultCode == getActivity().RESULT_OK) {
                Uri contactData = data.getData();
                // Reads the first row of the picked contact and copies its display name into the
                // contact field, replacing whatever was typed.
                Cursor c = getActivity().managedQuery(contactData, null, null, null, null);
                c.moveToFirst();
                String name = c.getString(c.getColumnIndexOrThrow("display_name"));
                etContactRecievers.setText(name);
            }
        }
    }

    @Override
    public void onGroupSelected(ArrayList<GroupContact.Group> selectedItems) {
        // A new pick replaces the earlier one, so the field and groupsList stay in step.
        etGroupRecievers.setText("");

        for (GroupContact.Group group : selectedItems
        ) {
            // Each name gets ",\n" appended, which is the separator onSendMessage splits on.
            etGroupRecievers.append(group.getGroupName() + ",\n");
            // groupsList is set only inside the loop, so an empty selection clears the field but
            // keeps the previous list.
            groupsList=selectedItems;
        }


    }

    @Override
    public void onTemplateSelected(ArrayList<TemplateMessage.Template> selectedItems) {
        // Each template overwrites the body, so when several are selected the last one stays.
        for (TemplateMessage.Template template : selectedItems
        ) {
            etMessageBody.setText(template.getTemplate_message());

        }    }

    protected boolean checkInternetConnection() {
        ConnectionChecker connectionChecker = new ConnectionChecker(getActivity());
        // The result is also returned to callers, and onClick uses it to decide whether a picker
        // may open.
        boolean result = connectionChecker.isConnectingToInternet();

        if (!result) {
            // The snackbar stays until dismissed. Its action runs the check again, which shows a
            // new snackbar if the device is still offline.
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
