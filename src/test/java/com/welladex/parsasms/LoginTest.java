/*
 * Robolectric tests of the two login screens against the server that ApiStub starts in setUp and
 * stops in tearDown. Each test builds a new LoginActivity2 or LoginActivity, fills the fields
 * through type or directly, and clicks a control. It then checks the started intent, the toast,
 * the field errors or the values cached in CoreApplication. Robolectric gives each test a new
 * application, so the api key and line numbers start out null, and the wrong-password test relies
 * on that.
 */
package com.welladex.parsasms;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.welladex.parsasms.Activities.LoginActivity;
import com.welladex.parsasms.Activities.LoginActivity2;
import com.welladex.parsasms.Activities.MainActivity;
import com.welladex.parsasms.Core.CoreApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import smsapi.SmsApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private SmsApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiStub.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sets both login fields of LoginActivity2; LoginActivity takes only LoginActivity2, so the
     * LoginActivity tests set their fields inline.
     */
    private static void type(LoginActivity2 activity, String user, String password) {
        ((EditText) activity.findViewById(R.id.input_userName)).setText(user);
        ((EditText) activity.findViewById(R.id.input_password)).setText(password);
    }

    @Test
    public void launcherShowsLoginControls() {
        LoginActivity2 activity = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.input_userName).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.input_password).getVisibility());
        assertTrue(activity.findViewById(R.id.btn_login) instanceof Button);
        // isShown holds only when the demo text and all its ancestors are visible.
        assertTrue(activity.findViewById(R.id.textView_demo).isShown());
    }

    @Test
    public void loginStartsMainAndCachesKeyAndLines() throws Exception {
        LoginActivity2 activity = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        type(activity, "demo", "demo1234");
        activity.findViewById(R.id.btn_login).performClick();
        // The test waits for the line numbers and then checks the key as well, so both are cached
        // by the time the lines arrive.
        ApiStub.await(() -> CoreApplication.getInstance().getLineNumbers() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // After starting MainActivity, the login screen finishes itself.
        assertTrue(activity.isFinishing());
        assertNotNull(CoreApplication.getInstance().getApiKey());
        // Both lines of the demo account are cached, in this order.
        assertEquals(Arrays.asList("30001234", "30005678"), Arrays.asList(CoreApplication.getInstance().getLineNumbers()));
    }

    @Test
    public void demoTextLogsInWithDemoAccount() throws Exception {
        LoginActivity2 activity = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        // The demo text logs in with no typed input.
        activity.findViewById(R.id.textView_demo).performClick();
        ApiStub.await(() -> CoreApplication.getInstance().getApiKey() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsToastAndStays() throws Exception {
        LoginActivity2 activity = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        type(activity, "demo", "wrong");
        activity.findViewById(R.id.btn_login).performClick();
        // The test waits for any toast, then checks that it is the error text, that no activity
        // started and that no key was stored.
        ApiStub.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("نام کاربری یا رمز عبور اشتباه است.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(CoreApplication.getInstance().getApiKey());
    }

    @Test
    public void emptyFieldsShowErrorsAndSendNothing() throws Exception {
        LoginActivity2 activity = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        type(activity, "", "");
        activity.findViewById(R.id.btn_login).performClick();
        // With both fields empty no request should go out. The sleep and an await on a condition
        // that is already true give a reply, had one been sent, time to arrive before the checks.
        Thread.sleep(300);
        ApiStub.await(() -> true);
        // Each empty field gets its own error text, set on the EditText itself.
        assertEquals("نام کاربری را وارد کنید", ((EditText) activity.findViewById(R.id.input_userName)).getError().toString());
        assertEquals("رمز عبور را وارد کنید.", ((EditText) activity.findViewById(R.id.input_password)).getError().toString());
        // No toast and no started activity confirm that nothing came back from the server.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rememberedCredentialsShowOnNextStart() {
        LoginActivity2 first = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        ((CheckBox) first.findViewById(R.id.remember_checkBox)).setChecked(true);
        type(first, "demo", "demo1234");
        // No wait follows the click, so the credentials must be stored while the click is handled,
        // before any reply.
        first.findViewById(R.id.btn_login).performClick();
        // A new LoginActivity2 reads the stored values back into its fields.
        LoginActivity2 second = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        assertEquals("demo", ((EditText) second.findViewById(R.id.input_userName)).getText().toString());
        assertEquals("demo1234", ((EditText) second.findViewById(R.id.input_password)).getText().toString());

        // Unchecking remember and logging in again forgets them, on either login screen.
        ((CheckBox) second.findViewById(R.id.remember_checkBox)).setChecked(false);
        second.findViewById(R.id.btn_login).performClick();
        LoginActivity2 third = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        // Logging in with remember unchecked clears the stored password and leaves the checkbox
        // unchecked on the next start.
        assertEquals("", ((EditText) third.findViewById(R.id.input_password)).getText().toString());
        assertFalse(((CheckBox) third.findViewById(R.id.remember_checkBox)).isChecked());

        // LoginActivity keeps the same remember behaviour, checked against new instances of its
        // own.
        LoginActivity other = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) other.findViewById(R.id.remember_checkBox)).setChecked(true);
        ((EditText) other.findViewById(R.id.input_userName)).setText("demo");
        ((EditText) other.findViewById(R.id.input_password)).setText("demo1234");
        other.findViewById(R.id.btn_login).performClick();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("demo1234", ((EditText) again.findViewById(R.id.input_password)).getText().toString());
        ((CheckBox) again.findViewById(R.id.remember_checkBox)).setChecked(false);
        again.findViewById(R.id.btn_login).performClick();
        assertEquals("", ((EditText) Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.input_password)).getText().toString());
    }

    @Test
    public void otherLoginScreenShowsFieldsAfterAccountButton() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // On LoginActivity the user field stays GONE until btn_account is clicked, which hides
        // that button and shows the fields.
        assertEquals(View.GONE, activity.findViewById(R.id.input_userName).getVisibility());
        activity.findViewById(R.id.btn_account).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.btn_account).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.input_userName).getVisibility());
        ((EditText) activity.findViewById(R.id.input_userName)).setText("demo");
        ((EditText) activity.findViewById(R.id.input_password)).setText("demo1234");
        activity.findViewById(R.id.btn_login).performClick();
        // Login from this screen also ends in MainActivity once the line numbers are cached.
        ApiStub.await(() -> CoreApplication.getInstance().getLineNumbers() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
