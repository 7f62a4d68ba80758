/*
 * Holds a result flag and the recivelist array of received messages from a search, each with date,
 * time, sender, line, text and a read flag.
 */
package com.welladex.parsasms.Models;

public class InboxMessageSearch {
    private boolean result;
    private Inbox[] recivelist;


    public boolean isResult() {
        return result;
    }

    public Inbox[] getRecivelist() {
        return recivelist;
    }

    /**
     * This Inbox is an inner class separate from the Models Inbox class, and within this file the
     * name refers to it.
     */
    public class Inbox {
        private String reciveDate;
        private String reciveTime;
        private String fromNumber;
        private String toLine;
        private String message;
        private boolean read;

        /**
         * Getters rename fields: getReceiveDate returns reciveDate, getReceiveTime returns
         * reciveTime and getToNumber returns toLine.
         */
        public String getReceiveDate() {
            return reciveDate;
        }

        public String getReceiveTime() {
            return reciveTime;
        }

        public String getFromNumber() {
            return fromNumber;
        }

        public String getToNumber() {
            return toLine;
        }

        public String getMessage() {
            return message;
        }

        public boolean isRead() {
            return read;
        }
    }
}
