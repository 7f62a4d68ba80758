/*
 * Binds the eleven widgets of the send-SMS layout to the matching fields of SendSmsFragment, and
 * clears them again. inject looks up each view by resource id in the given source through the
 * finder, then casts it to the field's declared type. reset nulls the same fields, so the
 * fragment's fields can be used only between an inject and the next reset.
 */
package com.welladex.parsasms.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welladex.parsasms.R;

public class SendSmsFragment$$ViewInjector<T extends com.welladex.parsasms.Fragments.SendSmsFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when the id is not found in source, and the quoted field name is put in
   * that failure's message. castView turns the found View into the field's type, so a widget type
   * that differs from the field fails here.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is stored in its field straight after
    // it is cast.
    View view;
    view = finder.findRequiredView(source, R.id.sender_spinner, "field 'senderSpinner'");
    target.senderSpinner = finder.castView(view, R.id.sender_spinner, "field 'senderSpinner'");
    view = finder.findRequiredView(source, R.id.editText_message, "field 'etMessageBody'");
    target.etMessageBody = finder.castView(view, R.id.editText_message, "field 'etMessageBody'");
    view = finder.findRequiredView(source, R.id.textView_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.textView_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.textView_language, "field 'tvLanguage'");
    target.tvLanguage = finder.castView(view, R.id.textView_language, "field 'tvLanguage'");
    view = finder.findRequiredView(source, R.id.imageButton_template, "field 'ibTemplate'");
    target.ibTemplate = finder.castView(view, R.id.imageButton_template, "field 'ibTemplate'");
    view = finder.findRequiredView(source, R.id.editText_contact_recievers, "field 'etContactRecievers'");
    target.etContactRecievers = finder.castView(view, R.id.editText_contact_recievers, "field 'etContactRecievers'");
    view = finder.findRequiredView(source, R.id.editText_group_recievers, "field 'etGroupRecievers'");
    target.etGroupRecievers = finder.castView(view, R.id.editText_group_recievers, "field 'etGroupRecievers'");
    view = finder.findRequiredView(source, R.id.imageButton_groups, "field 'ibGroups'");
    target.ibGroups = finder.castView(view, R.id.imageButton_groups, "field 'ibGroups'");
    view = finder.findRequiredView(source, R.id.textView_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.textView_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.imageButton_calendar, "field 'ibCalendar'");
    target.ibCalendar = finder.castView(view, R.id.imageButton_calendar, "field 'ibCalendar'");
    view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
  }

  /**
   * Nulls exactly the eleven fields that inject set. Any use of these fields after this call needs
   * a fresh inject first.
   */
  @Override public void reset(T target) {
    target.senderSpinner = null;
    target.etMessageBody = null;
    target.tvCount = null;
    target.tvLanguage = null;
    target.ibTemplate = null;
    target.etContactRecievers = null;
    target.etGroupRecievers = null;
    target.ibGroups = null;
    target.tvDate = null;
    target.ibCalendar = null;
    target.btnSend = null;
  }
}
