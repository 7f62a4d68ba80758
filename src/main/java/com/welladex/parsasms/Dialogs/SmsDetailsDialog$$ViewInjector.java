/*
 * Binds the four TextView fields of a SmsDetailsDialog to views looked up by id, and clears them
 * again. inject finds each required view in the source and casts it into the matching target
 * field. reset nulls the same four fields so the target stops holding the views.
 */
package com.welladex.parsasms.Dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welladex.parsasms.R;

public class SmsDetailsDialog$$ViewInjector<T extends SmsDetailsDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the source, and its message names the field
    // given in the last argument, so a layout missing any of these ids fails here.
    view = (View) finder.findRequiredView(source, R.id.textView_date, "field 'tvdate'");
    target.tvdate = finder.castView(view, R.id.textView_date, "field 'tvdate'");
    view = (View) finder.findRequiredView(source, R.id.textView_sender, "field 'tvSender'");
    target.tvSender = finder.castView(view, R.id.textView_sender, "field 'tvSender'");
    view = (View) finder.findRequiredView(source, R.id.textView_receiver, "field 'tvReceiver'");
    target.tvReceiver = finder.castView(view, R.id.textView_receiver, "field 'tvReceiver'");
    view = (View) finder.findRequiredView(source, R.id.textView_body, "field 'tvBody'");
    target.tvBody = finder.castView(view, R.id.textView_body, "field 'tvBody'");
  }

  @Override public void reset(T target) {
    target.tvdate = null;
    target.tvSender = null;
    target.tvReceiver = null;
    target.tvBody = null;
  }
}
