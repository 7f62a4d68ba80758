/*
 * Holds a result flag and the Planlist array of price entries, each pairing an SMS provider name
 * and a mobile provider name with a price as text.
 */
package com.welladex.parsasms.Models;

public class Plans {
    private boolean result;
    private PlansDetail[] Planlist;

    public boolean isResult() {
        return result;
    }

    public PlansDetail[] getPlanlist() {
        return Planlist;
    }

    public  class PlansDetail {
        private String smsProvName;
        private String mobileProvName;
        private String price;

        /**
         * getSmsProvider returns smsProvName and getMobileProvider returns mobileProvName.
         */
        public String getSmsProvider() {
            return smsProvName;
        }

        public String getMobileProvider() {
            return mobileProvName;
        }

        public String getPrice() {
            return price;
        }
    }
}
