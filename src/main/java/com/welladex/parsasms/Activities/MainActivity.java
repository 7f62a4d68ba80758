/*
 * Hosts the app's main screen, a right-to-left toolbar activity whose side drawer either swaps
 * fragments into the main container or opens other activities. onCreate sets fonts, layout
 * direction and the status bar colour, shows the status summary fragment on first start, and then
 * builds the drawer. The drawer's click listener stores a toolbar title in the shared title field
 * and passes a fragment class to setCurrentFragment, which creates the fragment and replaces the
 * container contents on the back stack. onBackPressed handles, in order, an open drawer, the
 * fragment back stack, and a two-press exit to the home screen.
 */
package com.welladex.parsasms.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.welladex.parsasms.Dialogs.AccountInfoDialog;
import com.welladex.parsasms.Dialogs.ChangePassword;
import com.welladex.parsasms.Dialogs.VersionControlDialog;
import com.welladex.parsasms.Fragments.StatusSummaryFragment;
import com.welladex.parsasms.Fragments.PlansFragment;
import com.welladex.parsasms.Fragments.ReceivedMessageFragment;
import com.welladex.parsasms.Fragments.SendSmsFragment;
import com.welladex.parsasms.Fragments.SentSmsFragment;
import com.welladex.parsasms.Fragments.TransactionFragment;
import com.welladex.parsasms.R;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MainActivity extends AppCompatActivity {
    /**
     * Navigation drawer built at the end of onCreate; the click listener, onSaveInstanceState and
     * onBackPressed all use it, and onBackPressed checks it for null first.
     */
    private Drawer result = null;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Typeface loaded from IRANSANS_FONT in onCreate and applied to each primary drawer item.
     */
    private Typeface tf;
    private String IRANSANS_FONT = "fonts/IRANSansMobile.ttf";
    /**
     * Action bar title that the drawer listener assigns before it calls setCurrentFragment, which
     * reads it; every case that opens a fragment overwrites it.
     */
    private String title = "تراکنش ها";
    /**
     * Counts back presses made while the fragment back stack is empty; 1 means the exit toast has
     * been shown, so the next such press goes to the home screen. Only that home-screen branch
     * resets it.
     */
    private int backButtonCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample_custom_container_dark_toolbar);
        // Default font for views inflated through the context wrapped in attachBaseContext; it is
        // the same asset that IRANSANS_FONT names.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/IRANSansMobile.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
        tf = Typeface.createFromAsset(getAssets(), IRANSANS_FONT);
        // getLayoutDirection and setLayoutDirection exist only from API 17, so older devices skip
        // this; an LTR decor view is switched to RTL so the whole window lays out right to left.
        if (Build.VERSION.SDK_INT >= 17 && getWindow().getDecorView().getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        // setStatusBarColor needs API 21; the translucent flag must be cleared and the system-bar
        // flag added, or the colour is not drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // let the window draw the status bar background
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.primary_lime_green));
        }
        // Only on first creation: after recreation the fragment manager restores the previous
        // fragment itself, and replacing it here would discard that fragment and its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_frame_container, new StatusSummaryFragment())
                    .commit();
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.app_name);
        // Resize the layout when the soft keyboard opens so focused inputs stay above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Each item's identifier is the key the click listener switches on; the dividers are given
        // none.
        result = new DrawerBuilder(this)
                .withToolbar(toolbar)
                .withActionBarDrawerToggleAnimated(true)
                .addDrawerItems(
                        new PrimaryDrawerItem().withName(R.string.drawer_dashboard_title).withTypeface(tf).withIcon(FontAwesome.Icon.faw_home).withIdentifier(1),
                        new DividerDrawerItem(),
                        new PrimaryDrawerItem().withName(R.string.drawer_send_title).withTypeface(tf).withIcon(FontAwesome.Icon.faw_paper_plane).withIdentifier(2),
                        new PrimaryDrawerItem().withName("پیام های دریافتی").withTypeface(tf).withIdentifier(3).withIcon(FontAwesome.Icon.faw_inbox),
                        new PrimaryDrawerItem().withName("پیام های ارسالی").withTypeface(tf).withIdentifier(12).withIcon(FontAwesome.Icon.faw_paper_plane_o),
                        new DividerDrawerItem(),
                        new PrimaryDrawerItem().withName(R.string.drawer_financial_child_transaction).withTypeface(tf).withIcon(FontAwesome.Icon.faw_credit_card).withIdentifier(4),
                        new PrimaryDrawerItem().withName(R.string.drawer_financial_child_tariff).withTypeface(tf).withIcon(FontAwesome.Icon.faw_list_alt).withIdentifier(5),
                        new DividerDrawerItem(),
                        new PrimaryDrawerItem().withName(R.string.drawer_settings_child_account).withTypeface(tf).withIcon(FontAwesome.Icon.faw_cogs).withIdentifier(7),
                        new PrimaryDrawerItem().withName(R.string.drawer_settings_child_change_pass).withTypeface(tf).withIcon(FontAwesome.Icon.faw_key).withIdentifier(8),
                        new PrimaryDrawerItem().withName(R.string.drawer_settings_child_version).withTypeface(tf).withIcon(FontAwesome.Icon.faw_cogs).withIdentifier(9),
                        new PrimaryDrawerItem().withName(R.string.drawer_settings_child_about_us).withTypeface(tf).withIcon(FontAwesome.Icon.faw_building).withIdentifier(10),
                        new PrimaryDrawerItem().withName(R.string.drawer_settings_child_logout).withTypeface(tf).withIcon(FontAwesome.Icon.faw_sign_out).withIdentifier(11)
                )
                .withOnDrawerItemClickListener(
                        new Drawer.OnDrawerItemClickListener() {
                            @Override
                            public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                                // Dividers are not Nameable, so clicks on them fall through and
                                // are simply consumed.
                                if (drawerItem instanceof Nameable) {
                                    Class fragmentClass = null;
                                    // The identifier is cast to int for the switch. Cases that
                                    // open a fragment set title and fragmentClass for the call
                                    // below, cases 7 to 9 start separate activities, and every
                                    // case closes the drawer itself.
                                    switch ((int) drawerItem.getIdentifier()) {
                                        case 1:
                                            title = "خلاصه وضعیت";
                                            fragmentClass = StatusSummaryFragment.class;
                                            result.closeDrawer();
                                            break;
                                        case 2:
                                            title = "ارسال پیام";
                                            fragmentClass = SendSmsFragment.class;
                                            result.closeDrawer();
                                            break;
                                        case 3:
                                            fragmentClass = ReceivedMessageFragment.class;
                                            title = "پیام های دریافتی";
                                            result.closeDrawer();
                                            break;
                                        case 4:
                                            title = "تراکنش ها";
                                            fragmentClass = TransactionFragment.class;
                                            result.closeDrawer();
                                            break;
                                        case 5:
                                            title = "تعرفه ها";
                                            fragmentClass = PlansFragment.class;
                                            result.closeDrawer();
                                            break;
                                        case 6:
                                            result.closeDrawer();
                                            break;
                                        case 7:
                                            startActivity(new Intent(MainActivity.this, AccountInfoDialog.class));
                                            result.closeDrawer();
                                            break;
                                        case 8:
                                            startActivity(new Intent(MainActivity.this, ChangePassword.class));
                                            result.closeDrawer();
                                            break;
                                        case 9:
                                            startActivity(new Intent(MainActivity.this, VersionControlDialog.class));
                                            result.closeDrawer();
                                            break;
                                        case 10:
                                            title = "درباره ما";
                                            // WebViewActivity extends Fragment, so it goes through
                                            // setCurrentFragment like the other screens.
                                            fragmentClass = WebViewActivity.class;
                                            result.closeDrawer();
                                            break;
                                        case 11:
                                            // Logout opens the login screen and finishes this
                                            // activity so back cannot return to it.
                                            Intent intent = new Intent(MainActivity.this, LoginActivity2.class);
                                            startActivity(intent);
                                            finish();
                                            result.closeDrawer();
                                            break;
                                        case 12:
                                            title = "پیام های ارسالی";
                                            fragmentClass = SentSmsFragment.class;
                                            result.closeDrawer();
                                            break;
                                    }
                                    // fragmentClass stays null for the activity-launching and
                                    // logout cases, so only fragment cases change the container.
                                    if (fragmentClass != null) {
                                        setCurrentFragment(fragmentClass);
                                    }
                                }
                                // True marks the click as handled by this listener.
                                return true;
                            }
                        })
                .withDelayOnDrawerClose(400)
                .withSavedInstance(savedInstanceState)
                .build();


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The drawer writes its own state into the bundle before the activity saves;
        // withSavedInstance reads it back in onCreate.
        outState = result.saveInstanceState(outState);
