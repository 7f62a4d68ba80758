/* Stand-in for the SMS provider's HTTP API (GET /mobileapi/v2/<method>/?<query>), which can't be
 * had here: a small working server on 127.0.0.1 that loads accounts, lines, groups, messages and
 * the shared plans, news, about page and version from stubs/smsapi/data.json, keeps them in memory
 * and computes every answer from that state and the request.
 * Run: java -cp <classes> smsapi.SmsApiServer <port> [data file] */
package smsapi;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class SmsApiServer {
    public static final String DEFAULT_DATA = "stubs/smsapi/data.json";
    private static final String PREFIX = "/mobileapi/v2/";

    static class Group { String groupID; String groupName; List<String> members; }
    static class Template { int template_id; String template_title; String template_message; }
    static class Transaction { String persianDate; String description; String price; String sum; }
    static class Received { String date; String time; String fromNumber; String toLine; String message; boolean read; }
    static class Sent { String date; String time; String fromNumber; String toNumber; String message; String status; String statusText; }
    static class Plan { String smsProvName; String mobileProvName; long price; }
    static class News { String subject; String body; String pDate; }
    static class Account {
        String username, password, fullname, planname, phone, contactmobile, city, email, registerdate, lastlogin;
        long credit;
        List<String> lines, receiveLines;
        List<Group> groups;
        List<Template> templates;
        List<Transaction> transactions;
        List<Received> received;
        List<Sent> sent;
    }
    static class Data {
        List<Account> accounts;
        long faprice, enprice;
        List<Plan> plans;
        List<News> news;
        String about;
        int version;
        String url;
    }

    private final Data data;
    private final Map<String, Account> keys = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer server;

    public SmsApiServer(String dataFile) throws IOException {
        data = gson.fromJson(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8), Data.class);
    }

    /** Starts listening on 127.0.0.1; port 0 takes a free one. */
    public SmsApiServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        SmsApiServer s = new SmsApiServer(args.length > 1 ? args[1] : DEFAULT_DATA).start(Integer.parseInt(args[0]));
        System.out.println("SMS API stub listening on http://127.0.0.1:" + s.getPort() + PREFIX);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        Object reply = null;
        int status = 200;
        if (path.startsWith(PREFIX)) {
            synchronized (this) {
                reply = answer(path.substring(PREFIX.length()).replaceAll("/+$", ""), query);
            }
        }
        if (reply == null) {
            status = 404;
            reply = result(false);
        }
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Splits the raw query on '&' and '=' and form-decodes each value as UTF-8 ('+' is a space). */
    static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
            }
        }
        return map;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> result(boolean ok) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("result", ok);
        return map;
    }

    private static Map<String, Object> message(boolean ok, String text) {
        Map<String, Object> map = result(ok);
        map.put("message", text);
        return map;
    }

    private Object answer(String method, Map<String, String> q) {
        switch (method) {
            case "getapikey":
                return login(q.get("username"), q.get("password"));
            case "about": {
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("about", data.about);
                return map;
            }
            case "version": {
                Map<String, Object> map = new LinkedHashMap<>();
                map.put("version", data.version);
                map.put("url", data.url);
                return map;
            }
            case "plans": case "news": case "dashboard": case "sendbulk": case "sendlist": case "sendsearch":
            case "inboxlist": case "recivesearch": case "linelist": case "recivelinelist": case "getgroups":
            case "messagetemplates": case "transactions": case "userprofile": case "changepassword":
                Account account = keys.get(q.get("apikey"));
                return account == null ? result(false) : accountMethod(method, account, q);
            default:
                return null;
        }
    }

    private Object login(String username, String password) {
        for (Account account : data.accounts) {
            if (account.username.equals(username) && account.password.equals(password)) {
                String key = UUID.randomUUID().toString().replace("-", "");
                keys.put(key, account);
                Map<String, Object> map = result(true);
                map.put("apikey", key);
                return map;
            }
        }
        return result(false);
    }

    private Object accountMethod(String method, Account a, Map<String, String> q) {
        Map<String, Object> map = result(true);
        List<Map<String, Object>> rows = new ArrayList<>();
        switch (method) {
            case "dashboard":
                map.put("fullname", a.fullname);
                map.put("credit", String.valueOf(a.credit));
                map.put("faprice", String.valueOf(data.faprice));
                map.put("enprice", String.valueOf(data.enprice));
                List<String> sentDates = new ArrayList<>();
                for (Sent s : a.sent) sentDates.add(s.date);
                List<String> receivedDates = new ArrayList<>();
                for (Received r : a.received) receivedDates.add(r.date);
                map.put("sentchart", perMonth(sentDates));
                map.put("receivechart", perMonth(receivedDates));
                return map;
            case "sendbulk":
                return send(a, q);
            case "sendlist":
                for (Sent s : newestFirst(a.sent)) {
                    rows.add(sentRow(s, "sentDate", "sentTime"));
                }
                map.put("sent", rows);
                return map;
            case "sendsearch":
                for (Sent s : newestFirst(a.sent)) {
                    if (s.fromNumber.equals(q.get("fromnumber")) && s.toNumber.equals(q.get("tonumber"))
                            && s.date.equals(q.get("senddate"))) {
                        Map<String, Object> row = sentRow(s, "sendDate", "sendTime");
                        row.put("status", s.status);
                        rows.add(row);
                    }
                }
                map.put("Sendlist", rows);
                return map;
            case "inboxlist":
                for (Received r : a.received) {
                    rows.add(receivedRow(r, "receiveDate", "receiveTime", "toNumber"));
                }
                map.put("receives", rows);
                return map;
            case "recivesearch":
                String from = q.get("fromdate"), to = q.get("todate");
                for (Received r : a.received) {
                    if (r.fromNumber.equals(q.get("fromnumber")) && r.toLine.equals(q.get("toline"))
                            && from != null && to != null && r.date.compareTo(from) >= 0 && r.date.compareTo(to) <= 0) {
                        Map<String, Object> row = receivedRow(r, "reciveDate", "reciveTime", "toLine");
                        row.put("read", r.read);
                        rows.add(row);
                    }
                }
                map.put("recivelist", rows);
                return map;
            case "linelist":
                map.put("linenumbers", a.lines);
                return map;
            case "recivelinelist":
                map.put("linenumbers", a.receiveLines);
                return map;
            case "getgroups":
                for (Group g : a.groups) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("groupID", g.groupID);
                    row.put("groupName", g.groupName);
                    rows.add(row);
                }
                map.put("grouplist", rows);
                return map;
            case "messagetemplates":
                for (Template t : a.templates) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("template_id", t.template_id);
                    row.put("template_user", a.username);
                    row.put("template_title", t.template_title);
                    row.put("template_message", t.template_message);
                    rows.add(row);
                }
                map.put("newslist", rows);
                return map;
            case "plans":
                for (Plan p : data.plans) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("smsProvName", p.smsProvName);
                    row.put("mobileProvName", p.mobileProvName);
                    row.put("price", String.valueOf(p.price));
                    rows.add(row);
                }
                map.put("Planlist", rows);
                return map;
            case "transactions":
                map.put("list", a.transactions);
                return map;
            case "news":
                map.put("newslist", data.news);
                return map;
            case "userprofile":
                map.put("username", a.username);
                map.put("fullname", a.fullname);
                map.put("planname", a.planname);
                map.put("phone", a.phone);
                map.put("contactmobile", a.contactmobile);
                map.put("registerdate", a.registerdate);
                map.put("lastlogin", a.lastlogin);
                map.put("city", a.city);
                map.put("email", a.email);
                return map;
            case "changepassword":
                if (!a.password.equals(q.get("currentpwd")) || q.get("newpwd") == null || q.get("newpwd").isEmpty()) {
                    return message(false, "رمز عبور فعلی اشتباه است.");
                }
                a.password = q.get("newpwd");
                return message(true, "رمز عبور تغییر یافت.");
            default:
                return null;
        }
    }

    private static List<Sent> newestFirst(List<Sent> sent) {
        List<Sent> sorted = new ArrayList<>(sent);
        sorted.sort((x, y) -> (y.date + y.time).compareTo(x.date + x.time));
        return sorted;
    }

    /** A sent message as the list and the search give it; they name the date and time differently. */
    private static Map<String, Object> sentRow(Sent s, String dateName, String timeName) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put(dateName, s.date);
        row.put(timeName, s.time);
        row.put("fromNumber", s.fromNumber);
        row.put("toNumber", s.toNumber);
        row.put("message", s.message);
        row.put("statusText", s.statusText);
        return row;
    }

    private static Map<String, Object> receivedRow(Received r, String dateName, String timeName, String toName) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put(dateName, r.date);
        row.put(timeName, r.time);
        row.put("fromNumber", r.fromNumber);
        row.put(toName, r.toLine);
        row.put("message", r.message);
        return row;
    }

    /** Counts dates (yyyy/MM/dd) per month, keys "yyyy/MM" in date order. */
    private static Map<String, Integer> perMonth(List<String> dates) {
        Map<String, Integer> months = new TreeMap<>();
        for (String date : dates) {
            months.merge(date.substring(0, 7), 1, Integer::sum);
        }
        return months;
    }

    private Object send(Account a, Map<String, String> q) {
        String from = q.get("from"), text = q.get("message"), date = q.get("date");
        if (from == null || !a.lines.contains(from)) {
            return message(false, "شماره ارسال کننده معتبر نیست.");
        }
        if (text == null || text.trim().isEmpty()) {
            return message(false, "متن پیام خالی است.");
        }
        List<String> to = new ArrayList<>(list(q.get("tonumbers")));
        for (String id : list(q.get("togroups"))) {
            Group group = null;
            for (Group g : a.groups) {
                if (g.groupID.equals(id)) group = g;
            }
            if (group == null) {
                return message(false, "گروه " + id + " یافت نشد.");
            }
            to.addAll(group.members);
        }
        if (to.isEmpty()) {
            return message(false, "گیرنده ای انتخاب نشده است.");
        }
        // One part holds 70 characters of Persian text or 160 of Latin text.
        boolean persian = text.codePoints().anyMatch(c -> c >= 0x0600 && c <= 0x06FF);
        long parts = (text.length() + (persian ? 69 : 159)) / (persian ? 70 : 160);
        long cost = parts * (persian ? data.faprice : data.enprice) * to.size();
        if (cost > a.credit) {
            return message(false, "اعتبار کافی نیست.");
        }
        // The date arrives as yyyy-MM-dd--H-m.
        String[] dateTime = date == null ? new String[0] : date.split("--");
        if (dateTime.length != 2) {
            return message(false, "زمان ارسال معتبر نیست.");
        }
        String[] hm = dateTime[1].split("-");
        String time = String.format("%02d:%02d", Integer.parseInt(hm[0]), Integer.parseInt(hm[1]));
        a.credit -= cost;
        for (String number : to) {
            Sent s = new Sent();
            s.date = dateTime[0].replace('-', '/');
            s.time = time;
            s.fromNumber = from;
            s.toNumber = number;
            s.message = text;
            s.status = "1";
            s.statusText = "ارسال شده";
            a.sent.add(s);
        }
        return message(true, to.size() + " پیامک ارسال شد.");
    }

    private static List<String> list(String csv) {
        if (csv == null || csv.isEmpty() || csv.equals("null")) {
            return new ArrayList<>();
        }
        return Arrays.asList(csv.split(","));
    }
}
