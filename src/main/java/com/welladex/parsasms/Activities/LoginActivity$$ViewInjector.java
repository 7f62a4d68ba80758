/*
 * Binds LoginActivity's six view fields to views found by id, and clears them again. inject looks
 * up each required view through the finder in source, casts it to the field's type and assigns it
 * to target; reset sets the same six fields to null. The quoted field names are only text used in
 * the finder's messages.
 */
package com.welladex.parsasms.Activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.welladex.parsasms.R;

// Generated code from Butter Knife. Do not modify!
public class LoginActivity$$ViewInjector<T extends com.welladex.parsasms.Activities.LoginActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is fetched with findRequiredView, so a missing id makes injection fail rather than
   * leave a field null; castView then checks the view's type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.input_userName, "field 'userNameText'");
    target.userNameText = (EditText) finder.castView(view, R.id.input_userName, "field 'userNameText'");
    view = (View) finder.findRequiredView(source, R.id.input_password, "field 'passwordText'");
    target.passwordText = (EditText) finder.castView(view, R.id.input_password, "field 'passwordText'");
    view = (View) finder.findRequiredView(source, R.id.btn_login, "field 'loginButton'");
    target.loginButton = (Button) finder.castView(view, R.id.btn_login, "field 'loginButton'");
    view = (View) finder.findRequiredView(source, R.id.btn_demo, "field 'demoButton'");
    target.demoButton = (Button) finder.castView(view, R.id.btn_demo, "field 'demoButton'");
    view = (View) finder.findRequiredView(source, R.id.btn_account, "field 'accountButton'");
    target.accountButton = (Button) finder.castView(view, R.id.btn_account, "field 'accountButton'");
    view = (View) finder.findRequiredView(source, R.id.remember_checkBox, "field 'rememberCheckBox'");
    target.rememberCheckBox = (CheckBox) finder.castView(view, R.id.remember_checkBox, "field 'rememberCheckBox'");
  }

  @Override public void reset(T target) {
    target.userNameText = null;
    target.passwordText = null;
    target.loginButton = null;
    target.demoButton = null;
    target.accountButton = null;
    target.rememberCheckBox = null;
  }
}
