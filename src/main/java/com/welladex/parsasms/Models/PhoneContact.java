package com.welladex.parsasms.Models;

/**
 * One phone number of a device contact; a contact with several numbers gives one of these each.
 */
public class PhoneContact {
    private int id;
    private String name;
    private String phoneNumber;

    public PhoneContact(int id, String name, String phoneNumber) {
        this.id = id;
        this.name = name;
        this.phoneNumber = phoneNumber;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public String toString() {
        return name + " " + phoneNumber;
    }
}
