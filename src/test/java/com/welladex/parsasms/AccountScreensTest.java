/*
 * Drives the account-related screens under Robolectric against a local SmsApiServer. setUp gives
 * each test a fresh server and a demo login. Each test then builds a screen or fragment and uses
 * ApiStub.await to run the main looper until the server's answer has reached the views. Expected
 * texts come from the server's DEFAULT_DATA accounts, so changing that data means changing these
 * assertions. Failure paths are checked through ShadowToast, which records the latest toast text.
 */
package com.welladex.parsasms;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.welladex.parsasms.Activities.MainActivity;
import com.welladex.parsasms.Activities.WebViewActivity;
import com.welladex.parsasms.Adapters.PlansAdapter;
import com.welladex.parsasms.Adapters.TransactionAdapter;
import com.welladex.parsasms.Core.CoreApplication;
import com.welladex.parsasms.Core.SMSApi;
import com.welladex.parsasms.Dialogs.AccountInfoDialog;
import com.welladex.parsasms.Dialogs.ChangePassword;
import com.welladex.parsasms.Dialogs.VersionControlDialog;
import com.welladex.parsasms.Fragments.PlansFragment;
import com.welladex.parsasms.Fragments.TransactionFragment;
import com.welladex.parsasms.Models.Plans;
import com.welladex.parsasms.Models.Transaction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import smsapi.SmsApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private SmsApiServer server;

    @Before
    public void setUp() throws Exception {
        // The server must be running and its host and port must be set before login, which asks
        // the server through the app's SMSApi.
        server = ApiStub.start();
        // Login caches the api key and line numbers in CoreApplication, where later requests read
        // them.
        ApiStub.login("demo", "demo1234");
    }

    @After
    public void tearDown() {
        // Each test starts its own server on a free port (start(0)), so stopping it here keeps
        // servers from piling up across tests.
        server.stop();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Hosts the fragment in a real MainActivity, where commitNow creates its view at once. The
     * wait lasts until the fragment has given the list an adapter, which these tests take as the
     * data having arrived. Returns null when the list has no first card.
     */
    private static View firstCard(Fragment fragment) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame_container, fragment).commitNow();
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.listView);
        ApiStub.await(() -> list.getAdapter() != null);
        return ApiStub.card(list, 0);
    }

    @Test
    public void transactionsShowAsCards() throws Exception {
        View card = firstCard(new TransactionFragment());
        // These are the demo account's first transaction; the cost keeps the trailing space after
        // the currency word.
        assertEquals("1405/07/05", text(card, R.id.textView_date));
        assertEquals("200000 ریال ", text(card, R.id.transaction_tv_cost));
        assertEquals("خرید اعتبار", text(card, R.id.transaction_tv_body));
    }

    @Test
    public void accountWithoutTransactionsSaysSo() throws Exception {
        // Replaces the demo key from setUp with that of an account with no transactions, so the
        // list stays empty and the fragment's empty-state text appears instead.
        ApiStub.login("ali", "ali12345");
        TransactionFragment fragment = new TransactionFragment();
        assertNull(firstCard(fragment));
        assertEquals("تراکنشی موجود نیست.", text(fragment.getView(), R.id.sent));
    }

    @Test
    public void tariffsShowGroupedPrice() throws Exception {
        View card = firstCard(new PlansFragment());
        assertEquals("همراه اول", text(card, R.id.plans_mobileProvider));
        // The tariff price is expected with thousands grouping, so 1250 shows as 1,250.
        assertEquals("1,250 ریال ", text(card, R.id.plans_cost));
    }

    @Test
    public void cardTapsReachTheirListeners() throws Exception {
        // Fetches plans and transactions through a recording listener rather than a screen, then
        // feeds the answers to the adapters directly.
        SMSApi api = new SMSApi();
        Map<String, Object> answers = ApiStub.record(api);
        api.getPlansList(CoreApplication.getInstance().getApiKey());
        api.getTransactionInfo(CoreApplication.getInstance().getApiKey());
        ApiStub.await(() -> answers.containsKey("plansListUpdated") && answers.containsKey("transactionListUpdated"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Object> tapped = new ArrayList<>();
        // tapped::add is the click listener, so each tap appends the tapped item; plans are tapped
        // first, so index 0 is a plan and index 1 a transaction.
        PlansAdapter plans = new PlansAdapter(activity, tapped::add);
        plans.setPlansDataList(Arrays.asList(((Plans) answers.get("plansListUpdated")).getPlanlist()));
        TransactionAdapter transactions = new TransactionAdapter(activity, tapped::add);
        transactions.setTransactionList(Arrays.asList(((Transaction) answers.get("transactionListUpdated")).getTransactionList()));
        for (RecyclerView.Adapter<?> adapter : new RecyclerView.Adapter<?>[]{plans, transactions}) {
            // A fresh detached RecyclerView per adapter, laid out by ApiStub.card, is enough to
            // create the card at position 1 and click it.
            RecyclerView list = new RecyclerView(activity);
            list.setLayoutManager(new LinearLayoutManager(activity));
            list.setAdapter(adapter);
            ApiStub.card(list, 1).performClick();
        }
        assertEquals("ایرانسل", ((Plans.PlansDetail) tapped.get(0)).getMobileProvider());
        assertEquals("1405/08/12", ((Transaction.TransactionDetail) tapped.get(1)).getDate());
    }

    @Test
    public void screensStopRetryingWhenServerIsDown() throws Exception {
        server.stop();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TransactionFragment fragment = new TransactionFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame_container, fragment).commitNow();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) fragment.getView().findViewById(R.id.swipeContainer);
        // Waits for both the error toast and the end of the swipe spinner, so a screen that kept
        // refreshing would time out after 10 s.
        ApiStub.await(() -> ShadowToast.shownToastCount() > 0 && !swipe.isRefreshing());
        assertEquals("خطا در ارتباط با سرور", ShadowToast.getTextOfLatestToast());

        // AccountInfoDialog reports the same failure with its own message.
        Robolectric.buildActivity(AccountInfoDialog.class).setup();
        ApiStub.await(() -> "خطا در ارتباط.لطفا دوباره تلاش نمایید.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void accountScreenShowsProfile() throws Exception {
        AccountInfoDialog screen = Robolectric.buildActivity(AccountInfoDialog.class).setup().get();
        View root = screen.getWindow().getDecorView();
        // The user field fills only when the answer arrives, so a non-empty value marks the point
        // to check the rest.
        ApiStub.await(() -> text(root, R.id.account_tv_user).length() > 0);
        assertEquals("demo", text(root, R.id.account_tv_user));
        assertEquals("کاربر نمایشی", text(root, R.id.account_tv_name));
        assertEquals("09121234567", text(root, R.id.account_tv_mobile));
        assertEquals("1404/02/10", text(root, R.id.account_tv_reg_date));
        assertEquals("demo@example.com", text(root, R.id.account_tv_email));
    }

    /**
     * Types the three password fields and presses the change button, leaving any check or request
     * to the screen.
     */
    private static void fill(ChangePassword screen, String current, String fresh, String confirm) {
        ((EditText) screen.findViewById(R.id.chngPass_tv_currentPass)).setText(current);
        ((EditText) screen.findViewById(R.id.chngPass_tv_newPass)).setText(fresh);
        ((EditText) screen.findViewById(R.id.chngPass_tv_confirmPass)).setText(confirm);
        screen.findViewById(R.id.chngPass_btn_change).performClick();
    }

    @Test
    public void changePasswordChecksFieldsThenChangesLogin() throws Exception {
        ChangePassword screen = Robolectric.buildActivity(ChangePassword.class).setup().get();
        // The two local checks, a new password under six characters and then a confirmation
        // mismatch, show their toasts at once, with no wait.
        fill(screen, "demo1234", "short", "short");
        assertEquals("طول رمز عبور باید حداقل ۶ کاراکتر باشد.", ShadowToast.getTextOfLatestToast());
        fill(screen, "demo1234", "newpass1", "newpass2");
        assertEquals("تکرار رمز عبور اشتباه است.", ShadowToast.getTextOfLatestToast());
        // A wrong current password passes the local checks and is refused by the server, so its
        // error toast needs a wait.
        fill(screen, "wrongpass", "newpass1", "newpass1");
        ApiStub.await(() -> "خطا".equals(ShadowToast.getTextOfLatestToast()));
        fill(screen, "demo1234", "newpass1", "newpass1");
        ApiStub.await(() -> "رمز عبور با موفقیت تغییر یافت.".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the key and logging in with the new password proves that the server stored the
        // change.
        CoreApplication.getInstance().setApiKey(null);
        ApiStub.login("demo", "newpass1");
        assertNotNull(CoreApplication.getInstance().getApiKey());
    }

    @Test
    public void aboutLoadsPageThenHtmlFromServer() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebViewActivity about = new WebViewActivity();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame_container, about).commitNow();
        WebView webView = (WebView) about.getView().findViewById(R.id.webView);
        // The WebView first loads the about page url with the api key, then later receives HTML
        // from the server through loadDataWithBaseURL.
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("/mobileapi/v2/aboutus/?apikey="));
        ApiStub.await(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("<h2>درباره ما</h2>"));
    }

    @Test
    public void versionScreenOffersNewerVersion() throws Exception {
        VersionControlDialog screen = Robolectric.buildActivity(VersionControlDialog.class).setup().get();
        View update = screen.findViewById(R.id.version_btn_update);
        // The server's version 2 beats the installed code 1, so the update button becomes visible;
        // clicking it must start an ACTION_VIEW intent for the server's download url.
        ApiStub.await(() -> update.getVisibility() == View.VISIBLE);
        assertEquals("نسخه نصب شده: 1.0 (1)", text(screen.getWindow().getDecorView(), R.id.version_tv_current));
        assertEquals("آخرین نسخه: 2", text(screen.getWindow().getDecorView(), R.id.version_tv_latest));
        update.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://sms-api.example/downloads/parsasms-2.apk", open.getDataString());
    }
}
