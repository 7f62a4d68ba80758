/*
 * Holds dashboard values: a name, a credit and two prices as text, two chart payloads as raw Gson
 * JsonObject trees, and a result flag. Unlike most models here it has setters, so code can build
 * or change it after creation.
 */
package com.welladex.parsasms.Models;

import com.google.gson.JsonObject;

public class Dashboard {
    /**
     * result is public, so it can be changed directly as well as through setResult.
     */
    public boolean result;
    private String fullname;
    private String credit;
    private String faprice;
    private String enprice;
    private JsonObject sentchart;
    private JsonObject receivechart;

    public JsonObject getSentChart() {
        return sentchart;
    }

    public JsonObject getReceiveChart() {
        return receivechart;
    }

    public boolean isResult() {
        return result;
    }

    /**
     * Getter names differ from field and setter names, such as getName for fullname and
     * getSentChart beside setSentchart, so match them by field.
     */
    public String getName() {
        return fullname;
    }

    public String getCredit() {
        return credit;
    }

    public String getFaPrice() {
        return faprice;
    }

    public String getEnPrice() {
        return enprice;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setFaprice(String faprice) {
        this.faprice = faprice;
    }

    public void setEnprice(String enprice) {
        this.enprice = enprice;
    }

    public void setSentchart(JsonObject sentchart) {
        this.sentchart = sentchart;
    }

    public void setReceivechart(JsonObject receivechart) {
        this.receivechart = receivechart;
    }
}
