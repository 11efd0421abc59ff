/*
 * Builds a form-encoded query or body from a string map, sends it by GET or POST over
 * HttpURLConnection, and parses the whole response body as a single JSON object. Both verbs set
 * their timeouts through open and finish in read, which disconnects whether parsing succeeds or
 * throws.
 */
package com.taldarel.frame.controller;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends form fields over HTTP and reads the answer as one JSON object.
 */
public class RequestUtil {

    /**
     * In milliseconds, used as both the connect timeout and the read timeout.
     */
    private static final int TIME_OUT = 15000;

    public static JSONObject doPost(String url, HashMap<String, String> params) throws IOException, JSONException {
        HttpURLConnection conn = open(url);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try {
            OutputStream out = conn.getOutputStream();
            try {
                out.write(encode(params).getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // A failure while sending the body disconnects here, because read, which otherwise
            // disconnects, is never reached.
            conn.disconnect();
            throw e;
        }
        return read(conn);
    }

    public static JSONObject doGet(String url, HashMap<String, String> params) throws IOException, JSONException {
        String query = encode(params);
        HttpURLConnection conn = open(query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query);
        return read(conn);
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIME_OUT);
        conn.setReadTimeout(TIME_OUT);
        return conn;
    }

    private static String encode(HashMap<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        // Null params give an empty string, and a null value is sent as "k=". Pairs come in the
        // HashMap's iteration order.
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static JSONObject read(HttpURLConnection conn) throws IOException, JSONException {
        try {
            // For an HTTP error status (400 or above), getInputStream throws IOException, so no
            // error body is parsed.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            in.close();
            // A body that is a JSON array, or not JSON at all, throws JSONException.
            return new JSONObject(bos.toString("UTF-8"));
        } finally {
            conn.disconnect();
        }
    }
}
