/*
 * Adapts TemplateMessage.Template items to the platform's two-line list row, and lets ArrayAdapter
 * handle recycling and item lookup.
 */
package com.welladex.parsasms.Adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welladex.parsasms.Models.TemplateMessage;

import java.util.List;

/**
 * Rows of a template's title with its text beneath.
 */
public class TemplateMessagesAdapter extends ArrayAdapter<TemplateMessage.Template> {

    public TemplateMessagesAdapter(Context context, List<TemplateMessage.Template> templates) {
        // Naming text1 makes ArrayAdapter fill it with the item's toString during super.getView;
        // getView replaces that with the title and puts the message text in text2.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, templates);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TemplateMessage.Template template = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(template.getTemplate_title());
        ((TextView) view.findViewById(android.R.id.text2)).setText(template.getTemplate_message());
        return view;
    }
}
