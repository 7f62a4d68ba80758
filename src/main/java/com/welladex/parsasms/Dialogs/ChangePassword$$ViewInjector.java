/*
 * Binds the ChangePassword form to its fields. inject finds the three password inputs and the
 * change button by id and casts each to the field's type, EditText or Button; reset sets all four
 * fields back to null.
 */
package com.welladex.parsasms.Dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.welladex.parsasms.R;

public class ChangePassword$$ViewInjector<T extends ChangePassword> implements ButterKnife.Injector<T> {
  /**
   * Runs from ButterKnife.inject in ChangePassword.onCreate; a missing id makes findRequiredView
   * fail with the quoted field description.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chngPass_tv_currentPass, "field 'etCurrentPass'");
    target.etCurrentPass = finder.castView(view, R.id.chngPass_tv_currentPass, "field 'etCurrentPass'");
    view = finder.findRequiredView(source, R.id.chngPass_tv_newPass, "field 'etNewPass'");
    target.etNewPass = finder.castView(view, R.id.chngPass_tv_newPass, "field 'etNewPass'");
    view = finder.findRequiredView(source, R.id.chngPass_tv_confirmPass, "field 'etConfirmPass'");
    target.etConfirmPass = finder.castView(view, R.id.chngPass_tv_confirmPass, "field 'etConfirmPass'");
    view = finder.findRequiredView(source, R.id.chngPass_btn_change, "field 'btnChangePass'");
    target.btnChangePass = finder.castView(view, R.id.chngPass_btn_change, "field 'btnChangePass'");
  }

  /**
   * After reset the fields are null, so the form's views must not be used until inject runs again.
   */
  @Override public void reset(T target) {
    target.etCurrentPass = null;
    target.etNewPass = null;
    target.etConfirmPass = null;
    target.btnChangePass = null;
  }
}
