/*
 * Wraps a result flag and an array of received messages, each holding date, time, sender, receiver
 * and text as strings.
 */
package com.welladex.parsasms.Models;

public class InboxMessage {
    private boolean result;
    private Message[] receives;

    public boolean isResult() {
        return result;
    }

    public Message[] getReceives() {
        return receives;
    }

    public  class Message{
        private String receiveDate;
        private String receiveTime;
        private String fromNumber;
        private String toNumber;
        private String message;

        /**
         * Getter names differ from the fields: getDate returns receiveDate, getTime returns
         * receiveTime, getSender returns fromNumber and getReceiver returns toNumber.
         */
        public String getDate() {
            return receiveDate;
        }

        public String getTime() {
            return receiveTime;
        }

        public String getSender() {
            return fromNumber;
        }

        public String getReceiver() {
            return toNumber;
        }

        public String getMessage() {
            return message;
        }
    }
}
