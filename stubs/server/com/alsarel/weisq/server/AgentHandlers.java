package com.alsarel.weisq.server;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Commissions of a VIP or partner and their withdrawal, and an agent's figures: its members and merchants, its points
 * and gold-coin income. The seeded agents and a VIP (data/agents.json) bring their members, income and commissions,
 * dated by days before the server's start.
 */
class AgentHandlers {

    private final StubServer server;
    private final State state;
    /** Per member id: members and merchants (stype 1/2), income (stype 1 points, 2 gold coins), commissions. */
    private final Map<String, List<JSONObject>> members = new HashMap<>(), income = new HashMap<>(), commissions = new HashMap<>();

    AgentHandlers(StubServer server) {
        this.server = server;
        this.state = server.state;
        JSONArray agents = State.seed("agents.json");
        try {
            for (int i = 0; i < agents.length(); i++) {
                JSONObject a = agents.getJSONObject(i);
                String id = a.getString("MEMBER_ID");
                members.put(id, dated((JSONArray) a.remove("members"), "APPLY_DATE"));
                income.put(id, dated((JSONArray) a.remove("income"), "ACCTDATE"));
                commissions.put(id, dated((JSONArray) a.remove("commissions"), "comdate"));
                state.addMember(a);
            }
        } catch (JSONException e) {
            throw new IllegalStateException("seed data/agents.json", e);
        }
    }