//add the values which need to be saved from the drawer to the bundle
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        Log.e("ss", "pressed");
        // Back closes an open drawer first, then pops fragments, and only with an empty back stack
        // moves to the exit logic.
        if (result != null && result.isDrawerOpen()) {
            result.closeDrawer();
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            } else if (backButtonCount >= 1) {
                // Sends the user to the launcher instead of finishing, so the activity stays in
                // its task. For example, with an empty back stack the first press shows the toast
                // and sets the count to 1, and the second goes home and resets it to 0.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                backButtonCount = 0;
            } else {
                Toast.makeText(this, "جهت خروج از برنامه دوباره کلیک کنید.", Toast.LENGTH_SHORT).show();
                backButtonCount++;
            }
        }
    }

    /**
     * Creates the fragment by reflection through its no-argument constructor. Any exception, such
     * as a class without a public no-arg constructor, is printed and nothing changes, because the
     * title is set only after creation succeeds.
     */
    void setCurrentFragment(Class fragmentClass) {
        try {
            final Fragment fragment = (Fragment) fragmentClass.newInstance();
            final FragmentManager fragmentManager = getSupportFragmentManager();
            getSupportActionBar().setTitle(title);
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragmentManager.beginTransaction()
                            .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                            .replace(R.id.main_frame_container, fragment).addToBackStack("tag").commit();
                }
            }, 50);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply the default font to every view this
        // activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
