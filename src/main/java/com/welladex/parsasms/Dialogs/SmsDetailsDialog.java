/*
 * Activity that shows one message's date, sender, receiver and body, taken from string extras of
 * the intent that started it. onCreate picks a layout by API level, binds the four TextViews with
 * ButterKnife, sets Calligraphy's default font and then fills each view from its extra.
 * attachBaseContext wraps the base context with Calligraphy so that text views created in this
 * activity can take the configured font.
 */
package com.welladex.parsasms.Dialogs;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.welladex.parsasms.R;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SmsDetailsDialog extends Activity {

    @InjectView(R.id.textView_date)
    TextView tvdate;
    @InjectView(R.id.textView_sender)
    TextView tvSender;
    @InjectView(R.id.textView_receiver)
    TextView tvReceiver;
    @InjectView(R.id.textView_body)
    TextView tvBody;

    String item_sender, item_receiver, item_message, item_date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // From API 17 (JELLY_BEAN_MR1) on, the RTL layout is used; older versions get the plain
        // layout.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            setContentView(R.layout.sms_details_dialog_rtl);
        }else {
            setContentView(R.layout.sms_details_dialog);
        }

        // Must come after setContentView, because the views are looked up in the inflated layout
        // and a missing one makes the injection throw.
        ButterKnife.inject(this);

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/IRANSansMobile.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        );

        // The launching intent must carry all four string extras, because each value is
        // dereferenced right after it is read.
        item_date = getIntent().getExtras().getString("detailed_item_date");
        tvdate.setText(item_date.toString());

        item_sender = getIntent().getExtras().getString("detailed_item_sender");
        tvSender.setText(item_sender.toString());

        item_receiver = getIntent().getExtras().getString("detailed_item_receiver");
        tvReceiver.setText(item_receiver.toString());

        item_message = getIntent().getExtras().getString("detailed_item_message");
        tvBody.setText(item_message.toString());
    }

    /**
     * Wrapping here makes Calligraphy's context the base for every view this activity inflates.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
