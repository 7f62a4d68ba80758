/*
 * Pairs a result flag with a message text for a send reply, read-only.
 */
package com.welladex.parsasms.Models;

public class SendMessage {
    private String message;
    private boolean result;

    public boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
