package com.alsarel.weisq.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Replacement of the app's backend, which can't be had: a small HTTP server on 127.0.0.1 that speaks the app's
 * protocol (form fields; most calls one field "ccontent", the hex of the AES-encrypted JSON of their parameters)
 * and answers {"errorMsg":{"id","msg"},"data":...} worked out from its in-memory {@link State}.
 */
public class StubServer {

    /** The key string that Token.getYmf builds, under which ymf carries the session key. */
    static final String BOOTSTRAP_KEY = "<AES_KEY_PART_1>" + "<AES_KEY_PART_2>" + "<AES_KEY_PART_3>";

    /** Answers a request's parameters with the answer's data, or throws Fail. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** The HTML page for a path outside wsqapp/ (no leading slash), or null when there is none. */
    public interface Pages {
        String page(String path, Req req) throws Exception;
    }

    /** An answer with a non-empty error id, whose msg the app shows. */
    public static class Fail extends Exception {
        final String id;

        public Fail(String id, String msg) {
            super(msg);
            this.id = id;
        }

        public Fail(String msg) {
            this("1000", msg);
        }
    }

    /** One request: its fields (from the form or from ccontent) and the session of its token. */
    public class Req {
        public final Map<String, String> p;
        public final State.Session session;

        Req(Map<String, String> p, State.Session session) {
            this.p = p;
            this.session = session;
        }

        public String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        /** The member logged in on the request's token. */
        public State.Member member() throws Fail {
            if (session == null || session.member == null) {
                throw new Fail("0001", "登录已失效，请重新登录");
            }
            return session.member;
        }

        /** A field the app URL-encodes inside the JSON. */
        public String dec(String k) {
            return URLDecoder.decode(get(k), StandardCharsets.UTF_8);
        }

        /** The page asked for (1-based): "page", at least 1; 1 if it isn't a number. */
        public int pageNo() {
            return Math.max(1, num("page", 1));
        }

        /** The rows a page asked for: "rows", at least 1; defaultRows if it isn't a number. */
        public int rows(int defaultRows) {
            return Math.max(1, num("rows", defaultRows));
        }

        /** The page asked for (pageNo, rows) of all; empty past its end. */
        public <T> List<T> page(List<T> all, int defaultRows) {
            int page = pageNo(), rows = rows(defaultRows);
            return all.subList(Math.min(all.size(), (page - 1) * rows), Math.min(all.size(), page * rows));
        }

        /** Puts into out the page asked for of all under key, with total (all's size), page and rows. */
        public JSONObject putPage(JSONObject out, String key, List<?> all, int defaultRows) throws JSONException {
            return out.put("total", String.valueOf(all.size())).put("page", String.valueOf(pageNo()))
                    .put("rows", String.valueOf(rows(defaultRows))).put(key, new JSONArray(page(all, defaultRows)));
        }

        private int num(String k, int otherwise) {
            try {
                return Integer.parseInt(get(k).trim());
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }
    }

    public final State state = new State();
    final String sessionKey;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final HttpServer http;
    private Pages pages;

    public StubServer(int port) throws IOException {
        SecureRandom rnd = new SecureRandom();
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            key.append((char) ('a' + rnd.nextInt(26)));
        }
        sessionKey = key.toString();
        new AccountHandlers(this).register();
        new HomeHandlers(this).register();
        new WalletHandlers(this).register();
        new AgentHandlers(this).register();
        new AddressHandlers(this);
        new WebHandlers(this).register();
        new ShopHandlers(this).register();
        new MineHandlers(this).register();
        new InviteHandlers(this).register();
        new VoucherHandlers(this).register();
        new VipHandlers(this).register();
        new MerchantHandlers(this).register();
        new RechargeHandlers(this).register();
        new MarketHandlers(this).register();
        new CartHandlers(this).register();
        new RewardHandlers(this).register();
        new OrderHandlers(this).register();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        http.start();
    }

    public void register(String path, Handler h) {
        handlers.put(path, h);
    }

    public void registerPages(Pages p) {
        pages = p;
    }

    /** The web pages' base address, which the app takes from the weisq.web setting. */
    public String webUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The base address that the app's RequestService takes from the weisq.server setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/wsqapp/";
    }

    /** Where a stored file (an image, an upload) is served. */
    public String fileUrl(String name) {
        return baseUrl() + "files/" + name;
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/wsqapp/", "");
        if (path.startsWith("files/")) {
            sendFile(ex, path.substring(6));
            return;
        }
        if (path.startsWith("/") && pages != null) {
            sendPage(ex, path.substring(1));
            return;
        }
        String id = "", msg = "";
        Object data = null;
        try {
            Handler h = handlers.get(path);
            if (h == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            Map<String, String> form = parseForm(ex);
            Req req;
            if (form.containsKey("ccontent")) {
                Map<String, String> p = new HashMap<>();
                String json = decrypt(form.get("ccontent"));
                if (json == null) {
                    throw new Fail("0001", "登录已失效，请重新登录");
                }
                JSONObject jso = new JSONObject(json);
                for (Iterator<String> it = jso.keys(); it.hasNext(); ) {
                    String k = it.next();
                    p.put(k, jso.optString(k));
                }
                State.Session s = state.sessions.get(p.get("token"));
                if (s == null) {
                    throw new Fail("0001", "登录已失效，请重新登录");
                }
                req = new Req(p, s);
            } else {
                req = new Req(form, state.sessions.get(form.get("token")));
            }
            synchronized (state) {
                data = h.handle(req);
            }
        } catch (Fail f) {
            id = f.id;
            msg = f.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            id = "9999";
            msg = "服务器错误";
        }
        JSONObject answer = new JSONObject();
        try {
            answer.put("errorMsg", new JSONObject().put("id", id).put("msg", msg));
            answer.put("data", data == null ? JSONObject.NULL : data);
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void sendPage(HttpExchange ex, String path) throws IOException {
        Map<String, String> q = parseForm(ex);
        String html;
        try {
            synchronized (state) {
                html = pages.page(path, new Req(q, state.sessions.get(q.get("token"))));
            }
        } catch (Exception e) {
            e.printStackTrace();
            html = null;
        }
        if (html == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] body = html.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void sendFile(HttpExchange ex, String name) throws IOException {
        byte[] body = state.files.get(name);
        if (body == null) {
            try (InputStream in = StubServer.class.getResourceAsStream("/data/files/" + name)) {
                body = in == null ? null : in.readAllBytes();
            }
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
        } else {
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    private static Map<String, String> parseForm(HttpExchange ex) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            in.transferTo(bos);
        }
        String body = bos.toString(StandardCharsets.UTF_8);
        String query = ex.getRequestURI().getRawQuery();
        Map<String, String> form = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static byte[] aes(int mode, String key, byte[] data) throws Exception {
        byte[] k = java.util.Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(k, "AES"));
        return c.doFinal(data);
    }

    /** hex(AES under the bootstrap key of the session key), as getToken hands it out. */
    String ymf() throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : aes(Cipher.ENCRYPT_MODE, BOOTSTRAP_KEY, sessionKey.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    private String decrypt(String hex) {
        try {
            byte[] b = new byte[hex.length() / 2];
            for (int i = 0; i < b.length; i++) {
                b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(aes(Cipher.DECRYPT_MODE, sessionKey, b), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** Runs the server alone: java ... StubServer [port]. */
    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("server at " + s.baseUrl());
    }
}
