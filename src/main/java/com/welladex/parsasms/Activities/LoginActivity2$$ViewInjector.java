/*
 * Binds the five login-screen widgets of a LoginActivity2 to its fields by view id, and unbinds
 * them again. inject looks up each required view in the source through the finder and casts it to
 * the field's type. reset nulls the same five fields.
 */
package com.welladex.parsasms.Activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welladex.parsasms.R;

public class LoginActivity2$$ViewInjector<T extends LoginActivity2> implements ButterKnife.Injector<T> {
  /**
   * Each lookup passes a description naming the target field, which the finder uses in its error
   * when a required id is absent from the source.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_userName, "field 'userNameText'");
    target.userNameText = finder.castView(view, R.id.input_userName, "field 'userNameText'");
    view = finder.findRequiredView(source, R.id.input_password, "field 'passwordText'");
    target.passwordText = finder.castView(view, R.id.input_password, "field 'passwordText'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'loginButton'");
    target.loginButton = finder.castView(view, R.id.btn_login, "field 'loginButton'");
    view = finder.findRequiredView(source, R.id.textView_demo, "field 'tvDemo'");
    target.tvDemo = finder.castView(view, R.id.textView_demo, "field 'tvDemo'");
    view = finder.findRequiredView(source, R.id.remember_checkBox, "field 'rememberCheckBox'");
    target.rememberCheckBox = finder.castView(view, R.id.remember_checkBox, "field 'rememberCheckBox'");
  }



  /**
   * Must stay field-for-field in step with inject, so every field inject sets is released here.
   */
  @Override public void reset(T target) {
    target.userNameText = null;
    target.passwordText = null;
    target.loginButton = null;
    target.tvDemo = null;
    target.rememberCheckBox = null;
  }
}
