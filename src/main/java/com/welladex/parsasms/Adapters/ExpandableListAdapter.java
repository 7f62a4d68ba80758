/*
 * Feeds a list of news items to an ExpandableListView, one group per item showing its title and
 * exactly one child showing its description. Group and child rows are inflated once and then
 * reused through convertView, with their texts refreshed on every call. A child whose description
 * runs past 100 characters shows a "more" view, which starts NewsDetails with the full description
 * in the extra "detailed_item_news".
 */
package com.welladex.parsasms.Adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.welladex.parsasms.Activities.NewsDetails;
import com.welladex.parsasms.Models.News;
import com.welladex.parsasms.R;

import java.util.ArrayList;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {
    Context context_;
    /**
     * Held by reference from the constructor; the group count and all texts are read from it on
     * each call.
     */
    List<News.NewsDetail> newsList;

    public ExpandableListAdapter(ArrayList<News.NewsDetail> data, Context context) {
        newsList = data;
        context_ = context;
    }

    @Override
    public int getGroupCount() {
        return newsList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every news item has exactly one child row, its description, so childPosition is always 0
        // below.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return newsList.get(groupPosition).getTitle();
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition) {
        return newsList.get(groupPosition).getDesc();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Always 0, since each group has a single child.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions that shift when the list changes, so they are reported as not
        // stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Any failure while inflating or filling the group row is printed and swallowed, and the
        // row is returned as it stands.
        try {
            if (convertView == null) {
                final LayoutInflater li = (LayoutInflater) context_.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = li.inflate(R.layout.expandablelist_group_layout, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.expandablelist_group_text_view);
            textView.setText(getGroup(groupPosition).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            final LayoutInflater li = (LayoutInflater) context_.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = li.inflate(R.layout.expandablelist_child_layout, null);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.expandablelist_child_text_view);

        TextView btn_more = (TextView) convertView.findViewById(R.id.tv_more);
        // Reset to hidden on every bind because a recycled row may still show the button left over
        // from a longer description.
        btn_more.setVisibility(View.INVISIBLE);

        // The test is strictly more than 100 characters: a 101-character description shows the
        // button, but a 100-character one does not.
        if (getChild(groupPosition, childPosition).toString().length() > 100) {
            Log.e("hhhhhhhhhhhhhh", getChild(groupPosition, childPosition).toString());
            btn_more.setVisibility(View.VISIBLE);
            btn_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context_, NewsDetails.class);
                    // NewsDetails receives the description text itself, under
                    // "detailed_item_news", not an index into the list.
                    intent.putExtra("detailed_item_news", getChild(groupPosition, childPosition).toString());
                    context_.startActivity(intent);
                }
            });
        }

        textView.setText(getChild(groupPosition, childPosition).toString());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable; the only action in them is the more button's own click
        // listener.
        return false;
    }
}
