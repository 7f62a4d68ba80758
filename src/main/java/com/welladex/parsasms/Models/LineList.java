/*
 * Holds a public result flag, also readable through getResult, and an array of line number
 * strings.
 */
package com.welladex.parsasms.Models;

public class LineList {
    public boolean result;
    private String[] linenumbers;

    public boolean getResult() {
        return result;
    }

    public String[] getLinenumbers() {
        return linenumbers;
    }
}
