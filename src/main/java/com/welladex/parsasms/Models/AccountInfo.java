/*
 * Carries an account's profile details as strings plus a result flag, all read-only through
 * getters with no setters.
 */
package com.welladex.parsasms.Models;

public class AccountInfo {
    private String username;
    private String fullname;
    private String planname;
    private String phone;
    private String contactmobile;
    private String registerdate;
    private String lastlogin;
    private String city;
    private String email;
    /**
     * No code shown assigns these fields, so each string reads null and the flag reads false
     * unless filled by reflection, as a JSON mapper does; dates such as registerdate and lastlogin
     * stay unparsed text.
     */
    private boolean result;

    public String getUsername() {
        return username;
    }

    public String getFullname() {
        return fullname;
    }

    public String getPlanname() {
        return planname;
    }

    public String getPhone() {
        return phone;
    }

    public String getContactmobile() {
        return contactmobile;
    }

    public String getRegisterdate() {
        return registerdate;
    }

    public String getLastlogin() {
        return lastlogin;
    }

    public String getCity() {
        return city;
    }

    public String getEmail() {
        return email;
    }

    public boolean isResult() {
        return result;
    }
}
