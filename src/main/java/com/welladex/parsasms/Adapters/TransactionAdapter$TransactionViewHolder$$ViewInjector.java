/*
 * Binds the card, date, cost and body views of a transaction row to
 * TransactionAdapter.TransactionViewHolder. It finds each view by id under the row view and casts
 * it to the field's type, and a missing id ends injection with an error naming the field. reset
 * nulls the same four fields.
 */
package com.welladex.parsasms.Adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.welladex.parsasms.R;

// Generated code from Butter Knife. Do not modify!
public class TransactionAdapter$TransactionViewHolder$$ViewInjector<T extends TransactionAdapter.TransactionViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cv, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.cv, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.textView_date, "field 'tvdate'");
    target.tvdate = finder.castView(view, R.id.textView_date, "field 'tvdate'");
    view = finder.findRequiredView(source, R.id.transaction_tv_cost, "field 'tvCost'");
    target.tvCost = finder.castView(view, R.id.transaction_tv_cost, "field 'tvCost'");
    view = finder.findRequiredView(source, R.id.transaction_tv_body, "field 'tvBody'");
    target.tvBody = finder.castView(view, R.id.transaction_tv_body, "field 'tvBody'");
  }

  /**
   * Called when the holder is released from its views; it undoes exactly what inject assigned.
   */
  @Override public void reset(T target) {
    target.cardView = null;
    target.tvdate = null;
    target.tvCost = null;
    target.tvBody = null;
  }
}
