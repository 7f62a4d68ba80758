/*
 * Dialog fragment that lists the device's contacts that have phone numbers, lets the user check
 * several, and passes the chosen entries to a PhoneContactsEventListener. On first build,
 * readContacts queries the contacts provider and adds one PhoneContact for each phone number
 * found. The names are then copied into a string list shown with a multiple-choice row layout. On
 * "انتخاب" the checked rows are mapped back to phoneContactsList, shown in a toast and handed to
 * the listener. Querying the contacts provider needs the READ_CONTACTS permission.
 */
package com.welladex.parsasms.Dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.welladex.parsasms.Models.PhoneContact;
import com.welladex.parsasms.R;

import java.util.ArrayList;

public class TestDialog extends DialogFragment {

    PhoneContactsEventListener phoneContactsEventListener;

    /**
     * Holds one entry per phone number, so a contact with two numbers appears twice under the same
     * name.
     */
    ArrayList<PhoneContact> phoneContactsList = new ArrayList<>();

    /**
     * Filled in the same order as phoneContactsList, so row i of the list view maps to
     * phoneContactsList.get(i).
     */
    ArrayList<String> phoneContactsStrList = new ArrayList<>();

    ArrayAdapter<String> adapter;
    ListView listView;

    private View rootview;
    private EditText tvPhoneContacts;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        rootview = View.inflate(getActivity(), R.layout.listview, null);
        listView = (ListView) rootview.findViewById(R.id.listView);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("مخاطبین");
        builder.setView(rootview);

        builder.setPositiveButton("انتخاب", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int id) {
                // In multiple-choice mode the array can keep unchecked positions with a false
                // value, so valueAt decides which rows are taken.
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                ArrayList<PhoneContact> selectedItems = new ArrayList<PhoneContact>();
                for (int i = 0; i < checked.size(); i++) {
                    // Item position in adapter
                    int position = checked.keyAt(i);
                    // Add the contact if it is checked
                    if (checked.valueAt(i))
                        selectedItems.add(phoneContactsList.get(position));
                }

                // Shows the selected entries as the list's toString before they are handed on.
                Toast.makeText(getActivity(), selectedItems.toString(), Toast.LENGTH_LONG).show();

                // Called without a null check, so setPhoneContactsEventListener must be called
                // before the dialog is shown.
                phoneContactsEventListener.onContactsSelected(selectedItems);
            }
        });
        builder.setNegativeButton("خروج", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        // Contacts already read by this instance are reused with the stored adapter, so the
        // provider is not queried again.
        if (phoneContactsList != null && phoneContactsList.size() > 0) {
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            listView.setAdapter(adapter);
        } else {
            // Runs the provider queries on the calling thread while the dialog is built, and must
            // finish before the names are copied below.
            readContacts();

            for (PhoneContact pc : phoneContactsList) {
                phoneContactsStrList.add(pc.getName());
            }

            // Uses the platform's built-in multiple-choice row, which shows a check mark next to
            // each name.
            adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_multiple_choice, phoneContactsStrList);
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            listView.setAdapter(adapter);
        }

        return builder.create();
    }


    /**
     * Queries all contacts sorted by display name, ascending. For each contact whose
     * HAS_PHONE_NUMBER value is above zero, a second query fetches that contact's numbers by
     * CONTACT_ID. Each number found is added to phoneContactsList as a PhoneContact made from the
     * id, name and number.
     */
    private void readContacts() {
        Log.e("aa", "ddd");
        ContentResolver cr = getActivity().getContentResolver();
        Log.e("bb", "ddd");
        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
                null, null, null, ContactsContract.Contacts.DISPLAY_NAME + " ASC");
        Log.e("cc", "ddd");
        // With no rows the loop is skipped, and the outer cursor is still closed below.
        if (cur.getCount() > 0) {

            while (cur.moveToNext()) {
                int id = cur.getInt(cur.getColumnIndex(ContactsContract.Contacts._ID));
                Log.e("ff", "ddd");
                String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                Log.e("gg", "ddd");
                // The flag is read as a string and parsed, so a value above zero marks a contact
                // that has at least one number.
                if (Integer.parseInt(cur.getString(
                        cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {

                    // Query the phone numbers of this contact
                    Cursor pCur = cr.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{String.valueOf(id)}, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");

                    while (pCur.moveToNext()) {
                        String PhoneNumber = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                        phoneContactsList.add(new PhoneContact(id, name, PhoneNumber));
                    }
                    // Each inner cursor is closed before the outer loop moves to the next contact.
                    pCur.close();
                }
            }
        }
        cur.close();

    }

    /**
     * Replaces any earlier listener; the positive button reads this field when clicked.
     */
    public void setPhoneContactsEventListener(PhoneContactsEventListener phoneContactsEventListener) {
        this.phoneContactsEventListener = phoneContactsEventListener;
    }

    public interface PhoneContactsEventListener {
        void onContactsSelected(ArrayList<PhoneContact> selectedphoneContacts);
    }

}
