/*
 * Holds a result flag and the sent array of sent messages, each with date, time, sender, receiver,
 * text and status text as strings.
 */
package com.welladex.parsasms.Models;

public class SentMessage {
    private boolean result;
    private SentList[] sent;

    public boolean isResult() {
        return result;
    }

    public SentList[] getSentList() {
        return sent;
    }

    public class SentList {
        private String sentDate;
        private String sentTime;
        private String fromNumber;
        private String toNumber;
        private String message;
        private String statusText;

        /**
         * Getters rename fields: getDate returns sentDate, getTime returns sentTime, getSender
         * returns fromNumber, getReciver returns toNumber and getStatus returns statusText.
         */
        public String getDate() {
            return sentDate;
        }

        public String getTime() {
            return sentTime;
        }

        public String getSender() {
            return fromNumber;
        }

        public String getReciver() {
            return toNumber;
        }

        public String getMessage() {
            return message;
        }

        public String getStatus() {
            return statusText;
        }
    }
}
