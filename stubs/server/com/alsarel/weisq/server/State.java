package com.alsarel.weisq.server;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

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

    /** A member: the login password's MD5 and the profile that login answers. */
    public static class Member {
        public String password;
        public final JSONObject info;

        Member(JSONObject info) {
            this.info = info;
            this.password = (String) info.remove("password");
        }
    }

    public final Map<String, Session> sessions = new HashMap<>();
    public final Map<String, Member> members = new HashMap<>();
    /** SMS codes sent, by mobile number. */
    public final Map<String, String> captchas = new HashMap<>();
    /** What checkUpdate offers: the newest version code, whether it is forced, and its text. */
    public String latestVersion = "1", updateInfo = "修复了一些问题";
    public boolean forceUpdate;
    public final JSONArray communities = seed("communities.json");
    /** Files stored by name (uploads), served under files/. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Last reported location, by member id or device id. */
    public final Map<String, String> locations = new HashMap<>();
    /** E-vouchers by MEMBER_ID, as getEleVolList lists them; ETDSTATUS 0 unused, 1 used, 2 given away. */
    public final Map<String, java.util.List<JSONObject>> vouchers = new HashMap<>();

    State() {
        JSONArray m = seed("members.json");
        for (int i = 0; i < m.length(); i++) {
            addMember(m.optJSONObject(i));
        }
    }

    /** Registers a member from its profile, the login password's MD5 under "password". */
    public synchronized Member addMember(JSONObject info) {
        Member member = new Member(info);
        members.put(member.info.optString("MOBILE_NO"), member);
        return member;
    }

    /** The member with this MEMBER_ID, or null. */
    public Member byId(String id) {
        for (Member m : members.values()) {
            if (m.info.optString("MEMBER_ID").equals(id)) {
                return m;
            }
        }
        return null;
    }

    /** A seed file under data/, as a JSON array. */
    static JSONArray seed(String name) {
        try (InputStream in = State.class.getResourceAsStream("/data/" + name)) {
            return new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | org.json.JSONException e) {
            throw new IllegalStateException("seed data/" + name, e);
        }
    }
}
