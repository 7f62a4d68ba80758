/*
 * Binds PlansViewHolder's four view fields to the views with matching ids inside a plan row, and
 * clears them again on reset.
 */
package com.welladex.parsasms.Adapters;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welladex.parsasms.R;

public class PlansAdapter$PlansViewHolder$$ViewInjector<T extends PlansAdapter.PlansViewHolder>
        implements ButterKnife.Injector<T> {
    /**
     * Each id must exist in the inflated row, in both the RTL and plain plan layouts.
     * findRequiredView fails when one is missing, using the quoted field description in its
     * message, and castView fails the same way when the view's type does not match the field.
     */
    @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cv, "field 'cardView'");
        target.cardView = finder.castView(view, R.id.cv, "field 'cardView'");
        view = finder.findRequiredView(source, R.id.plans_smsProvider, "field 'tvSmsProvider'");
        target.tvSmsProvider = finder.castView(view, R.id.plans_smsProvider, "field 'tvSmsProvider'");
        view = finder.findRequiredView(source, R.id.plans_mobileProvider, "field 'tvMobileProvider'");
        target.tvMobileProvider = finder.castView(view, R.id.plans_mobileProvider, "field 'tvMobileProvider'");
        view = finder.findRequiredView(source, R.id.plans_cost, "field 'tvCost'");
        target.tvCost = finder.castView(view, R.id.plans_cost, "field 'tvCost'");
    }

    @Override public void reset(T target) {
        target.cardView = null;
        target.tvSmsProvider = null;
        target.tvMobileProvider = null;
        target.tvCost = null;
    }
}
