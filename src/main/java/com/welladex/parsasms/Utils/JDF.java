/*
 * All conversion happens in the constructor, so an instance keeps the date from when it was built.
 */
package com.welladex.parsasms.Utils;

import java.util.Calendar;

/**
 * Today's date in the Iranian (Jalali) calendar, converted from the Gregorian date through the
 * day count since a fixed point of both calendars and the Jalali 33-year cycle.
 */
public class JDF {
    private static final int[] GREGORIAN_DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
    private int iranianYear;
    private int iranianMonth;
    private int iranianDay;

    public JDF() {
        Calendar today = Calendar.getInstance();
        int gy = today.get(Calendar.YEAR);
        int gm = today.get(Calendar.MONTH) + 1;
        int gd = today.get(Calendar.DAY_OF_MONTH);
        // From March on, the next year is used, so the leap-year terms count this year's February
        // 29 only once it has passed.
        int gy2 = gm > 2 ? gy + 1 : gy;
        int days = 355666 + 365 * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400
                + gd + GREGORIAN_DAYS_BEFORE_MONTH[gm - 1];
        int jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        // The first year of each 1461-day block has 366 days, so days = 366 becomes day 0 of the
        // next year.
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        iranianYear = jy;
        // Months 1-6 have 31 days and the rest 30: days 185 is 6/31, days 186 is 7/1, and days 364
        // is 12/29.
        if (days < 186) {
            iranianMonth = 1 + days / 31;
            iranianDay = 1 + days % 31;
        } else {
            iranianMonth = 7 + (days - 186) / 30;
            iranianDay = 1 + (days - 186) % 30;
        }
    }

    public int getIranianYear() {
        return iranianYear;
    }

    public int getIranianMonth() {
        return iranianMonth;
    }

    public int getIranianDay() {
        return iranianDay;
    }
}
