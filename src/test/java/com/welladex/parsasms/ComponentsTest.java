/*
 * Robolectric tests of single screens and widgets. Each test runs against an SmsApiServer that
 * setUp starts through ApiStub and tearDown stops. A MainActivity is built only after
 * ApiStub.login, so dialogs and fragments have a host and a logged-in account. Contacts serves a
 * fixed contact table to the contact dialogs, and the other tests drive the inbox tabs, the news
 * list and its detail screen, the template dialog, a digit-converting row layout and the logout
 * timer. Asynchronous work is settled either by idling the main looper or by ApiStub.await on a
 * condition that shows the reply has come.
 */
package com.welladex.parsasms;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welladex.parsasms.Activities.InboxViewPager;
import com.welladex.parsasms.Activities.LoginActivity2;
import com.welladex.parsasms.Activities.MainActivity;
import com.welladex.parsasms.Activities.NewsDetails;
import com.welladex.parsasms.Adapters.ExpandableListAdapter;
import com.welladex.parsasms.Core.CoreApplication;
import com.welladex.parsasms.Core.SMSApi;
import com.welladex.parsasms.Dialogs.PhoneContactsDialog;
import com.welladex.parsasms.Dialogs.TemplateMessagesDialog;
import com.welladex.parsasms.Dialogs.TestDialog;
import com.welladex.parsasms.Fragments.ReceivedMessageFragment;
import com.welladex.parsasms.Fragments.SentSmsFragment;
import com.welladex.parsasms.Models.News;
import com.welladex.parsasms.Models.PhoneContact;
import com.welladex.parsasms.Utils.FontCache;
import com.welladex.parsasms.Utils.LogoutService;
import com.welladex.parsasms.Views.CustomViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import smsapi.SmsApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {
    /**
     * The server started by ApiStub for this test, kept so tearDown can stop it.
     */
    private SmsApiServer server;
    private MainActivity activity;

    /** The device's contacts: Sara with two numbers, Reza with none, Mina with one. */
    public static class Contacts extends ContentProvider {
        /**
         * Answers two kinds of query: the contacts table itself, and for any other URI the phone
         * numbers of the contact whose id is in args[0], so phone queries must pass at least one
         * argument. Id "1" gets two numbers and every other id gets one. With the second contact
         * flagged as having no phone, a dialog that lists one row per number shows 2 + 0 + 1 = 3
         * rows.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor people = new MatrixCursor(new String[]{"_id", "display_name", "has_phone_number"});
                people.addRow(new Object[]{1, "Sara", "1"});
                people.addRow(new Object[]{2, "Reza", "0"});
                people.addRow(new Object[]{3, "Mina", "1"});
                return people;
            }
            MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            // The id is compared as a string, so only "1" gets the two-number list and every other
            // value falls to the single number.
            for (String number : args[0].equals("1") ? new String[]{"09121110000", "09351110000"} : new String[]{"09123330000"}) {
                phones.addRow(new Object[]{number});
            }
            return phones;
        }

        /**
         * onCreate returns true so the provider counts as loaded; the type and write methods
         * return null or 0 and store nothing.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // The login runs before the activity is built, so MainActivity starts with the account
        // already logged in.
        server = ApiStub.start();
        ApiStub.login("demo", "demo1234");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Stops the server started in setUp, so each test works with its own.
        server.stop();
    }

    @Test
    public void contactDialogsListEachNumberAndHandOnTheChecked() {
        // Registers Contacts under the contacts authority, so the dialog's queries on
        // ContactsContract URIs reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        new PhoneContactsDialog().show(activity.getSupportFragmentManager(), "contacts");
        // DialogFragment.show commits its transaction asynchronously, so the looper is idled
        // before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        assertEquals(3, rows.getAdapter().getCount());
        // Row 1 is the second of the first contact's two numbers under the same name, which shows
        // that each number gets its own row.
        View second = rows.getAdapter().getView(1, null, rows);
        assertEquals("Sara", ((TextView) second.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("09351110000", ((TextView) second.findViewById(android.R.id.text2)).getText().toString());

        final ArrayList<PhoneContact> chosen = new ArrayList<>();
        // TestDialog hands its checked contacts to the listener, which here appends them to
        // chosen.
        TestDialog test = new TestDialog();
        test.setPhoneContactsEventListener(chosen::addAll);
        test.show(activity.getSupportFragmentManager(), "test");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) test.getDialog();
        ListView list = (ListView) dialog.findViewById(R.id.listView);
        // Checking position 2, the third contact's only number, and pressing the positive button
        // should pass exactly that one contact on.
        list.setItemChecked(2, true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled again so the listener has run before chosen is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[Mina 09123330000]", chosen.toString());
    }

    @Test
    public void inboxTabsShowSentAndReceivedPages() {
        InboxViewPager inbox = new InboxViewPager();
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame_container, inbox).commitNow();
        TabLayout tabs = (TabLayout) inbox.getView().findViewById(R.id.tabs_layout);
        CustomViewPager pager = (CustomViewPager) inbox.getView().findViewById(R.id.view_pager);
        assertEquals(2, tabs.getTabCount());
        assertEquals("پیام های ارسالی", tabs.getTabAt(0).getText().toString());
        assertEquals("پیام های دریافتی", tabs.getTabAt(1).getText().toString());
        // Page 0 of the adapter must be the sent list, under the first of the two titled tabs.
        assertTrue(((com.welladex.parsasms.Adapters.TabsPagerAdapter) pager.getAdapter()).getItem(0) instanceof SentSmsFragment);
        // Selecting the second tab must move the pager to page 1, whose fragment is the received
        // list.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((com.welladex.parsasms.Adapters.TabsPagerAdapter) pager.getAdapter()).getItem(1) instanceof ReceivedMessageFragment);

        // A new inbox in its place builds its own pages.
        InboxViewPager next = new InboxViewPager();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame_container, next).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // A child count above zero shows that the replacement pager has built and attached its own
        // pages.
        assertTrue(((CustomViewPager) next.getView().findViewById(R.id.view_pager)).getChildCount() > 0);
    }

    @Test
    public void newsShowsMoreOnlyForLongTextAndOpensDetails() throws Exception {
        SMSApi api = new SMSApi();
        // ApiStub.record collects each reply of this SMSApi in a map under its callback name, and
        // the test waits until the news reply is in it.
        Map<String, Object> answers = ApiStub.record(api);
        api.getNewsInfo(CoreApplication.getInstance().getApiKey());
        ApiStub.await(() -> answers.containsKey("newsInfoUpdated"));
        News.NewsDetail[] news = (News.NewsDetail[]) answers.get("newsInfoUpdated");
        // The adapter is built directly on the returned news, with the activity as its context.
        ExpandableListAdapter adapter = new ExpandableListAdapter(new ArrayList<>(Arrays.asList(news)), activity);
        View title = adapter.getGroupView(1, false, null, null);
        assertEquals("تعرفه های جدید", ((TextView) title.findViewById(R.id.expandablelist_group_text_view)).getText().toString());
        // Group 0's text is short, so its more link is INVISIBLE; group 1's text is long enough to
        // show it.
        assertEquals(View.INVISIBLE, adapter.getChildView(0, 0, true, null, null).findViewById(R.id.tv_more).getVisibility());
        View longChild = adapter.getChildView(1, 0, true, null, null);
        // Clicking more on group 1 starts NewsDetails. The started intent is then fed to a new
        // NewsDetails to check that its body shows the full description of the same item.
        longChild.findViewById(R.id.tv_more).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        NewsDetails details = Robolectric.buildActivity(NewsDetails.class, intent).setup().get();
        assertEquals(news[1].getDesc(), ((TextView) details.findViewById(R.id.news_tv_body)).getText().toString());
    }

    @Test
    public void checkedRowShowsPersianDigits() {
        // multiple_choice inflates to a single TextView that rewrites Latin digits as Persian ones
        // when its text is set.
        TextView row = (TextView) LayoutInflater.from(activity).inflate(R.layout.multiple_choice, null);
        row.setText("خط 30001234");
        assertEquals("خط ۳۰۰۰۱۲۳۴", row.getText().toString());
        // assertSame requires FontCache to hand back the very instance the row was given, so the
        // cache must reuse one Typeface per path.
        assertSame(FontCache.getTypeface("fonts/IRANSansMobile.ttf", activity), row.getTypeface());
    }

    @Test
    public void templateDialogListsTitlesAndTexts() throws Exception {
        TemplateMessagesDialog dialog = new TemplateMessagesDialog();
        dialog.show(activity.getSupportFragmentManager(), "templates");
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) dialog.getDialog().findViewById(R.id.listView);
        ApiStub.await(() -> list.getAdapter() != null);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("تبریک", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("تولدتان مبارک!", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
    }

    @Test
    public void logoutServiceOpensLoginAfterAMinute() {
        // The service is created and its static timer is started by hand, which begins the
        // countdown.
        Robolectric.buildService(LogoutService.class).create();
        LogoutService.timer.start();
        Application app = RuntimeEnvironment.getApplication();
        // At 59 seconds nothing has started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        // Two more seconds, 61 in total, start LoginActivity2, so the timeout lies between the two
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity2.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
