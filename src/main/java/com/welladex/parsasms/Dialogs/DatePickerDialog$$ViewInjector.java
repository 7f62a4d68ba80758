/*
 * Binds the five NumberPicker fields of a DatePickerDialog to the views with matching ids under
 * the given source, and clears them again in reset. DatePickerDialog calls ButterKnife.inject with
 * its inflated root view, which reaches inject here.
 */
package com.welladex.parsasms.Dialogs;

import android.view.View;
import android.widget.NumberPicker;

import butterknife.ButterKnife;

import com.welladex.parsasms.R;

public class DatePickerDialog$$ViewInjector<T extends DatePickerDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes a required lookup by id and then a cast to the field's type. The quoted
    // text names the field in the error raised when no view has that id.
    view = finder.findRequiredView(source, R.id.npDay, "field 'npDay'");
    target.npDay = finder.castView(view, R.id.npDay, "field 'npDay'");
    view = finder.findRequiredView(source, R.id.npMonth, "field 'npMonth'");
    target.npMonth = finder.castView(view, R.id.npMonth, "field 'npMonth'");
    view = finder.findRequiredView(source, R.id.npYear, "field 'npYear'");
    target.npYear = finder.castView(view, R.id.npYear, "field 'npYear'");
    view = finder.findRequiredView(source, R.id.npHour, "field 'npHour'");
    target.npHour = finder.castView(view, R.id.npHour, "field 'npHour'");
    view = finder.findRequiredView(source, R.id.npMinute, "field 'npMinute'");
    target.npMinute = finder.castView(view, R.id.npMinute, "field 'npMinute'");
  }

  @Override public void reset(T target) {
    // After reset the fields stay null until inject runs again.
    target.npDay = null;
    target.npMonth = null;
    target.npYear = null;
    target.npHour = null;
    target.npMinute = null;
  }
}