    void register() {
        server.register("vip/getVipComList", this::getVipComList);
        server.register("vip/commissionset", this::setCommission);
        server.register("vip/commissionget", r -> r.putPage(new JSONObject(), "list", withdrawals(r.member()), 10));
        server.register("vip/getVipMemberInfo", this::getVipMemberInfo);
        server.register("vip/getVipMemberCount", r -> {
            List<JSONObject> l = filter(of(members, agent(r)), r.get("stype"), "");
            return new JSONObject().put("YESTERDAY_MEMBER", count(l, "yesterday")).put("WEEK_MEMBER", count(l, "week"))
                    .put("MONTH_MEMBER", count(l, "month"));
        });
        server.register("vip/getVipMemberList", r -> list(r, members));
        server.register("charg/getNUM", r -> {
            List<JSONObject> l = filter(of(income, agent(r)), r.get("stype"), "");
            return new JSONObject().put("NUM", sum(l, "")).put("YESTERDAY_NUM", sum(l, "yesterday"))
                    .put("WEEK_NUM", sum(l, "week")).put("MONTH_NUM", sum(l, "month"));
        });
        server.register("charg/getNUMList", r -> list(r, income));
        server.register("charg/getIncomeCode", r -> {
            Map<String, JSONObject> codes = new LinkedHashMap<>();
            for (JSONObject x : filter(of(income, agent(r)), r.get("stype"), "")) {
                codes.putIfAbsent(x.optString("CODE"), new JSONObject().put("CODE", x.optString("CODE")).put("CODENAME", x.optString("SOURCEFROM")));
            }
            return new JSONArray(codes.values());
        });
        server.register("charg/getAgentGoldcoinList", r -> {
            State.Member m = agent(r);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject x : filter(of(income, m), "2", "")) {
                if (in(r.get("statisType"), "").test(x)) {
                    out.add(new JSONObject().put("SOURCEFROM", x.optString("SOURCEFROM")).put("BZ", x.optString("CODE"))
                            .put("ACCTDATE", x.optString("date")).put("GIVERGOLDCOIN", x.optString("NUM")));
                }
            }
            return r.putPage(new JSONObject().put("RemainGold", m.info.optString("GOLDCOIN")).put("thisMonth", month("")), "list", out, 10);
        });
    }

    /** The commissions earned, what was withdrawn and what is left, the bank account, and a page of the commissions. */
    private Object getVipComList(StubServer.Req r) throws Exception {
        State.Member m = r.member();
        BigDecimal total = total(of(commissions, m), "comamt"), taken = total(withdrawals(m), "cmgamt");
        JSONObject a = new JSONObject().put("totalamt", total.toPlainString())
                .put("ytotalamt", taken.toPlainString()).put("ktotalamt", total.subtract(taken).toPlainString())
                .put("vipmembername", m.info.optString("MEMBER_NAME")).put("vipmlevel", level(m))
                .put("bankname", m.info.optString("bankname")).put("bankaccno", m.info.optString("bankaccno"));
        return r.putPage(a, "comlist", of(commissions, m), 10);
    }

    /** Asks for the whole available commission to be paid to the bank account, after the login password. */
    private Object setCommission(StubServer.Req r) throws Exception {
        State.Member m = r.member();
        if (!m.password.equalsIgnoreCase(r.get("password"))) {
            throw new StubServer.Fail("登录密码错误");
        }
        BigDecimal left = total(of(commissions, m), "comamt").subtract(total(withdrawals(m), "cmgamt"));
        if (left.signum() <= 0) {
            throw new StubServer.Fail("提现金额超过可提总额");
        }
        withdrawals(m).add(0, new JSONObject().put("cmgamt", left.toPlainString())
                .put("cmgdate", LocalDate.now().toString()).put("comstatus", "审核中"));
        return "";
    }

    private Object getVipMemberInfo(StubServer.Req r) throws Exception {
        State.Member m = agent(r);
        List<JSONObject> vips = filter(of(members, m), "1", ""), points = filter(of(income, m), "1", ""),
                gold = filter(of(income, m), "2", "");
        return new JSONObject().put("MEMBERNAME", m.info.optString("MEMBER_NAME")).put("VIPLEVEL", level(m))
                .put("APROVINCE", m.info.optString("PROVINCE_NAME")).put("ACITY", m.info.optString("CITY_NAME"))
                .put("AAREA", m.info.optString("AREA_NAME")).put("VIP_TOTAL", String.valueOf(vips.size()))
                .put("STORE_TOTAL", String.valueOf(filter(of(members, m), "2", "").size()))
                .put("ADD_VIP", count(vips, "yesterday")).put("BONUS", sum(filter(points, "1", "JF02"), ""))
                .put("SCORES", sum(points, "")).put("GOLD", sum(gold, "")).put("YESTERDAY_GOLD", sum(gold, "yesterday"))
                .put("YESTERDAY_MARKET_GOLD", sum(filter(gold, "2", "JB01"), "yesterday"));
    }

    /** A page of the agent's members (or income) of one stype (and CODE), in the period asked. */
    private Object list(StubServer.Req r, Map<String, List<JSONObject>> from) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject x : filter(of(from, agent(r)), r.get("stype"), r.get("code"))) {
            if (in(r.get("statisType"), r.get("statisMonth")).test(x)) {
                out.add(x);
            }
        }
        return r.putPage(new JSONObject().put("thisMonth", month(r.get("statisMonth"))), "list", out, 10);
    }

    /** The session's member, if an agent. */
    private State.Member agent(StubServer.Req r) throws StubServer.Fail {
        State.Member m = r.member();
        String a = m.info.optString("isAgent");
        if (a.isEmpty() || "0".equals(a)) {
            throw new StubServer.Fail("您还不是代理商");
        }
        return m;
    }

    private List<JSONObject> withdrawals(State.Member m) {
        return state.withdrawals.computeIfAbsent(m.info.optString("MEMBER_ID"), k -> new ArrayList<>());
    }

    private static List<JSONObject> of(Map<String, List<JSONObject>> map, State.Member m) {
        return map.getOrDefault(m.info.optString("MEMBER_ID"), List.of());
    }

    private static String level(State.Member m) {
        String g = m.info.optString("grade");
        return "3".equals(g) ? "区级平台合作商" : "4".equals(g) ? "市级平台合作商" : "0".equals(g) || g.isEmpty() ? "普通会员" : "VIP会员";
    }

    /**
     * Seed rows, newest first, with their "days" before today turned into a date, kept under "date" and under the
     * name the app reads.
     */
    private static List<JSONObject> dated(JSONArray rows, String dateKey) throws JSONException {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject x = rows.getJSONObject(i);
            String d = LocalDate.now().minusDays(x.getInt("days")).toString();
            l.add(x.put("date", d).put(dateKey, d));
        }
        l.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
        return l;
    }

    /** Rows of one stype, and of one CODE unless code is empty. */
    private static List<JSONObject> filter(List<JSONObject> rows, String stype, String code) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject x : rows) {
            if (x.optString("stype").equals(stype) && (code.isEmpty() || code.equals(x.optString("CODE")))) {
                out.add(x);
            }
        }
        return out;
    }

    /** Dated yesterday, this week (from Monday), in the month given as yyyy-MM (this month when empty), or any day. */
    private static Predicate<JSONObject> in(String period, String month) {
        LocalDate today = LocalDate.now();
        return x -> {
            LocalDate d = LocalDate.parse(x.optString("date"));
            switch (period) {
                case "yesterday":
                    return d.equals(today.minusDays(1));
                case "week":
                    return !d.isBefore(today.with(DayOfWeek.MONDAY));
                case "month":
                    return d.toString().startsWith(month(month));
                default:
                    return true;
            }
        };
    }

    private static String month(String asked) {
        return asked.isEmpty() ? LocalDate.now().toString().substring(0, 7) : asked;
    }

    private static String count(List<JSONObject> rows, String period) {
        return String.valueOf(rows.stream().filter(in(period, "")).count());
    }

    private static String sum(List<JSONObject> rows, String period) {
        return total(rows.stream().filter(in(period, "")).toList(), "NUM").toPlainString();
    }

    private static BigDecimal total(List<JSONObject> rows, String key) {
        return rows.stream().map(x -> new BigDecimal(x.optString(key))).reduce(BigDecimal.ZERO, BigDecimal::add);
    }
}
