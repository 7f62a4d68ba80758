/*
 * Declares the callbacks through which the screens learn the results of SMSApi requests. A screen
 * passes itself to SMSApi.setSMSListener, starts a request and handles the matching method, as
 * AccountInfoDialog does with AccountListInfoUpdated and ChangePassword with changePassUpdated.
 */
package com.welladex.parsasms.Core;

import com.welladex.parsasms.Models.About;
import com.welladex.parsasms.Models.AccountInfo;
import com.welladex.parsasms.Models.ChangePass;
import com.welladex.parsasms.Models.Dashboard;
import com.welladex.parsasms.Models.GroupContact;
import com.welladex.parsasms.Models.InboxMessage;
import com.welladex.parsasms.Models.InboxMessageSearch;
import com.welladex.parsasms.Models.LineList;
import com.welladex.parsasms.Models.LoginInfo;
import com.welladex.parsasms.Models.News;
import com.welladex.parsasms.Models.Plans;
import com.welladex.parsasms.Models.SendMessage;
import com.welladex.parsasms.Models.SentMessage;
import com.welladex.parsasms.Models.SentMessagesSearch;
import com.welladex.parsasms.Models.TemplateMessage;
import com.welladex.parsasms.Models.Transaction;
import com.welladex.parsasms.Models.Version;

/**
 * An implementer has to define every method, so a screen that waits for one kind of response
 * leaves the others with empty bodies.
 */
public interface SMSListener {

    /**
     * Receives a message string, but the shown screens ignore its text: one retries the request
     * and the other does nothing.
     */
    public void requestFailed(String message);

    public void loginInfoUpdated(LoginInfo login);

    public void inboxListUpdated(InboxMessage messages);

    public void dashboardInfoUpdated(Dashboard dashboard);

    public void newsInfoUpdated(News.NewsDetail[] newsDetails);

    public void sentListUpdated(SentMessage sentLists);

    public void transactionListUpdated(Transaction transactionList);

    public void plansListUpdated(Plans planlist);

    public void templatesListUpdated(TemplateMessage templateMessage);

    public void SendMessageInfoUpdated(SendMessage sendMessage);

    public void lineListInfoUpdated(LineList lineList);

    /**
     * Takes the same LineList type as lineListInfoUpdated, so only the method called tells which
     * list arrived.
     */
    public void receiveLineListInfoUpdated(LineList lineList);

    public void AccountListInfoUpdated(AccountInfo accountInfo);

    public void AboutInfo(About about);

    public void GroupListUpdated(GroupContact groupContact);

    public void SentSearchListUpdated(SentMessagesSearch sentMessagesSearch);

    public void InboxSearchListUpdated(InboxMessageSearch inboxMessageSearch);

    public void changePassUpdated(ChangePass changePass);

    public void versionControlUpdated(Version version);
}
