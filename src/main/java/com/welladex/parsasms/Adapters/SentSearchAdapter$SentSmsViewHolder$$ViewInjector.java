/*
 * Binds the seven views of a sent-message row to the fields of
 * SentSearchAdapter.SentSmsViewHolder. ButterKnife.inject in the holder's constructor runs inject
 * with the row's root view as the source, and reset later clears the same fields.
 */
package com.welladex.parsasms.Adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.welladex.parsasms.R;

// Generated code from Butter Knife. Do not modify!
public class SentSearchAdapter$SentSmsViewHolder$$ViewInjector<T extends SentSearchAdapter.SentSmsViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each pair looks up a view by id under source and casts it to the field's type. A missing id
   * stops injection with an error naming the quoted field.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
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
   * Nulls every field that inject set, so the holder no longer refers to the row's views.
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
