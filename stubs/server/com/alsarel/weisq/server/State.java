package com.alsarel.weisq.server;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * The server replacement's state, in memory; seed data comes from the JSON files under data/.
 */
public class State {

    /** A token handed out by getToken, and the member logged in on it. */
    public static class Session {
        public final String token;
        public Member member;

        Session(String token) {
            this.token = token;
        }
    }

    public static class Member {
        public String id, mobile, password, payPassword = "";
    }

    public final Map<String, Session> sessions = new HashMap<>();
    public final Map<String, Member> members = new HashMap<>();
    /** SMS codes sent, by mobile number. */
    public final Map<String, String> captchas = new HashMap<>();

    /** A seed file under data/, as a JSON array. */
    static JSONArray seed(String name) {
        try (InputStream in = State.class.getResourceAsStream("/data/" + name)) {
            return new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | org.json.JSONException e) {
            throw new IllegalStateException("seed data/" + name, e);
        }
    }
}
