/*
 * Binds four views from StatusSummaryFragment's layout to the fragment's fields by id, and clears
 * those fields again. ButterKnife calls inject once the view exists and reset when the bindings
 * are released.
 */
package com.welladex.parsasms.Fragments;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welladex.parsasms.R;

public class StatusSummaryFragment$$ViewInjector<T extends StatusSummaryFragment> implements ButterKnife.Injector<T> {
    /**
     * Each field is found with findRequiredView, which fails with an error naming the quoted field
     * if the id is missing from the layout. castView then converts the view to the field's type.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.chart_radioGroup, "field 'chart_radioGroup'");
        target.chart_radioGroup = finder.castView(view, R.id.chart_radioGroup, "field 'chart_radioGroup'");
        view = finder.findRequiredView(source, R.id.sent_radioButton, "field 'rbSent'");
        target.rbSent = finder.castView(view, R.id.sent_radioButton, "field 'rbSent'");
        view = finder.findRequiredView(source, R.id.received_radioButton, "field 'rbReceive'");
        target.rbReceive = finder.castView(view, R.id.received_radioButton, "field 'rbReceive'");
        view = finder.findRequiredView(source, R.id.status_tv_credit, "field 'tvCredit'");
        target.tvCredit = finder.castView(view, R.id.status_tv_credit, "field 'tvCredit'");
    }

    /**
     * Sets every bound field back to null, so the target holds no views after release.
     */
    @Override public void reset(T target) {
        target.chart_radioGroup = null;
        target.rbSent = null;
        target.rbReceive = null;
        target.tvCredit = null;
    }
}
