/*
 * Shows the device's contacts in a list with one row per phone number, using PhoneContactsAdapter.
 * On the first onCreateDialog it reads the contacts provider through the activity's
 * ContentResolver, querying the phone table once for each contact that has numbers. Later calls on
 * the same instance reuse the collected list. Both queries run on the thread that builds the
 * dialog and need the contacts read permission.
 */
package com.welladex.parsasms.Dialogs;

import android.app.Activity;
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
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.welladex.parsasms.Adapters.PhoneContactsAdapter;
import com.welladex.parsasms.Models.PhoneContact;
import com.welladex.parsasms.R;

import java.util.ArrayList;

public class PhoneContactsDialog extends DialogFragment {

    PhoneContactsEventListener phoneContactsEventListener;

    ListView mListView;
    View rootview;
    EditText tvPhoneContacts;
    /**
     * A contact with two numbers yields two entries with the same id and name.
     */
    ArrayList<PhoneContact> phoneContactsList = new ArrayList<>();

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        rootview = View.inflate(getActivity(), R.layout.listview, null);
        mListView = (ListView) rootview.findViewById(R.id.listView);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("مخاطبین");
        alertDialogBuilder.setView(rootview);
        alertDialogBuilder.setPositiveButton("انتخاب", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        alertDialogBuilder.setNegativeButton("خروج", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });

        // Reuses the list only when earlier reads found numbers; an empty list leads to a fresh
        // read.
        if (phoneContactsList != null && phoneContactsList.size() > 0) {
            mListView.setAdapter(new PhoneContactsAdapter((Activity) getContext(), phoneContactsList));
        } else {
            readContacts();
        }

        return alertDialogBuilder.create();
    }

    // Loads every phone number of every contact into the list
    void readContacts() {
        Log.e("aa","ddd");
        ContentResolver cr = getActivity().getContentResolver();
        Log.e("bb","ddd");
        // Passing null as the projection returns all columns, and rows come sorted by display
        // name.
        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
                null, null, null, ContactsContract.Contacts.DISPLAY_NAME + " ASC");
        Log.e("cc","ddd");
        // With no contacts the adapter is never set, so the list stays empty.
        if (cur.getCount() > 0) {
            while (cur.moveToNext()) {
                int id = cur.getInt(cur.getColumnIndex(ContactsContract.Contacts._ID));
                Log.e("ff","ddd");
                String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                Log.e("gg","ddd");
                // The column holds 1 when the contact has at least one number and 0 otherwise. It
                // is read as text and parsed.
                if (Integer.parseInt(cur.getString(
                        cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                    // The contact id is bound as a selection argument, so each query returns only
                    // that contact's numbers.
                    Cursor pCur = cr.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{String.valueOf(id)}, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
                    while (pCur.moveToNext()) {
                        String PhoneNumber = pCur.getString(pCur.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.NUMBER));
                        phoneContactsList.add(new PhoneContact(id, name, PhoneNumber));
                    }
                    // Each per-contact cursor is closed before moving to the next contact.
                    pCur.close();
                }
            }
            // Set once, after every contact has been read.
            mListView.setAdapter(new PhoneContactsAdapter((Activity) getContext(), phoneContactsList));
        }
        cur.close();
    }

    /**
     * Both arguments are only stored.
     */
    public void setPhoneContactsEventListener(PhoneContactsEventListener phoneContactsEventListener, EditText tvPhoneContacts) {
        this.phoneContactsEventListener = phoneContactsEventListener;
        this.tvPhoneContacts = tvPhoneContacts;
    }

    public interface PhoneContactsEventListener {

    }

}
