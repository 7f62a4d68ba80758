/*
 * A ViewPager that, when RtlDirection is set, replaces the normal touch interception with its own
 * swipe check: it records where a touch goes down and, on release, compares horizontal and
 * vertical travel to pick a direction. A horizontal swipe longer than MIN_DISTANCE pixels changes
 * page, rightward to the next and leftward to the previous, the reverse of the usual order;
 * vertical swipes call empty hooks. With RtlDirection false the superclass handles all
 * interception.
 */
package com.welladex.parsasms.Views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
    private static final String TAG = "CustomViewPager";

    /**
     * View-relative pixels; downX and downY keep the last ACTION_DOWN point until the matching
     * ACTION_UP reads them.
     */
    private float   downX, downY, upX, upY;
    private static int MIN_DISTANCE = 50;
    int childId = 0;

    public void setChildId(int childId) {
        this.childId = childId;
    }

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    private boolean RtlDirection = false;

    public boolean isRtlDirection() {
        return RtlDirection;
    }

    public void setRtlDirection(boolean rtlDirection) {
        RtlDirection = rtlDirection;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        // In right-to-left mode the superclass interception is skipped entirely, so only an
        // ACTION_UP that passes the checks below returns true.
        if(!RtlDirection) {
            result = super.onInterceptTouchEvent(ev);
        }
        else {

            switch (ev.getAction()) {

                case MotionEvent.ACTION_DOWN: {
                    downX = ev.getX();
                    downY = ev.getY();
                    Log.e("downx",String.valueOf(downX));
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    upX = ev.getX();
                    upY = ev.getY();

                    // Example: down at x=300 and up at x=200 gives deltaX=100, over 50, so with
                    // smaller vertical travel it counts as right-to-left.
                    float deltaX = downX - upX;
                    float deltaY = downY - upY;

                    Log.e("deltaX", String.valueOf(deltaX));

                    // swipe horizontal?
                    if (Math.abs(deltaX) > Math.abs(deltaY)) {
                        // Travel of exactly MIN_DISTANCE or less is not treated as a swipe.
                        if (Math.abs(deltaX) > MIN_DISTANCE) {
                            // left or right
                            if (deltaX < 0) {
                                this.onLeftToRightSwipe();
                                // Returning true takes the gesture away from the child view under
                                // the finger.
                                result = true;
                            }
                            if (deltaX > 0) {
                                this.onRightToLeftSwipe();
                                result = true;
                            }
                        } else {
                            result = false;
                        }
                    }
                    // swipe vertical?
                    else {
                        if (Math.abs(deltaY) > MIN_DISTANCE) {
                            // top or down
                            if (deltaY < 0) {
                                this.onTopToBottomSwipe();
                                result = true;
                            }
                            if (deltaY > 0) {
                                this.onBottomToTopSwipe();
                                result = true;
                            }
                        } else {
                            result = false;
                        }
                    }


                }
            }
        }


        return result;
    }

    public void onLeftToRightSwipe(){
        Log.e("left to right","hehe");
        // The finger moved right, which here means the next page.
        setCurrentItem(getCurrentItem() + 1,true);
    }

    public void onRightToLeftSwipe(){
        Log.e("right to left","hehe");

        // Keeps the index from going below the first page.
        if(getCurrentItem()>0)
            setCurrentItem(getCurrentItem() - 1,true);
        else
            setCurrentItem(0,true);
    }

    /**
     * Vertical swipes still return true but do nothing here.
     */
    public void onTopToBottomSwipe(){
    }

    public void onBottomToTopSwipe(){
    }

}
