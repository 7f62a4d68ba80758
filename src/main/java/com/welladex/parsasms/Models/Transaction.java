/*
 * Holds a result flag and the list array of transactions, each with date, description, price and
 * sum as strings.
 */
package com.welladex.parsasms.Models;

public class Transaction {

    private TransactionDetail[] list;
    private boolean result;

    public boolean getResult() {
        return result;
    }
    public TransactionDetail[] getTransactionList(){
        return list;
    }
    public  class TransactionDetail {
        private String persianDate;
        private String description;
        private String price;
        private String sum;
        /**
         * getDate returns persianDate and getDesc returns description, while price and sum stay
         * text, so any arithmetic on them needs parsing first.
         */
        public String getDate() {
            return persianDate;
        }
        public String getDesc() {
            return description;
        }
        public String getPrice() {
            return price;
        }
        public String getSum() {
            return sum;
        }



    }
}
