/*
 * Holds a result flag and the Sendlist array of sent messages from a search, each keeping numbers,
 * date, time, text and two status fields as strings.
 */
package com.welladex.parsasms.Models;

public class SentMessagesSearch {
    private boolean result;
    private Sent[] Sendlist;

    public boolean isResult() {
        return result;
    }

    public Sent[] getSendlist() {
        return Sendlist;
    }

    /**
     * Sent is an inner, non-static class, so each entry belongs to an enclosing
     * SentMessagesSearch.
     */
    public  class Sent {
        private String fromNumber;
        private String toNumber;
        private String sendDate;
        private String sendTime;
        private String message;
        private String status;
        private String statusText;
        public String getFromNumber() {
            return fromNumber;
        }

        public String getToNumber() {
            return toNumber;
        }

        public String getSendDate() {
            return sendDate;
        }

        public String getSendTime() {
            return sendTime;
        }

        public String getMessage() {
            return message;
        }

        /**
         * status and statusText are separate fields with their own getters, so reading one does
         * not give the other.
         */
        public String getStatus() {
            return status;
        }

        public String getStatusText() {
            return statusText;
        }
    }
}
