/*
 * Binds ReceivedMessageViewHolder's six view fields (card, time, date, sender, receiver and body)
 * to the views with matching ids in a received-message row, and clears them on reset.
 */
package com.welladex.parsasms.Adapters;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welladex.parsasms.R;

public class ReceivedMessageAdapter$ReceivedMessageViewHolder$$ViewInjector<T extends ReceivedMessageAdapter.ReceivedMessageViewHolder>
        implements ButterKnife.Injector<T> {
    /**
     * Every id looked up here must be present in both received_item and received_item_rtl. A
     * missing view, or one whose type differs from its field, makes the lookup fail with the
     * quoted field name in the error.
     */
    @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cv, "field 'cardView'");
        target.cardView = finder.castView(view, R.id.cv, "field 'cardView'");
        view = finder.findRequiredView(source, R.id.textView_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.textView_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.textView_date, "field 'tvdate'");
        target.tvdate = finder.castView(view, R.id.textView_date, "field 'tvdate'");
        view = finder.findRequiredView(source, R.id.textView_sender, "field 'tvSender'");
        target.tvSender = finder.castView(view, R.id.textView_sender, "field 'tvSender'");
        view = finder.findRequiredView(source, R.id.textView_receiver, "field 'tvReceiver'");
        target.tvReceiver = finder.castView(view, R.id.textView_receiver, "field 'tvReceiver'");
        view = finder.findRequiredView(source, R.id.textView_body, "field 'tvBody'");
        target.tvBody = finder.castView(view, R.id.textView_body, "field 'tvBody'");
    }

    /**
     * Nulls each field so the holder no longer refers to the row's views.
     */
    @Override public void reset(T target) {
        target.cardView = null;
        target.tvTime = null;
        target.tvdate = null;
        target.tvSender = null;
        target.tvReceiver = null;
        target.tvBody = null;
    }
}
