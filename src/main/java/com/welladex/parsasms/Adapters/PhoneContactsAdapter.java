/*
 * Adapts a list of PhoneContact objects to the platform's two-line list row, and lets ArrayAdapter
 * handle view recycling and item lookup.
 */
package com.welladex.parsasms.Adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welladex.parsasms.Models.PhoneContact;

import java.util.ArrayList;

/**
 * Rows of a contact's name with its number beneath.
 */
public class PhoneContactsAdapter extends ArrayAdapter<PhoneContact> {

    public PhoneContactsAdapter(Activity activity, ArrayList<PhoneContact> contacts) {
        // Because text1 is ArrayAdapter's own target, super.getView first writes the contact's
        // toString there; getView then overwrites it with the name alone.
        super(activity, android.R.layout.simple_list_item_2, android.R.id.text1, contacts);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        PhoneContact contact = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(contact.getName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(contact.getPhoneNumber());
        return view;
    }
}
