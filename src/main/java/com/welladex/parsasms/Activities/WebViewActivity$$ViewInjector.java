/*
 * Binds WebViewActivity's progressBar field to the view with id webViewProgressBar when
 * ButterKnife.inject runs, failing if that view is absent, and clears the field again in reset.
 */
package com.welladex.parsasms.Activities;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.welladex.parsasms.R;

public class WebViewActivity$$ViewInjector<T extends WebViewActivity> implements ButterKnife.Injector<T>
{
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source)
    {
        View view = (View)finder.findRequiredView(source, R.id.webViewProgressBar, "field 'progressBar'");
        target.progressBar = ((ProgressBar)finder.castView(view, R.id.webViewProgressBar, "field 'progressBar'"));
    }

    @Override
    public void reset(T target)
    {
        target.progressBar = null;
    }
}
