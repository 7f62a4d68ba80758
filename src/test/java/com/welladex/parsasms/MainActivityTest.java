/*
 * Robolectric tests of MainActivity. An account is logged in through ApiStub before the activity
 * is built, so its first screen, StatusSummaryFragment, loads from the server started in setUp.
 * Drawer navigation goes through choose, which reaches the private Drawer field by reflection and
 * selects an item as a tap would. bars reads the summary chart back as label=value strings. The
 * tests cover the dashboard credit and charts, dashboard failures, back-button handling, and the
 * account and logout drawer items.
 */
package com.welladex.parsasms;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.mikepenz.materialdrawer.Drawer;
import com.welladex.parsasms.Activities.LoginActivity2;
import com.welladex.parsasms.Activities.MainActivity;
import com.welladex.parsasms.Core.CoreApplication;
import com.welladex.parsasms.Core.SMSApi;
import com.welladex.parsasms.Dialogs.AccountInfoDialog;
import com.welladex.parsasms.Fragments.StatusSummaryFragment;
import com.welladex.parsasms.Fragments.TransactionFragment;
import com.welladex.parsasms.Models.Dashboard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import smsapi.SmsApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private SmsApiServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = ApiStub.start();
        ApiStub.login("demo", "demo1234");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Returns whatever fragment currently sits in the main container.
     */
    private Fragment shownFragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_frame_container);
    }

    /** Clicks a drawer entry by its identifier, as a tap on it does. */
    private void choose(long identifier) throws Exception {
        // The drawer is held in the private field result, so it is read by reflection, and
        // renaming that field breaks every drawer test.
        Field field = MainActivity.class.getDeclaredField("result");
        field.setAccessible(true);
        ((Drawer) field.get(activity)).setSelection(identifier, true);
        // Half a second of looper time lets the delayed work scheduled by the selection run before
        // the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private List<Object> bars() {
        BarData data = ((BarChart) activity.findViewById(R.id.chart1)).getData();
        List<Object> bars = new ArrayList<>();
        // Pairs each x label with the first dataset's entry at the same position and asserts that
        // the entry's x index matches, so labels and bars out of step fail here. Values are cast
        // to int, so 2.0 becomes "2".
        for (int i = 0; i < data.getXVals().size(); i++) {
            BarEntry entry = data.getDataSetByIndex(0).getEntries().get(i);
            assertEquals(i, entry.getXIndex());
            bars.add(data.getXVals().get(i) + "=" + (int) entry.getVal());
        }
        return bars;
    }

    @Test
    public void dashboardShowsCreditAndMonthlyCharts() throws Exception {
        assertTrue(shownFragment() instanceof StatusSummaryFragment);
        TextView credit = (TextView) activity.findViewById(R.id.status_tv_credit);
        // The credit text stays empty until the reply is shown, so the test waits for a non-empty
        // length.
        ApiStub.await(() -> credit.getText().length() > 0);
        assertEquals("250000 ریال", credit.getText().toString());
        // Sent counts per month come first; clicking the received radio button swaps in the
        // received counts, which cover one more month.
        assertEquals(Arrays.asList("1405/07=1", "1405/08=2"), bars());
        activity.findViewById(R.id.received_radioButton).performClick();
        assertEquals(Arrays.asList("1405/07=1", "1405/08=1", "1405/09=1"), bars());
    }

    @Test
    public void dashboardFailuresEndInAMessage() throws Exception {
        // A bad key gets an error reply without charts.
        SMSApi api = new SMSApi();
        Map<String, Object> answers = ApiStub.record(api);
        // A bad key gets a Dashboard whose isResult is false.
        api.getDashboardInfo("bad");
        ApiStub.await(() -> answers.containsKey("dashboardInfoUpdated"));
        assertFalse(((Dashboard) answers.get("dashboardInfoUpdated")).isResult());

        // That reply may come after the screen has been left.
        CoreApplication.getInstance().setApiKey("bad");
        StatusSummaryFragment left = new StatusSummaryFragment();
        FragmentManager fragments = activity.getSupportFragmentManager();
        fragments.beginTransaction().replace(R.id.main_frame_container, left).commitNow();
        View chartSwitch = left.getView().findViewById(R.id.chart_radioGroup);
        // The fragment is removed while its request is still out. The chart switch it leaves
        // behind still turning VISIBLE shows that the late reply is applied without the fragment
        // attached.
        fragments.beginTransaction().remove(left).commitNow();
        ApiStub.await(() -> chartSwitch.getVisibility() == View.VISIBLE);

        // An unreachable server is asked three times, then the failure is shown.
        server.stop();
        // The toast count is taken first, so only a new toast satisfies the wait.
        int toasts = ShadowToast.shownToastCount();
        fragments.beginTransaction().replace(R.id.main_frame_container, new StatusSummaryFragment()).commitNow();
        ApiStub.await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("خطا در ارتباط با سرور", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerSwapsFragmentAndBackUndoesThenExitsOnSecondPress() throws Exception {
        // Identifier 4 shows TransactionFragment and sets its title in the action bar.
        choose(4);
        assertTrue(shownFragment() instanceof TransactionFragment);
        assertEquals("تراکنش ها", activity.getSupportActionBar().getTitle());
        // The first back pops the transaction screen and brings the summary back. The second back
        // only shows a press-again toast, and the third starts the home intent.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownFragment() instanceof StatusSummaryFragment);
        activity.onBackPressed();
        assertEquals("جهت خروج از برنامه دوباره کلیک کنید.", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void drawerOpensAccountScreen() throws Exception {
        // Identifier 7 starts AccountInfoDialog as an activity.
        choose(7);
        assertEquals(AccountInfoDialog.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutOpensLoginAndFinishes() throws Exception {
        // Identifier 11 starts LoginActivity2 and finishes MainActivity.
        choose(11);
        assertEquals(LoginActivity2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
