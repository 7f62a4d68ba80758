package com.welladex.parsasms.Utils;

public class FormatHelper {
    /**
     * Writes the digits 0-9 as the Persian digits ۰-۹ and leaves every other character.
     */
    public static String toPersianNumber(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            builder.append(c >= '0' && c <= '9' ? (char) ('۰' + (c - '0')) : c);
        }
        return builder.toString();
    }
}
