/*
 * Pairs a public result flag with an apikey string, read through getResult and getApikey.
 */
package com.welladex.parsasms.Models;

public class LoginInfo {
    public boolean result;
    private String apikey;

    public boolean getResult() {
        return result;
    }

    public String getApikey() {
        return apikey;
    }
}
