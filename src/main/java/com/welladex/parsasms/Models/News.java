/*
 * Holds a result flag and an array of news items, each with subject, body and date strings.
 */
package com.welladex.parsasms.Models;

public class News {
    private boolean result;
    private NewsDetail[] newslist;

    public boolean isResult() {
        return result;
    }

    public NewsDetail[] getNewsDetails() {
        return newslist;
    }

    public  class NewsDetail {
        private String subject;
        private String body;
        private String pDate;

        /**
         * getTitle returns subject, getDesc returns body and getDate returns pDate.
         */
        public String getTitle() {
            return subject;
        }

        public String getDate() {
            return pDate;
        }

        public String getDesc() {
            return body;
        }
    }
}
