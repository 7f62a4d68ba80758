/*
 * Pairs a version number with a url string; version is an Integer, so it can be null.
 */
package com.welladex.parsasms.Models;

public class Version {
    private Integer version ;
    private String url ;

    public Integer getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }
}
