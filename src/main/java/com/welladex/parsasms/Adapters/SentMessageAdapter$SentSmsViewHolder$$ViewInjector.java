/*
 * Binds SentSmsViewHolder's seven view fields to views in a sent-message row by id, and nulls them
 * on reset. The set matches the received-message row plus a status text.
 */
package com.welladex.parsasms.Adapters;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welladex.parsasms.R;

public class SentMessageAdapter$SentSmsViewHolder$$ViewInjector<T extends SentMessageAdapter.SentSmsViewHolder>
        implements ButterKnife.Injector<T> {
    /**
     * Lookups follow the field order. Each of these ids, including viber_tv_status, must exist in
     * both sms_item and sms_item_rtl: findRequiredView fails with the quoted field description
     * when a view is absent, and castView fails when the view cannot be cast to the field's type.
     */
    @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cv, "field 'cardView'");
        target.cardView = finder.castView(view, R.id.cv, "field 'cardView'");
        view = finder.findRequiredView(source, R.id.textView_date, "field 'tvdate'");
        target.tvdate = finder.castView(view, R.id.textView_date, "field 'tvdate'");
        view = finder.findRequiredView(source, R.id.textView_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.textView_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.textView_sender, "field 'tvSender'");
        target.tvSender = finder.castView(view, R.id.textView_sender, "field 'tvSender'");
        view = finder.findRequiredView(source, R.id.textView_receiver, "field 'tvReceiver'");
        target.tvReceiver = finder.castView(view, R.id.textView_receiver, "field 'tvReceiver'");
        view = finder.findRequiredView(source, R.id.textView_body, "field 'tvBody'");
        target.tvBody = finder.castView(view, R.id.textView_body, "field 'tvBody'");
        view = finder.findRequiredView(source, R.id.viber_tv_status, "field 'tvStatus'");
        target.tvStatus = finder.castView(view, R.id.viber_tv_status, "field 'tvStatus'");
    }

    /**
     * Clears every bound field, leaving the holder without references to its row's views.
     */
    @Override public void reset(T target) {
        target.cardView = null;
        target.tvdate = null;
        target.tvTime = null;
        target.tvSender = null;
        target.tvReceiver = null;
        target.tvBody = null;
        target.tvStatus = null;
    }
}
