// Stand-in for the app's backend (<api.base>/AppApi/...): an in-memory HTTP server on 127.0.0.1 for tests and local runs.
package cn.brasato.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Serves /AppApi/<Controller>/<method> (controller matched case-insensitively), /img/* as a
 * placeholder PNG (/img/qrcode_MID.png as the member's share QR code), /deal.html and the pages
 * /doc/*.html (documents), /letter/*.html (articles, lectures) and /shop/*.html (goods). Each route
 * takes the request's fields and returns the body.
 */
public class StubServer {

    /** One endpoint: request fields in, response body out. */
    public interface Route {
        String handle(Map<String, String> fields);
    }

    /** Thrown by an endpoint to answer {"code":code,"mark":mark}. */
    public static class Fail extends RuntimeException {
        final String code;

        public Fail(String code, String mark) {
            super(mark);
            this.code = code;
        }
    }

    private final HttpServer server;
    private final String baseUrl;
    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final Regions regions;
    private final Members members;
    private final Community community;
    private final My my;
    /** Files sent in multipart requests, by the path they are served under. */
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    private final Shop shop;
    private final Home home;
    private final Points points;
    private final Letter letter;
    private final MyTab myTab;
    private byte[] placeholderPng;
    private int apiRequests;
    /** Endpoints whose next request fails: the code to answer, or null for an HTTP 500. */
    private final Map<String, String> failures = new HashMap<String, String>();

    private StubServer(HttpServer server) {
        this.server = server;
        this.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        this.regions = new Regions(baseUrl);
        this.members = new Members(baseUrl);
        regions.addRoutes(this);
        members.addRoutes(this);
        (letter = new Letter(baseUrl)).addRoutes(this);
        this.community = new Community(baseUrl, members);
        community.addRoutes(this);
        this.points = new Points(baseUrl, members, regions);
        this.shop = new Shop(baseUrl, members, points, regions);
        shop.addRoutes(this);
        this.home = new Home(members, "400-800-1234");
        home.addRoutes(this);
        (my = new My(members, regions)).addRoutes(this);
        points.addRoutes(this);
        (myTab = new MyTab(baseUrl, members, points, regions)).addRoutes(this);
        new Index(baseUrl, members).addRoutes(this);
        route("ServiceBack/getUserDeal", f -> {
            JSONObject datas = new JSONObject();
            datas.put("url", baseUrl + "/deal.html");
            return ok(datas);
        });
    }

    public static StubServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            final StubServer stub = new StubServer(http);
            http.createContext("/", stub::serve);
            http.start();
            return stub;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stub server on port " + port, e);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer stub = start(port);
        System.out.println(stub.getBaseUrl());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String getLastSmsCode(String phone) {
        return members.getLastSmsCode(phone);
    }

    /** Sets the member's balance, e.g. "100.00", as a top-up at the counter would. */
    public synchronized void setBalance(String phone, String amount) {
        members.byPhone(phone).balance = new java.math.BigDecimal(amount);
    }

    public synchronized String getBalance(String phone) {
        return Shop.money(members.byPhone(phone).balance);
    }

    public synchronized void setPayPassword(String phone, String payPassword) {
        members.byPhone(phone).payPassword = payPassword;
    }

    /** The shop sends a paid order (status sign) with its logistics company and number. */
    public synchronized void shipOrder(String orderId, String company, String number) {
        shop.shipOrder(orderId, company, number);
    }

    public synchronized int getInventory(String productId) {
        return shop.inventory(productId);
    }

    /** How many /AppApi/ requests have been answered. */
    public synchronized int getApiRequestCount() {
        return apiRequests;
    }

    /** A system message to the member with this phone, as the back office sends one. */
    public synchronized void sendSystemMessage(String phone, String content) {
        home.send(phone, content);
    }

    /** The app version that Upgrade/getUpgradeInfo offers (the seed's appVersion to begin with). */
    public synchronized void setAppVersion(int version) {
        regions.appVersion = version;
    }

    /** Credits money to a member's balance as the backend's own side would (a commission). */
    public synchronized void addIncome(String phone, String money, String title) {
        my.addIncome(phone, money, title);
    }

    /** The prize wheel's next draw (a prize id of seed_points.json), instead of its odds. */
    public synchronized void setNextPrize(String prizeId) {
        points.setNextPrize(prizeId);
    }

    /** The back office grants the member's pending agency application. */
    public synchronized void grantAgency(String phone) {
        points.grantAgency(phone);
    }

    /** The back office identifies the member (mem_auth 1), which the shop asks for before buying. */
    public synchronized void identifyMember(String phone) {
        members.byPhone(phone).memAuth = "1";
    }

    /** The member's referrer (parent_mid), as the back office would set it. */
    public synchronized void setParent(String phone, String parentPhone) {
        points.setParent(phone, parentPhone);
    }

    /** An order of money (e.g. "25.00") that the member paid today. */
    public synchronized void addConsumption(String phone, String content, String money) {
        points.addConsumption(phone, content, money);
    }

    /** The next request to "Controller/method" is answered {"code":code} or, when code is null, with HTTP 500. */
    public synchronized void failNext(String path, String code) {
        failures.put(key(path), code);
    }

    public synchronized boolean hasMember(String phone) {
        return members.hasMember(phone);
    }

    /** The endpoint registered under "Controller/method", or null. */
    Route routeOf(String path) {
        return routes.get(key(path));
    }

