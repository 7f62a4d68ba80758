/*
 * Binds the views of an AccountInfoDialog to its fields. inject looks up each layout id in source
 * and stores the result in the matching TextView field, and reset clears those fields again.
 */
package com.welladex.parsasms.Dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welladex.parsasms.R;

public class AccountInfoDialog$$ViewInjector<T extends AccountInfoDialog> implements ButterKnife.Injector<T> {
  /**
   * Runs through ButterKnife.inject(this) after the dialog has set its layout. findRequiredView
   * fails with the quoted field description when an id is missing, so the layout must contain all
   * nine views.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView turns the found View into the type of the field it is assigned to, here TextView.
    view = finder.findRequiredView(source, R.id.account_tv_user, "field 'tvUser'");
    target.tvUser = finder.castView(view, R.id.account_tv_user, "field 'tvUser'");
    view = finder.findRequiredView(source, R.id.account_tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.account_tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.account_tv_plan, "field 'tvPlan'");
    target.tvPlan = finder.castView(view, R.id.account_tv_plan, "field 'tvPlan'");
    view = finder.findRequiredView(source, R.id.account_tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.account_tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.account_tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.account_tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.account_tv_reg_date, "field 'tvRegDate'");
    target.tvRegDate = finder.castView(view, R.id.account_tv_reg_date, "field 'tvRegDate'");
    view = finder.findRequiredView(source, R.id.account_tv_last_login, "field 'tvLastLogin'");
    target.tvLastLogin = finder.castView(view, R.id.account_tv_last_login, "field 'tvLastLogin'");
    view = finder.findRequiredView(source, R.id.account_tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.account_tv_city, "field 'tvCity'");
    view = finder.findRequiredView(source, R.id.account_tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.account_tv_email, "field 'tvEmail'");
  }

  /**
   * Nulls every field set by inject, so the target holds no view references afterwards.
   */
  @Override public void reset(T target) {
    target.tvUser = null;
    target.tvName = null;
    target.tvPlan = null;
    target.tvPhone = null;
    target.tvMobile = null;
    target.tvRegDate = null;
    target.tvLastLogin = null;
    target.tvCity = null;
    target.tvEmail = null;
  }
}
