package com.alsarel.weisq.server;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
        /** The pay password's MD5 (setPayPwd, editPayPwd), null until set; payments check it. */
        public String payPassword;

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
    /** Gold-coin records by MEMBER_ID, oldest first: {SOURCEFROM, BZ, ACCTDATE yyyy-MM-dd HH:mm:ss, GIVERGOLDCOIN signed}. */
    public final Map<String, List<JSONObject>> goldRecords = new HashMap<>();
    /** Gold-coin transfers by GSCGID: {by, from, to (MEMBER_IDs), GCNUMBER, GCPRICE, GCAMT, GCCOMRATIO, code until done, GCDATE once done}. */
    public final Map<String, JSONObject> transfers = new LinkedHashMap<>();
    /** Days (yyyy-MM-dd) on which each MEMBER_ID received its micro power. */
    public final Map<String, Set<String>> microPowerReceived = new HashMap<>();
    /** Commission withdrawals asked for (cmgamt, cmgdate, comstatus), newest first, by member id. */
    public final Map<String, java.util.List<JSONObject>> withdrawals = new HashMap<>();
    /** Delivery addresses by MEMBER_ID, each in getAddressInfoList's shape (ISDEFAULT "true" on one). */
    public final Map<String, java.util.List<JSONObject>> addresses = new HashMap<>();
    /** What welcomeImage gives for relocation: minutes between location checks, metres a move must exceed. */
    public String relocateMinutes = "30", relocateMetres = "500";
    /** Stores, categories, goods, store activities and reviews from the seed; store and goods ids as the app keys them. */
    public final JSONArray stores = seed("stores.json"), categories = seed("categories.json"), goods = seed("goods.json"),
            storeActivities = seed("store_activities.json"), reviews = seed("reviews.json");
    /** Wishes by MEMBER_ID: favourite goods and followed shops, each id to its itemCode, in the order added. */
    public final Map<String, Map<String, String>> wishGoods = new HashMap<>(), wishShops = new HashMap<>();
    /** Feedback sent (advise): memberId, sfbbody (the text), sfbcont (the contact). */
    public final List<JSONObject> advices = new ArrayList<>();
    /** Invitations sent by SMS (recommend), oldest first, and the last invitation id handed out. */
    public final java.util.List<JSONObject> invitations = new java.util.ArrayList<>();
    public int invitationIds;
    /** E-vouchers by MEMBER_ID, as getEleVolList lists them; ETDSTATUS 0 unused, 1 used, 2 given away. */
    public final Map<String, java.util.List<JSONObject>> vouchers = new HashMap<>();
    /** VIP profiles (dicardno, membername, belong and the three photos' URLs; the bank is in the member record) by MEMBER_ID. */
    public final Map<String, JSONObject> vipProfiles = new HashMap<>();
    /** Service-voucher recharges (ACCTAMT, VIPDNUM, ACCTDATE) and coins for referred VIPs (ACCTID, CNAME, GIVERGOLDCOIN, ACCTDATE), newest first, by MEMBER_ID. */
    public final Map<String, List<JSONObject>> vipRecharges = new HashMap<>(), vipRewards = new HashMap<>();
    /** When each wish was made (yyyy-MM-dd HH:mm:ss), by MEMBER_ID/itemType/id. */
    public final Map<String, String> wishDates = new HashMap<>();
    /** Points records by MEMBER_ID, oldest first: {SOURCEFROM, SCORES signed, ACCTDATE yyyy-MM-dd HH:mm:ss}. */
    public final Map<String, List<JSONObject>> scoreRecords = new HashMap<>();
    /** Top-ups and points purchases, oldest first: {ACCTID, memberId, kind BALANCE|SCORE, ACCTAMT, payMethod, paid, ACCTDATE}. */
    public final List<JSONObject> charges = new java.util.ArrayList<>();
    /** The fee on points given to another member, as a share of the points. */
    public String scoreGiftCost = "0.05";
    /** Gold-market trades, oldest first: {TIME yyyy-MM-dd HH:mm:ss, PRICE, NUMBER}; and orders by TDID {MEMBER_ID, BUY, PRICE, NUMBER, LEFT, TIME, CANCELLED}. */
    public final List<JSONObject> goldTrades = new java.util.ArrayList<>();
    public final Map<String, JSONObject> marketOrders = new LinkedHashMap<>();
    /** Carts by MEMBER_ID: goods id to its line {GOODS_ID, QUANTITY, ACTIVITY_ID}, in the order added. */
    public final Map<String, Map<String, JSONObject>> carts = new HashMap<>();
    /** Orders by ORDER_ID, in OrderDetail's shape plus MEMBER_ID (OrderState ORD045 unpaid, ORD046 paid; IsPay). */
    public final Map<String, JSONObject> orders = new LinkedHashMap<>();
    /** Award goods (福利兑换) from the seed, with their STOCK and SELL_COUNT; award records by MEMBER_ID, newest first. */
    public final JSONArray awards = seed("awards.json");
    public final Map<String, List<JSONObject>> awardRecords = new HashMap<>();
    /** Scratch cards by MEMBER_ID, oldest first: {atid, fromId (ORDER_ID), kind, amount, tip, opened (time, "" until opened)}. */
    public final Map<String, List<JSONObject>> scratchCards = new HashMap<>();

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

    /** The first object in the array whose key holds this value, or null. */
    public static JSONObject find(JSONArray a, String key, String value) {
        for (int i = 0; i < a.length(); i++) {
            if (value.equals(a.optJSONObject(i).optString(key))) {
                return a.optJSONObject(i);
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
