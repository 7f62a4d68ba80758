/*
 * Robolectric tests of the sent and received message lists inside MainActivity, against the server
 * that ApiStub starts and logs into before the activity is built. show places a fragment in the
 * main container, keeps it in the fragment field and waits for its list adapter. search uses that
 * field to open the fragment's search dialog from its fab, so show or a direct assignment must
 * come before any search. ApiStub.card gives the view of a list row, read through text, and date
 * sets a dialog's year, month and day pickers.
 */
package com.welladex.parsasms;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.welladex.parsasms.Activities.MainActivity;
import com.welladex.parsasms.Core.CoreApplication;
import com.welladex.parsasms.Dialogs.SmsDetailsDialog;
import com.welladex.parsasms.Fragments.ReceivedMessageFragment;
import com.welladex.parsasms.Fragments.SentSmsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import smsapi.SmsApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private SmsApiServer server;
    private MainActivity activity;
    /**
     * Holds the fragment shown last; search finds its fab through this field.
     */
    private Fragment fragment;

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

    private RecyclerView show(Fragment shown) throws Exception {
        fragment = shown;
        // commitNow makes the view available at once. The adapter is set only when the data
        // arrives, so the test waits for it.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame_container, shown).commitNow();
        RecyclerView list = (RecyclerView) shown.getView().findViewById(R.id.listView);
        ApiStub.await(() -> list.getAdapter() != null);
        return list;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the fragment's search dialog, lets fill set it up, and presses its search button. */
    private AlertDialog search(java.util.function.Consumer<AlertDialog> fill) {
        fragment.getView().findViewById(R.id.fab).performClick();
        // The search dialog is the latest one shown, as tracked by ShadowDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        fill.accept(dialog);
        // The dialog is returned so a caller can check whether validation kept it open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    /**
     * The picker ids come in as parameters, so one helper serves both the from and the to dates.
     */
    private static void date(AlertDialog dialog, int yearId, int monthId, int dayId, int year, int month, int day) {
        ((NumberPicker) dialog.findViewById(yearId)).setValue(year);
        ((NumberPicker) dialog.findViewById(monthId)).setValue(month);
        ((NumberPicker) dialog.findViewById(dayId)).setValue(day);
    }

    @Test
    public void sentListShowsCardsAndTapOpensDetails() throws Exception {
        RecyclerView list = show(new SentSmsFragment());
        // Three sent messages are listed; row 0 is checked field by field, including its delivery
        // status text.
        assertEquals(3, list.getAdapter().getItemCount());
        View first = ApiStub.card(list, 0);
        assertEquals("1405/08/25", text(first, R.id.textView_date));
        assertEquals("16:45", text(first, R.id.textView_time));
        assertEquals("30005678", text(first, R.id.textView_sender));
        assertEquals("09354445566", text(first, R.id.textView_receiver));
        assertEquals("Welcome to our shop.", text(first, R.id.textView_body));
        assertEquals("رسیده به گوشی", text(first, R.id.viber_tv_status));
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.fab).getVisibility());

        // Tapping the card starts SmsDetailsDialog as an activity. Its intent is replayed into a
        // new instance, whose decor view must hold the same fields.
        first.findViewById(R.id.cv).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        SmsDetailsDialog screen = Robolectric.buildActivity(SmsDetailsDialog.class, details).setup().get();
        View root = screen.getWindow().getDecorView();
        assertEquals("1405/08/25", text(root, R.id.textView_date));
        assertEquals("30005678", text(root, R.id.textView_sender));
        assertEquals("09354445566", text(root, R.id.textView_receiver));
        assertEquals("Welcome to our shop.", text(root, R.id.textView_body));
    }

    @Test
    public void sentSearchFindsByLineReceiverAndDate() throws Exception {
        RecyclerView list = show(new SentSmsFragment());
        // An empty receiver leaves an error on the field and the dialog still showing, so the
        // positive button does not dismiss when validation fails.
        AlertDialog empty = search(dialog -> { });
        assertEquals("شماره گیرنده را وارد کنید!", ((TextView) empty.findViewById(R.id.tvToNumber)).getError().toString());
        assertTrue(empty.isShowing());
        empty.dismiss();

        // With the receiver filled in and a start day set, one message matches.
        search(dialog -> {
            ((TextView) dialog.findViewById(R.id.tvToNumber)).setText("09121112233");
            date(dialog, R.id.npFromYear, R.id.npFromMonth, R.id.npFromDay, 1405, 8, 2);
        });
        ApiStub.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("فاکتور شما صادر شد.", text(ApiStub.card(list, 0), R.id.textView_body));

        // Moving the start one day later leaves no match, so the start day is inclusive, and the
        // list shows its empty text.
        search(dialog -> {
            ((TextView) dialog.findViewById(R.id.tvToNumber)).setText("09121112233");
            date(dialog, R.id.npFromYear, R.id.npFromMonth, R.id.npFromDay, 1405, 8, 3);
        });
        ApiStub.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("پیامی موجود نیست.", text(fragment.getView(), R.id.sent));
    }

    @Test
    public void listsStopRetryingWhenServerIsDown() throws Exception {
        // The server is stopped before either list loads. Each fragment must end with a
        // connection-error toast and its swipe spinner stopped.
        server.stop();
        for (Fragment shown : new Fragment[]{new SentSmsFragment(), new ReceivedMessageFragment()}) {
            // The toast count is taken per fragment, so the second pass waits for a toast of its
            // own.
            int toasts = ShadowToast.shownToastCount();
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame_container, shown).commitNow();
            SwipeRefreshLayout swipe = (SwipeRefreshLayout) shown.getView().findViewById(R.id.swipeContainer);
            ApiStub.await(() -> ShadowToast.shownToastCount() > toasts && !swipe.isRefreshing());
            assertEquals("خطا در ارتباط با سرور", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void searchesWithoutLinesStillRun() throws Exception {
        // The sent search opened before the line list has come.
        CoreApplication.getInstance().setLineNumbers(null);
        // fragment is assigned directly, because show would wait for an adapter that may not come.
        fragment = new SentSmsFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame_container, fragment).commitNow();
        // With no cached lines the search still submits and closes its dialog.
        assertFalse(search(dialog -> ((TextView) dialog.findViewById(R.id.tvToNumber)).setText("09121112233")).isShowing());

        // An account without receiving lines.
        ApiStub.login("ali", "ali12345");
        show(new ReceivedMessageFragment());
        // The search is opened only once the fab shows.
        ApiStub.await(() -> fragment.getView().findViewById(R.id.fab).getVisibility() == View.VISIBLE);
        assertFalse(search(dialog -> ((TextView) dialog.findViewById(R.id.tv_sender)).setText("09121112233")).isShowing());
    }

    @Test
    public void receivedListShowsCards() throws Exception {
        RecyclerView list = show(new ReceivedMessageFragment());
        // Three received messages are listed; row 0 is checked field by field.
        assertEquals(3, list.getAdapter().getItemCount());
        View first = ApiStub.card(list, 0);
        assertEquals("1405/07/20", text(first, R.id.textView_date));
        assertEquals("09121112233", text(first, R.id.textView_sender));
        assertEquals("50001234", text(first, R.id.textView_receiver));
        assertEquals("سلام، سفارش رسید.", text(first, R.id.textView_body));
    }

    @Test
    public void receivedSearchFindsMessagesInDateRange() throws Exception {
        RecyclerView list = show(new ReceivedMessageFragment());
        // As in the no-lines test, the fab must be visible before the search is opened.
        ApiStub.await(() -> fragment.getView().findViewById(R.id.fab).getVisibility() == View.VISIBLE);
        AlertDialog empty = search(dialog -> { });
        assertEquals("شماره فرستنده را وارد کنید!", ((TextView) empty.findViewById(R.id.tv_sender)).getError().toString());
        empty.dismiss();

        // A sender and a range over the whole month find that month's one message.
        search(dialog -> {
            ((TextView) dialog.findViewById(R.id.tv_sender)).setText("09121112233");
            date(dialog, R.id.npFromYear, R.id.npFromMonth, R.id.npFromDay, 1405, 7, 1);
            date(dialog, R.id.npToYear, R.id.npToMonth, R.id.npToDay, 1405, 7, 30);
        });
        ApiStub.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("1405/07/20", text(ApiStub.card(list, 0), R.id.textView_date));
    }
}
