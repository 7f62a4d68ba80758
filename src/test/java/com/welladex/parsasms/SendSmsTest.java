/*
 * Drives the send-SMS screen of MainActivity under Robolectric against a local SmsApiServer,
 * checking the form, its pickers and what the server stores. Each test starts a server through
 * ApiStub, logs in, builds the activity and puts a new SendSmsFragment in the main frame, and
 * tearDown stops the server. The helpers share the fragment field: field and click look views up
 * in whichever fragment show last committed. click and clickPositive idle the main looper so
 * posted work has run before the next assertion. Sends are checked by the toast the screen shows
 * and, in some tests, by reading the sent list back through a new SMSApi.
 */
package com.welladex.parsasms;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.welladex.parsasms.Activities.MainActivity;
import com.welladex.parsasms.Core.SMSApi;
import com.welladex.parsasms.Dialogs.SenderNumbersDialog;
import com.welladex.parsasms.Fragments.SendSmsFragment;
import com.welladex.parsasms.Models.SentMessage;
import com.welladex.parsasms.Utils.JDF;
import com.welladex.parsasms.Core.CoreApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import smsapi.SmsApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SendSmsTest {
    /**
     * Started in every setUp and stopped in tearDown; pickersStopAfterFailedLoadsAndChooseNothing
     * stops it early so that loads fail.
     */
    private SmsApiServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * The fragment the helpers read views from; show replaces it, so after a second show the
     * helpers reach only the new fragment's views.
     */
    private SendSmsFragment fragment;

    @Before
    public void setUp() throws Exception {
        // The server is up and logged in before the activity is built, so whatever the screen
        // requests while starting has a server and a key.
        server = ApiStub.start();
        ApiStub.login("demo", "demo1234");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        show(new SendSmsFragment());
    }

    private void show(SendSmsFragment shown) {
        fragment = shown;
        // commitNow runs the transaction at once, so getView is ready for field and click straight
        // away instead of after a looper pass.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame_container, shown).commitNow();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private EditText field(int id) {
        return (EditText) fragment.getView().findViewById(id);
    }

    private void click(int id) {
        fragment.getView().findViewById(id).performClick();
        // Idling the main looper runs what the click posted, such as dialogs, toasts and
        // listeners, before the caller looks at ShadowDialog or ShadowToast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickPositive(Dialog dialog) {
        // Dialogs here are either the framework or the support AlertDialog (SenderNumbersDialog
        // gives a framework one), and each needs its own cast to reach getButton.
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView listOf(Dialog dialog) {
        // The group and template pickers both hold their rows in a ListView with this id.
        return (ListView) dialog.findViewById(R.id.listView);
    }

    @Test
    public void counterFollowsLanguageOfMessage() {
        TextView count = (TextView) fragment.getView().findViewById(R.id.textView_count);
        TextView language = (TextView) fragment.getView().findViewById(R.id.textView_language);
        // The counter reads limit/length: "Hi" is 2 Latin characters of 160, and adding Persian
        // letters switches to the 70-character limit, so the 7 characters of "Hi سلام" give 70/7.
        // The server's send splits parts on the same 70/160 rule.
        field(R.id.editText_message).setText("Hi");
        assertEquals("160/2", count.getText().toString());
        assertEquals("انگلیسی", language.getText().toString());
        field(R.id.editText_message).setText("Hi سلام");
        assertEquals("70/7", count.getText().toString());
        assertEquals("فارسی", language.getText().toString());
    }

    @Test
    public void sendToNumberAndGroupIsStoredAndAnswered() throws Exception {
        field(R.id.editText_message).setText("Meeting at 10");
        // Dashes, spaces and brackets are dropped on the way, and this number is read back below
        // as 09121112233.
        field(R.id.editText_contact_recievers).setText("0912-111 (22)33");
        click(R.id.imageButton_groups);
        Dialog groups = ShadowDialog.getLatestDialog();
        // The list has no adapter until the groups arrive from the server, so that is the
        // condition waited on.
        ApiStub.await(() -> listOf(groups).getAdapter() != null);
        assertEquals("همکاران", listOf(groups).getAdapter().getItem(0));
        listOf(groups).setItemChecked(0, true);
        clickPositive(groups);
        // The chosen group names are written with a comma after them, followed by a newline.
        assertEquals("همکاران,\n", field(R.id.editText_group_recievers).getText().toString());

        click(R.id.imageButton_calendar);
        Dialog picker = ShadowDialog.getLatestDialog();
        JDF today = new JDF();
        assertEquals(today.getIranianMonth(), ((android.widget.NumberPicker) picker.findViewById(R.id.npMonth)).getValue());
        // The first six months have 31 days, the rest 30, from the month the picker opens on.
        assertEquals(today.getIranianMonth() <= 6 ? 31 : 30, ((NumberPicker) picker.findViewById(R.id.npDay)).getMaxValue());
        clickPositive(picker);
        String date = field(R.id.textView_date).getText().toString();
        // Date and time are separated by two spaces, and hours and minutes are not zero-padded, so
        // each may have one or two digits.
        assertTrue(date, date.matches(String.format("%d/%02d/%02d  \\d{1,2}:\\d{1,2}",
                today.getIranianYear(), today.getIranianMonth(), today.getIranianDay())));

        click(R.id.btn_send);
        // Send opens a confirm dialog, and only its positive button starts the request.
        clickPositive(ShadowDialog.getLatestDialog());
        ApiStub.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The count is 3: the typed number plus the two members of the first group, as the sorted
        // receivers below show. The server builds this text from to.size().
        assertEquals("3 پیامک ارسال شد.", ShadowToast.getTextOfLatestToast());
        // A successful send clears the date field.
        assertEquals("", field(R.id.textView_date).getText().toString());

        SMSApi api = new SMSApi();
        // The wait below is on the key sentListUpdated, which is where the sent list is expected.
        Map<String, Object> answers = ApiStub.record(api);
        api.getSentList(CoreApplication.getInstance().getApiKey());
        ApiStub.await(() -> answers.containsKey("sentListUpdated"));
        List<String> receivers = new ArrayList<>();
        for (SentMessage.SentList sent : ((SentMessage) answers.get("sentListUpdated")).getSentList()) {
            // Filtering on the text leaves out any other messages in the account's list.
            if (sent.getMessage().equals("Meeting at 10")) {
                receivers.add(sent.getSender() + ">" + sent.getReciver());
            }
        }
        // Sorted so that the assertion does not depend on the list's order; all three rows share
        // one date and time.
        receivers.sort(null);
        assertEquals("[30001234>09120000001, 30001234>09120000002, 30001234>09121112233]", receivers.toString());
    }

    /** Fills the form for one number and confirms the send. */
    private void send(String text, String number) {
        field(R.id.editText_message).setText(text);
        field(R.id.editText_contact_recievers).setText(number);
        // The date is typed straight into the field, skipping the calendar picker, in the form the
        // picker writes.
        field(R.id.textView_date).setText("1405/09/26  10:30");
        click(R.id.btn_send);
        clickPositive(ShadowDialog.getLatestDialog());
    }

    @Test
    public void textWithAmpersandEqualsAndPlusIsSentWhole() throws Exception {
        // SmsApiServer splits its query on '&' and '=' and decodes '+' as a space, so this text
        // comes back whole only if the app encodes it before sending.
        send("Tea & cake = 2+2", "09121112233");
        ApiStub.await(() -> ShadowToast.getTextOfLatestToast() != null);
        SMSApi api = new SMSApi();
        Map<String, Object> answers = ApiStub.record(api);
        api.getSentList(CoreApplication.getInstance().getApiKey());
        ApiStub.await(() -> answers.containsKey("sentListUpdated"));
        // The server lists messages newest first, and index 0 is taken to be this send.
        assertEquals("Tea & cake = 2+2", ((SentMessage) answers.get("sentListUpdated")).getSentList()[0].getMessage());
    }

    @Test
    public void secondGroupPickReplacesTheFirst() throws Exception {
        // Row 0 is picked first and then row 1, each in a new dialog; the field keeps only the
        // second pick.
        for (int row = 0; row < 2; row++) {
            click(R.id.imageButton_groups);
            Dialog groups = ShadowDialog.getLatestDialog();
            ApiStub.await(() -> listOf(groups).getAdapter() != null);
            listOf(groups).setItemChecked(row, true);
            clickPositive(groups);
        }
        assertEquals("مشتریان,\n", field(R.id.editText_group_recievers).getText().toString());
        // An empty number leaves the group as the only receiver, and its members make up the 3
        // messages counted in the toast.
        send("Sale", "");
        ApiStub.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("3 پیامک ارسال شد.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screenAsksForContactsAndFillsLinesFetchedOnFirstUse() throws Exception {
        // The READ_CONTACTS request was already made while setUp built the screen.
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Clearing the stored lines makes the new fragment fetch them; the spinner then holds the
        // account's 2 lines, with 30001234 selected.
        CoreApplication.getInstance().setLineNumbers(null);
        show(new SendSmsFragment());
        Spinner sender = (Spinner) fragment.getView().findViewById(R.id.sender_spinner);
        ApiStub.await(() -> sender.getCount() == 2);
        assertEquals("30001234", sender.getSelectedItem());
    }

    @Test
    public void accountWithoutLinesGetsTheServersAnswer() throws Exception {
        // Logging in again switches to an account whose lines do not include the sender the form
        // uses. The server's send rejects it with its own message, which becomes the toast.
        ApiStub.login("ali", "ali12345");
        show(new SendSmsFragment());
        send("Hello", "09121112233");
        ApiStub.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("شماره ارسال کننده معتبر نیست.", ShadowToast.getTextOfLatestToast());

        TextView target = new TextView(activity);
        SenderNumbersDialog dialog = new SenderNumbersDialog();
        // The dialog writes the chosen line into target; with no lines to choose from, OK leaves
        // the field empty.
        dialog.setSenderNumbersEventListener(fragment, target);
        dialog.show(activity.getSupportFragmentManager(), "lines");
        shadowOf(Looper.getMainLooper()).idle();
        clickPositive(ShadowDialog.getLatestDialog());
        assertEquals("", target.getText().toString());
    }

    @Test
    public void pickersStopAfterFailedLoadsAndChooseNothing() throws Exception {
        // With the server stopped, every request fails: each picker hides its progress bar and
        // shows the connection-error toast.
        server.stop();
        click(R.id.imageButton_groups);
        Dialog groups = ShadowDialog.getLatestDialog();
        ApiStub.await(() -> groups.findViewById(R.id.progressBar).getVisibility() == View.INVISIBLE);
        assertEquals("خطا در ارتباط با سرور", ShadowToast.getTextOfLatestToast());
        // OK on an empty picker changes nothing in the form.
        clickPositive(groups);
        assertEquals("", field(R.id.editText_group_recievers).getText().toString());

        click(R.id.imageButton_template);
        Dialog templates = ShadowDialog.getLatestDialog();
        ApiStub.await(() -> templates.findViewById(R.id.progressBar).getVisibility() == View.INVISIBLE);
        clickPositive(templates);
        assertEquals("", field(R.id.editText_message).getText().toString());
    }

    @Test
    public void datePickerBroughtBackAfterRecreationCanBeClosed() {
        click(R.id.imageButton_calendar);
        // Recreation replaces the activity, and the fragment manager restores the picker under the
        // tag calendar, which is why controller.get() is read again.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("calendar");
        clickPositive(picker.getDialog());
        // Closing the restored picker has to remove its fragment as well as dismiss the dialog.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("calendar"));
    }

    @Test
    public void invalidFormShowsItsMessageAndSendsNothing() {
        // The checks run in the order date, body, receivers, and each field filled in lets the
        // next message through.
        click(R.id.btn_send);
        assertEquals(activity.getString(R.string.sendDateValidation), ShadowToast.getTextOfLatestToast());
        field(R.id.textView_date).setText("1405/09/26  10:30");
        click(R.id.btn_send);
        assertEquals(activity.getString(R.string.sendBodyValidation), ShadowToast.getTextOfLatestToast());
        field(R.id.editText_message).setText("text");
        click(R.id.btn_send);
        assertEquals(activity.getString(R.string.sendReciversValidation), ShadowToast.getTextOfLatestToast());
        // No confirm dialog was ever opened.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void chosenTemplateFillsMessage() throws Exception {
        click(R.id.imageButton_template);
        Dialog templates = ShadowDialog.getLatestDialog();
        ApiStub.await(() -> listOf(templates).getAdapter() != null);
        // Row 1 is the second template.
        listOf(templates).setItemChecked(1, true);
        clickPositive(templates);
        assertEquals("Your appointment is tomorrow.", field(R.id.editText_message).getText().toString());
    }

    @Test
    public void senderNumbersDialogWritesChosenLine() {
        TextView target = new TextView(activity);
        SenderNumbersDialog dialog = new SenderNumbersDialog();
        dialog.setSenderNumbersEventListener(fragment, target);
        dialog.show(activity.getSupportFragmentManager(), "lines");
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog shown = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Two lines for this account; row 1 is the one written into target below.
        assertEquals(2, shown.getListView().getCount());
        shown.getListView().setItemChecked(1, true);
        clickPositive(shown);
        assertEquals("30005678", target.getText().toString());
    }

    @Test
    public void jdfMatchesDayCountFromNowruz1404() {
        // 1404/01/01 was 2025-03-21; months have 31 days (1-6), 30 (7-11) and 29, or 30 in leap years.
        long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.of(2025, 3, 21), java.time.LocalDate.now());
        int year = 1404, month = 1;
        // Subtracts whole month lengths until what is left fits in the current month. For example,
        // with days = 35, month 1 takes 31 and leaves 4, which fits in month 2, so the result is
        // year 1404, month 2, day 5.
        while (true) {
            int length = month <= 6 ? 31 : month <= 11 ? 30 : (year == 1408 || year == 1412) ? 30 : 29;
            if (days < length) {
                break;
            }
            days -= length;
            if (++month > 12) {
                month = 1;
                year++;
            }
        }
        JDF jdf = new JDF();
        // days + 1, because a month's first day is 1 while 0 days remain.
        assertEquals(year + "/" + month + "/" + (days + 1), jdf.getIranianYear() + "/" + jdf.getIranianMonth() + "/" + jdf.getIranianDay());
    }
}
