/*
 * Holds a single about text string, read-only through getAbout with no setter.
 */
package com.welladex.parsasms.Models;

public class About {
    private String about ;

    public String getAbout() {
        return about ;
    }
}
