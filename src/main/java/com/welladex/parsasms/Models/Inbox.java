/*
 * Immutable record of a message with from and to dates, time, sender and receiver numbers, text
 * and status, plus a fluent builder. The builder takes values in any order through chained
 * setters, each returning the builder itself, and createMessage passes them to the constructor.
 * Any setter that is not called leaves that field null.
 */
package com.welladex.parsasms.Models;

public class Inbox {
    private final String fromdate;
    private final String time;
    private final String fromNumber;
    private final String toNumber;
    private final String message;
    private final String statusText;
    private final String todate;

    /**
     * The first parameter, date, is stored as fromdate, and todate comes last, after statusText.
     * All seven are strings, so a swapped argument still compiles but stores data in the wrong
     * field.
     */
    public Inbox(String date, String time, String fromNumber, String toNumber, String message, String statusText,String todate) {
        this.fromdate = date;
        this.time = time;
        this.fromNumber = fromNumber;
        this.toNumber = toNumber;
        this.message = message;
        this.statusText = statusText;
        this.todate = todate;
    }

    public String getFromdate() {
        return fromdate;
    }

    public String getTime() {
        return time;
    }

    public String getFromNumber() {
        return fromNumber;
    }

    public String getToNumber() {
        return toNumber;
    }

    public String getMessage() {
        return message;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getTodate() {
        return todate;
    }

    /**
     * The builder is static, so it needs no existing Inbox, and its fields stay mutable until
     * createMessage reads them.
     */
    public static class InboxBuilder {
        private String fromdate;
        private String todate;
        private String time;
        private String fromNumber;
        private String toNumber;
        private String message;
        private String statusText;

        public InboxBuilder setFromdate(String fromdate) {
            this.fromdate = fromdate;
            return this;
        }

        public InboxBuilder setTime(String time) {
            this.time = time;
            return this;
        }

        public InboxBuilder setFromNumber(String fromNumber) {
            this.fromNumber = fromNumber;
            return this;
        }

        public InboxBuilder setToNumber(String toNumber) {
            this.toNumber = toNumber;
            return this;
        }

        public InboxBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public InboxBuilder setStatusText(String statusText) {
            this.statusText = statusText;
            return this;
        }

        /**
         * Each call makes a new Inbox from the current values, so one builder can produce several.
         * For example, setFromdate("a").setTodate("b").createMessage() yields fromdate "a" and
         * todate "b", with the other five fields null.
         */
        public Inbox createMessage() {
            return new Inbox(fromdate, time, fromNumber, toNumber, message, statusText,todate);
        }

        public InboxBuilder setTodate(String todate) {
            this.todate = todate;
            return this;
        }

    }
}
