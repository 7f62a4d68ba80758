/*
 * Puts the intent's news text into the layout's body view once at creation, with no later refresh;
 * fonts come from the Calligraphy-wrapped base context.
 */
package com.welladex.parsasms.Activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.welladex.parsasms.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Shows the whole text of a news item, given in the extra detailed_item_news.
 */
public class NewsDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_details);
        TextView tvBody = (TextView) findViewById(R.id.news_tv_body);
        // getStringExtra gives null when the extra is missing, and TextView shows null as empty
        // text.
        tvBody.setText(getIntent().getStringExtra("detailed_item_news"));
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
