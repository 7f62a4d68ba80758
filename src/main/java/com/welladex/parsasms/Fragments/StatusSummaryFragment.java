/*
 * Shows the account's credit and a bar chart of sent or received message counts on a dashboard
 * screen. onCreateView builds the view, styles the chart and asks SMSApi for dashboard data with
 * the stored API key. The answer comes back through the SMSListener callbacks:
 * dashboardInfoUpdated saves it and draws the chart chosen by sentChartVisible. The radio group
 * switches between the two charts of the saved dashboard without a new request, and requestFailed
 * sends the request again. Every other listener callback does nothing here.
 */
package com.welladex.parsasms.Fragments;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.crashlytics.android.Crashlytics;
import com.welladex.parsasms.Core.CoreApplication;
import com.welladex.parsasms.Core.SMSApi;
import com.welladex.parsasms.Core.SMSListener;
import com.welladex.parsasms.Models.About;
import com.welladex.parsasms.Models.AccountInfo;
import com.welladex.parsasms.Models.ChangePass;
import com.welladex.parsasms.Models.Dashboard;
import com.welladex.parsasms.Models.GroupContact;
import com.welladex.parsasms.Models.InboxMessage;
import com.welladex.parsasms.Models.InboxMessageSearch;
import com.welladex.parsasms.Models.LineList;
import com.welladex.parsasms.Models.LoginInfo;
import com.welladex.parsasms.Models.News;
import com.welladex.parsasms.Models.Plans;
import com.welladex.parsasms.Models.SendMessage;
import com.welladex.parsasms.Models.SentMessage;
import com.welladex.parsasms.Models.SentMessagesSearch;
import com.welladex.parsasms.Models.TemplateMessage;
import com.welladex.parsasms.Models.Transaction;
import com.welladex.parsasms.Models.Version;
import com.welladex.parsasms.R;
import com.welladex.parsasms.Utils.ChartValueFormatter;
import com.welladex.parsasms.Utils.ErrHandler;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class StatusSummaryFragment extends Fragment implements OnChartValueSelectedListener, SMSListener {

    /**
     * Last successful dashboard response. It stays null until the first one arrives, and the radio
     * handler reads it.
     */
    private Dashboard dashboardInfo;

    View rootview;
    SMSApi smsApi = new SMSApi();
    /**
     * Counts failed dashboard requests for the retry limit in requestFailed; it is never reset.
     */
    int failures = 0;

    private BarChart mChart;

    @InjectView(R.id.chart_radioGroup)
    RadioGroup chart_radioGroup;
    @InjectView(R.id.sent_radioButton)
    RadioButton rbSent;
    @InjectView(R.id.received_radioButton)
    RadioButton rbReceive;
    @InjectView(R.id.status_tv_credit)
    TextView tvCredit;

    private Typeface tf;

    /**
     * Decides which chart dashboardInfoUpdated draws. It starts true so the sent chart shows
     * first, and the radio handler changes it only after a successful redraw.
     */
    private boolean sentChartVisible = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // API 17 and newer get the right-to-left layout, since that is the level where Android
        // supports right-to-left view layout.
        if (Build.VERSION.SDK_INT >= 17) {
            rootview = inflater.inflate(R.layout.status_summary_fragment_rtl, null);
        } else {
            rootview = inflater.inflate(R.layout.status_summary_fragment, null);
        }

        tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/IRANSansMobile.ttf");

        // Must run before the typeface calls below, because it is what fills rbSent, rbReceive,
        // chart_radioGroup and tvCredit from rootview.
        ButterKnife.inject(this, rootview);

        rbSent.setTypeface(tf);
        rbReceive.setTypeface(tf);

        // Starts the dashboard request; its outcome comes back through dashboardInfoUpdated or
        // requestFailed on this listener.
        smsApi.getDashboardInfo(CoreApplication.getInstance().getApiKey());
        smsApi.setSMSListener(this);
        mChart = (BarChart) rootview.findViewById(R.id.chart1);
        mChart.setOnChartValueSelectedListener(this);

        mChart.setDrawBarShadow(false);

        mChart.setDescription("");

        // if more than 60 entries are displayed in the chart, no values will be
        // drawn
        mChart.setMaxVisibleValueCount(60);

        // scaling can now only be done on x- and y-axis separately
        mChart.setPinchZoom(false);

        mChart.setDrawGridBackground(false);

        // The JSON keys become labels along the bottom. Every label is drawn (skip count 0) and
        // tilted 45 degrees so long keys don't overlap.
        XAxis xl = mChart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setTypeface(tf);
        xl.setDrawAxisLine(true);
        xl.setDrawGridLines(false);
        xl.setGridLineWidth(0.3f);
        xl.setLabelsToSkip(0);
        xl.setLabelRotationAngle(45f);

        YAxis yl = mChart.getAxisLeft();
        yl.setTypeface(tf);
        yl.setDrawAxisLine(true);
        yl.setDrawGridLines(false);
        yl.setGridLineWidth(0.3f);
        // The left axis carries the value labels through ChartValueFormatter, and its minimum of
        // zero set below makes bars grow from a zero baseline. The right axis is kept but shows
        // nothing.
        yl.setValueFormatter(new ChartValueFormatter());

        YAxis yr = mChart.getAxisRight();
        mChart.getAxisRight().setDrawLabels(false);
        mChart.getAxisLeft().setDrawLabels(true);
        mChart.getAxisLeft().setAxisMinValue(0f);
        yr.setTypeface(tf);
        yr.setDrawAxisLine(false);
        yr.setDrawGridLines(false);

        // Animates the bars' Y values over 2500 ms.
        mChart.animateY(2500);

        mChart.setScaleMinima(1f, 1f);

        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        l.setFormSize(8f);
        l.setXEntrySpace(4f);
        // The legend is disabled, so the position and spacing set just above only matter if it is
        // turned back on.
        l.setEnabled(false);

        chart_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                // Before any dashboard has arrived, dashboardInfo is null. The chart call then
                // throws, and the only result is a Crashlytics log.
                switch (checkedId) {
                    case R.id.sent_radioButton:

                        try {
                        Log.e("sss","ssss");
                        setChartData(dashboardInfo.getSentChart());
                        sentChartVisible = true;
                        // The return skips the received case below once the sent chart is drawn.
                        return;
                        } catch (Exception e) {
                            Crashlytics.logException(e);
                        }
                        // if the sent chart fails, the received chart is tried instead
                    case R.id.received_radioButton:

                        try {

                        setChartData(dashboardInfo.getReceiveChart());
                        sentChartVisible = false;
                        } catch (Exception e) {
                            Crashlytics.logException(e);
                        }
                        // sentChartVisible changes only when setChartData finished without
                        // throwing.
                        break;
                }

            }
        });

        return rootview;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Reports every menu item as handled without acting on it.
        return true;
    }

    /**
     * Turns a flat JSON object of label to count into one bar data set: each key becomes an x
     * label and its value a bar at the key's index. For {"Jan": 5, "Feb": 7} this gives labels
     * [Jan, Feb] and bars (5 at index 0) and (7 at index 1). A value that is not a number makes
     * getAsInt throw before the chart is touched, and an empty object gives a chart with no bars.
     */
    private void setChartData(JsonObject chartData) {

        ArrayList<BarEntry> yVals1 = new ArrayList<>();

        ArrayList<String> xVals = new ArrayList<String>();

        int counter = 0;

        // Bars follow the JSON object's own iteration order of keys.
        for (Map.Entry<String, JsonElement> element : chartData.entrySet()) {
            xVals.add(element.getKey());
            yVals1.add(new BarEntry(element.getValue().getAsInt(), counter++));
        }

        BarDataSet set1 = new BarDataSet(yVals1, "DataSet 1");
        set1.setColor(ContextCompat.getColor(rootview.getContext(), R.color.primary_lime_green));
        // Values are not printed on the bars, so the value text size and typeface set below don't
        // show.
        set1.setDrawValues(false);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(10f);
        data.setValueTypeface(tf);

        mChart.setData(data);
        // invalidate makes the chart redraw with the new data.
        mChart.invalidate();
    }

    @SuppressLint("NewApi")
    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

        if (e == null)
            return;

        // The cast holds because this chart is only given BarEntry objects. The bar's rectangle
        // and on-screen point are only logged.
        RectF bounds = mChart.getBarBounds((BarEntry) e);
        PointF position = mChart.getPosition(e, mChart.getData().getDataSetByIndex(dataSetIndex)
                .getAxisDependency());

        Log.i("bounds", bounds.toString());
        Log.i("position", position.toString());
    }

    @Override
    public void onNothingSelected() {

    }

    public Map<String, Integer> extractMonthStatistics(JSONObject jsonObject) {

        return null;
    }

    @Override
    public void requestFailed(String msg) {
        // A failed dashboard request is sent again with the same API key, at most twice in this
        // screen's life; the chart fills in once one succeeds, else the failure is shown.
        if (failures++ < 2) {
            // Counter trace: the first failure sees 0 and re-sends, and the second sees 1 and
            // re-sends. The third sees 2 and shows the message, but only if the fragment is still
            // attached to an activity.
            smsApi.getDashboardInfo(CoreApplication.getInstance().getApiKey());
        } else if (getActivity() != null) {
            ErrHandler.showMsg("خطا در ارتباط با سرور", getActivity());
        }
    }

    @Override
    public void loginInfoUpdated(LoginInfo loginInfo) {

    }

    @Override
    public void inboxListUpdated(InboxMessage inboxLists) {

    }

    @Override
    public void dashboardInfoUpdated(Dashboard dashboardObj) {
        // The group is shown on any response, successful or not.
        chart_radioGroup.setVisibility(View.VISIBLE);
        if (dashboardObj.isResult()) {
            // The credit is shown with the rial unit appended.
            tvCredit.setText(dashboardObj.getCredit() + " ریال");
            // Saved before drawing so later radio changes can redraw from it.
            dashboardInfo = dashboardObj;
            if(sentChartVisible){
                setChartData(dashboardInfo.getSentChart());
            } else {
                setChartData(dashboardInfo.getReceiveChart());
            }
            return;
        }
        // On an unsuccessful result, a connection-error toast is shown, but only while the
        // fragment still has an activity.
        if (getActivity() != null)
            Toast.makeText(getActivity(), "خطا در ارتباط با سرور", Toast.LENGTH_LONG).show();
    }

    @Override
    public void newsInfoUpdated(News.NewsDetail[] newsInfoArray) {

    }

    @Override
    public void sentListUpdated(SentMessage sentListss) {

    }

    @Override
    public void transactionListUpdated(Transaction transactionList) {

    }

    @Override
    public void plansListUpdated(Plans planlist) {

    }

    @Override
    public void templatesListUpdated(TemplateMessage templateMessage) {

    }

    @Override
    public void lineListInfoUpdated(LineList lineList) {

    }

    @Override
    public void AccountListInfoUpdated(AccountInfo accountInfo) {

    }

    @Override
    public void AboutInfo(About info) {

    }

    @Override
    public void SendMessageInfoUpdated(SendMessage sendMessage) {

    }

    @Override
    public void InboxSearchListUpdated(InboxMessageSearch inboxMessageSearch) {

    }

    @Override
    public void changePassUpdated(ChangePass changePass) {

    }

    @Override
    public void GroupListUpdated(GroupContact groupContact) {

    }

    @Override
    public void SentSearchListUpdated(SentMessagesSearch sentMessagesSearch) {

    }

    @Override
    public void versionControlUpdated(Version versionControl) {

    }

    @Override
    public void receiveLineListInfoUpdated(LineList lineList) {

    }
}
