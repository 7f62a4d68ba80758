/*
 * Builds a two-tab screen of sent and received messages inside a fragment. onCreateView inflates
 * the layout, sets the default font for Calligraphy, fills a TabsPagerAdapter with the two message
 * fragments, binds it to the CustomViewPager and links the TabLayout to that pager. The fields
 * rootView, viewPager and tabLayout carry these views between the setup methods, so setupViewPager
 * must run before setupTabLayout. When the window is left to right, it is switched to right to
 * left and the pager is told so. After the activity is created, the first tab is selected again
 * after a one second delay.
 */
package com.welladex.parsasms.Activities;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welladex.parsasms.Adapters.TabsPagerAdapter;
import com.welladex.parsasms.Fragments.ReceivedMessageFragment;
import com.welladex.parsasms.Fragments.SentSmsFragment;
import com.welladex.parsasms.R;
import com.welladex.parsasms.Views.CustomViewPager;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class InboxViewPager extends Fragment {


    private Toolbar toolbar;
    View rootView;
    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    private TabsPagerAdapter tabsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.inbox_view_pager, container, false);

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/IRANSansMobile.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
        setupToolbar();
        // viewPager must be assigned here, before setupTabLayout runs, because that method reads
        // the field rather than taking a parameter.
        viewPager = (CustomViewPager) rootView.findViewById(R.id.view_pager);
        setupViewPager(viewPager);
        setupTabLayout();
        // getLayoutDirection and setLayoutDirection exist only from API 17, hence the guard; on
        // older devices the pager keeps its default direction and child id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (getActivity().getWindow().getDecorView().getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                getActivity().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                viewPager.setRtlDirection(true);
                viewPager.setChildId(R.id.container);
            }
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The Runnable runs on this thread's looper one second later and assumes tabLayout is
        // still set. It forces position 0, the sent messages tab, and scrolls the tab strip back
        // to its start.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        tabLayout.getTabAt(0).select();
                        tabLayout.setScrollX(0);
                    }
                }, 1000);
    }

    void setupToolbar() {
    }

    void setupViewPager(CustomViewPager viewPager) {
        // The child fragment manager ties the two tab fragments to this fragment's lifecycle
        // rather than the activity's.
        tabsAdapter = new TabsPagerAdapter(getChildFragmentManager());

        //be careful of the order of tabs
        SentSmsFragment sentMessages = new SentSmsFragment();
        tabsAdapter.addFragment(sentMessages, "پیام های ارسالی");

        ReceivedMessageFragment receivedMessages = new ReceivedMessageFragment();
        tabsAdapter.addFragment(receivedMessages, "پیام های دریافتی");

        viewPager.setAdapter(tabsAdapter);
    }

    private void setupTabLayout() {
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs_layout);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