    /** Registers an endpoint under "Controller/method". */
    void route(String path, Route route) {
        routes.put(key(path), route);
    }

    /** datas{count: the number of pages, <key>: the page asked for (page from 1, perpage rows, 30 unless given)}. */
    static JSONObject page(List<?> rows, Map<String, String> f, String key) {
        int page = Math.max(1, number(f, "page", 1));
        int perpage = Math.max(1, number(f, "perpage", 30));
        int from = Math.min(rows.size(), (page - 1) * perpage);
        JSONObject datas = new JSONObject(true);
        datas.put("count", (rows.size() + perpage - 1) / perpage);
        datas.put(key, new JSONArray(new ArrayList<Object>(rows.subList(from, Math.min(rows.size(), from + perpage)))));
        return datas;
    }

    private static int number(Map<String, String> f, String name, int byDefault) {
        try {
            return Integer.parseInt(Members.value(f, name).trim());
        } catch (NumberFormatException e) {
            return byDefault;
        }
    }

    /** A seed file of stubs/server (on the class path), parsed. */
    static JSONObject seed(String resource) {
        try (InputStream in = StubServer.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalStateException(resource + " is not on the class path");
            }
            return JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
    }

    /** The objects of the array under name; none when there is no such array. */
    static List<JSONObject> list(JSONObject o, String name) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        JSONArray array = o.getJSONArray(name);
        for (int i = 0; array != null && i < array.size(); i++) {
            rows.add(array.getJSONObject(i));
        }
        return rows;
    }

    /** A plain HTML page of a title and its text. */
    static String html(String title, String text) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + text + "</p></body></html>";
    }

    static String ok(Object datas) {
        return answer("200", "", datas);
    }

    static String answer(String code, String mark, Object datas) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("mark", mark);
        o.put("datas", datas);
        return JSON.toJSONString(o);
    }

    private static String key(String path) {
        int slash = path.indexOf('/');
        return path.substring(0, slash).toLowerCase() + path.substring(slash);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/qrcode_") && path.endsWith(".png")) {
                send(ex, 200, "image/png", myTab.qrCode(path.substring(12, path.length() - 4)));
            } else if (path.startsWith("/img/")) {
                byte[] upload;
                synchronized (this) {
                    upload = uploads.get(path);
                }
                send(ex, 200, upload != null ? "image/jpeg" : "image/png", upload != null ? upload : placeholderPng());
            } else if (path.equals("/deal.html")) {
                String html = html("用户协议", "注册即表示您同意本平台的服务条款与隐私政策。");
                send(ex, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.matches("/(doc|letter|shop)/[^/]+\\.html")) {
                String name = path.substring(path.indexOf('/', 1) + 1, path.length() - 5);
                String html;
                synchronized (this) {
                    html = path.startsWith("/doc/") ? points.docPage(name)
                            : path.startsWith("/letter/") ? letter.page(name) : shop.page(name);
                }
                send(ex, html == null ? 404 : 200, "text/html;charset=utf-8",
                        (html == null ? "not found" : html).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/AppApi/") && path.substring(8).split("/").length == 2
                    && routes.containsKey(key(path.substring(8)))) {
                Route route = routes.get(key(path.substring(8)));
                Map<String, String> fields = fields(ex);
                String body;
                try {
                    synchronized (this) {
                        apiRequests++;
                        if (failures.containsKey(key(path.substring(8)))) {
                            String code = failures.remove(key(path.substring(8)));
                            if (code == null) {
                                throw new IllegalStateException("failNext: a server fault for " + path);
                            }
                            throw new Fail(code, "系统繁忙");
                        }
                        members.checkLogin(fields);
                        body = route.handle(fields);
                    }
                } catch (Fail f) {
                    body = answer(f.code, f.getMessage(), "");
                }
                send(ex, 200, "application/json;charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain;charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * Query string + url-encoded or multipart fields (a file part's value is the URL it is now
     * served under); a JSON object in `params` is merged in.
     */
    private Map<String, String> fields(HttpExchange ex) throws IOException {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), fields);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(body, type, fields);
        } else if (body.length > 0) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), fields);
        }
        String params = fields.get("params");
        if (params != null && params.trim().startsWith("{")) {
            JSONObject json = JSON.parseObject(params);
            for (Map.Entry<String, Object> e : json.entrySet()) {
                Object v = e.getValue();
                fields.put(e.getKey(), v == null ? "" : v instanceof String ? (String) v : JSON.toJSONString(v));
            }
        }
        return fields;
    }

    private static void parseUrlEncoded(String text, Map<String, String> fields) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private void parseMultipart(byte[] body, String type, Map<String, String> fields) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim().replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            int nameAt = head.indexOf("name=\"");
            if (nameAt < 0) {
                continue;
            }
            String name = head.substring(nameAt + 6, head.indexOf('"', nameAt + 6));
            String value = part.substring(headEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            if (head.contains("filename=")) {
                synchronized (this) {
                    String served = "/img/upload_" + (uploads.size() + 1) + ".jpg";
                    uploads.put(served, value.getBytes(StandardCharsets.ISO_8859_1));
                    value = baseUrl + served;
                }
            }
            fields.put(new String(name.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8),
                    new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private synchronized byte[] placeholderPng() throws IOException {
        if (placeholderPng == null) {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0x08d66d));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            placeholderPng = out.toByteArray();
        }
        return placeholderPng;
    }
}
