/*
 * Formats a price with digit grouping, such as 1234567 as 1,234,567 under a comma-grouping locale;
 * the String overload parses to int first, and the float overload rounds the fraction away.
 */
package com.welladex.parsasms.Utils;

import java.text.DecimalFormat;

public class CurrencyUtils {

    public static String format(Integer price){
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        return formatter.format(price);
    }

    public static String format(String price){
        // Throws NumberFormatException for empty, non-numeric or out-of-int-range text.
        int parsedPrice = Integer.parseInt(price);
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        return formatter.format(parsedPrice);
    }

    public static String format(float price){
        DecimalFormat formatter = new DecimalFormat("###,###,###");
        return formatter.format(price);
    }
}
