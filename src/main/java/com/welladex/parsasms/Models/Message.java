/*
 * Immutable record of a message with date, time, sender and receiver numbers, text and status
 * text, plus a static fluent builder. Chained setters store values in any order and return the
 * builder, and createMessage passes them to the constructor. A value that is never set stays null.
 */
package com.welladex.parsasms.Models;

public class Message {
    private final String date;
    private final String time;
    private final String fromNumber;
    private final String toNumber;
    private final String message;
    private final String statusText;

    /**
     * All six parameters are strings in the order date, time, from, to, message, status, so a
     * swapped argument compiles but stores data in the wrong field.
     */
    public Message(String date, String time, String fromNumber, String toNumber, String message, String statusText) {
        this.date = date;
        this.time = time;
        this.fromNumber = fromNumber;
        this.toNumber = toNumber;
        this.message = message;
        this.statusText = statusText;
    }

    public String getDate() {
        return date;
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

    /**
     * Being static, the builder can be created without a Message, and its fields can be reset
     * between builds.
     */
    public static class MessageBuilder {


        private String date;
        private String time;
        private String fromNumber;
        private String toNumber;
        private String message;
        private String statusText;

        public MessageBuilder setDate(String date) {
            this.date = date;
            return this;
        }

        public MessageBuilder setTime(String time) {
            this.time = time;
            return this;
        }

        public MessageBuilder setFromNumber(String fromNumber) {
            this.fromNumber = fromNumber;
            return this;
        }

        public MessageBuilder setToNumber(String toNumber) {
            this.toNumber = toNumber;
            return this;
        }

        public MessageBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public MessageBuilder setStatusText(String statusText) {
            this.statusText = statusText;
            return this;
        }

        /**
         * Returns a new Message on each call from the current values. For example,
         * setDate("d").setMessage("m").createMessage() gives date "d" and message "m", with null
         * for the other four fields.
         */
        public Message createMessage() {
            return new Message(date, time, fromNumber, toNumber, message, statusText);
        }

    }

}
