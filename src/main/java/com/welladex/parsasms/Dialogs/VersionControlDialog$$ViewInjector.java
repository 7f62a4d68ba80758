/*
 * ButterKnife's generated binder for VersionControlDialog: inject looks up each view in source by
 * id and writes it straight into the activity's fields, and reset clears them again.
 */
package com.welladex.parsasms.Dialogs;

import android.view.View;

import butterknife.ButterKnife;

import com.welladex.parsasms.R;

/**
 * Binds the version texts and the update button to their views by id.
 */
public class VersionControlDialog$$ViewInjector<T extends VersionControlDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the field description, when the layout lacks the id, so a
    // renamed id shows up as an error at injection time.
    view = finder.findRequiredView(source, R.id.version_tv_current, "field 'tvCurrent'");
    target.tvCurrent = finder.castView(view, R.id.version_tv_current, "field 'tvCurrent'");
    view = finder.findRequiredView(source, R.id.version_tv_latest, "field 'tvLatest'");
    target.tvLatest = finder.castView(view, R.id.version_tv_latest, "field 'tvLatest'");
    view = finder.findRequiredView(source, R.id.version_tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.version_tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.version_btn_update, "field 'btnUpdate'");
    target.btnUpdate = finder.castView(view, R.id.version_btn_update, "field 'btnUpdate'");
  }

  /**
   * Nulls every bound field so the activity stops holding its views.
   */
  @Override public void reset(T target) {
    target.tvCurrent = null;
    target.tvLatest = null;
    target.tvStatus = null;
    target.btnUpdate = null;
  }
}
