package com.alsarel.weisq.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The wallet: gold-coin balance, its records and income, transfers of coins to and from other members, and micro
 * power. A member's micro power on a day is its gold coins at the start of that day; each day a pool of coins is
 * shared out over all micro power (the distribution value), and a member may receive its share once that day.
 */
public class WalletHandlers {

    /** Gold coins shared out each day over all members' micro power. */
    static final BigDecimal DAILY_POOL = new BigDecimal("100");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final StubServer server;
    private final State state;
    private final SecureRandom rnd = new SecureRandom();

    WalletHandlers(StubServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
        server.register("getUserGoCr", r -> new JSONObject().put("CREDITS", r.member().info.optString("CREDITS"))
                .put("GOLDCOIN", r.member().info.optString("GOLDCOIN")));
        server.register("charg/getGoldcoinIncome", this::income);
        server.register("charg/getGoldcoinList", this::goldcoinList);
        server.register("microPower/buyGold", r -> transfer(r, true));
        server.register("microPower/sellGold", r -> transfer(r, false));
        server.register("microPower/goldHistory", this::goldHistory);
        server.register("microPower/microPower", this::microPower);
        server.register("microPower/microPowerHistory", r -> {
            JSONArray out = new JSONArray();
            for (int d = 6; d >= 0; d--) {
                LocalDate day = LocalDate.now().minusDays(d);
                out.put(point(day, distribution(day).toPlainString()));
            }
            return out;
        });
        server.register("microPower/memberMicroPowerHistory", r -> {
            JSONArray out = new JSONArray();
            for (int d = 0; d < 7; d++) {
                LocalDate day = LocalDate.now().minusDays(d);
                out.put(point(day, plain(power(r.member(), day))));
            }
            return out;
        });
        server.register("microPower/JudgeMicroPower", r -> new JSONObject().put("receive",
                received(r.member()) ? "1" : share(r.member()).signum() > 0 ? "2" : "0"));
        server.register("microPower/receive", this::receive);
    }

    /** Changes a member's gold coins by amount and keeps the record, as the income lists show it. */
    public static void addGold(State state, State.Member m, BigDecimal amount, String from, String note) throws JSONException {
        m.info.put("GOLDCOIN", plain(gold(m).add(amount)));
        state.goldRecords.computeIfAbsent(m.info.optString("MEMBER_ID"), k -> new ArrayList<>())
                .add(new JSONObject().put("SOURCEFROM", from).put("BZ", note)
                        .put("ACCTDATE", LocalDateTime.now().format(TIME)).put("GIVERGOLDCOIN", plain(amount)));
    }

    static BigDecimal gold(State.Member m) {
        return new BigDecimal(m.info.optString("GOLDCOIN", "0").isEmpty() ? "0" : m.info.optString("GOLDCOIN"));
    }

    static String plain(BigDecimal v) {
        return v.signum() == 0 ? "0" : v.stripTrailingZeros().toPlainString();
    }

    private List<JSONObject> records(State.Member m) {
        return state.goldRecords.getOrDefault(m.info.optString("MEMBER_ID"), List.of());
    }

    /** The member's gold coins at this time: today's figure less every record made since. */
    private BigDecimal goldAt(State.Member m, LocalDateTime t) {
        BigDecimal g = gold(m);
        for (JSONObject rec : records(m)) {
            if (rec.optString("ACCTDATE").compareTo(t.format(TIME)) >= 0) {
                g = g.subtract(new BigDecimal(rec.optString("GIVERGOLDCOIN")));
            }
        }
        return g;
    }

    /** The period of a statisType (yesterday, today, week, month) as [from, to), month by statisMonth (yyyy-MM). */
    static LocalDateTime[] period(String type, String month) {
        LocalDate today = LocalDate.now();
        switch (type) {
            case "yesterday":
                return new LocalDateTime[] {today.minusDays(1).atStartOfDay(), today.atStartOfDay()};
            case "today":
                return new LocalDateTime[] {today.atStartOfDay(), today.plusDays(1).atStartOfDay()};
            case "week":
                return new LocalDateTime[] {today.with(DayOfWeek.MONDAY).atStartOfDay(), today.plusDays(1).atStartOfDay()};
            default:
                YearMonth ym = month.isEmpty() ? YearMonth.now() : YearMonth.parse(month);
                return new LocalDateTime[] {ym.atDay(1).atStartOfDay(), ym.plusMonths(1).atDay(1).atStartOfDay()};
        }
    }

    /** The member's records in the period, newest first. */
    private List<JSONObject> inPeriod(State.Member m, LocalDateTime[] p) {
        return inPeriod(records(m), p);
    }

    /** The records (oldest first, each dated by ACCTDATE) in the period, newest first. */
    static List<JSONObject> inPeriod(List<JSONObject> records, LocalDateTime[] p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject rec : records) {
            String t = rec.optString("ACCTDATE");
            if (t.compareTo(p[0].format(TIME)) >= 0 && t.compareTo(p[1].format(TIME)) < 0) {
                out.add(0, rec);
            }
        }
        return out;
    }

    /** The coins received in the period; RQ names today, the label of the "today" tile. */
    private Object income(StubServer.Req r) throws Exception {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject rec : inPeriod(r.member(), period(r.get("statisType"), ""))) {
            BigDecimal v = new BigDecimal(rec.optString("GIVERGOLDCOIN"));
            sum = v.signum() > 0 ? sum.add(v) : sum;
        }
        return new JSONObject().put("GoldIncome", plain(sum)).put("RQ", LocalDate.now().toString());
    }

    /** One page of the period's records, and the coins held at its end (RemainGold) that the running balance starts from. */
    private Object goldcoinList(StubServer.Req r) throws Exception {
        State.Member m = r.member();
        String type = r.get("statisType");
        String month = "month".equals(type) && !r.get("statisMonth").isEmpty() ? r.get("statisMonth") : YearMonth.now().toString();
        LocalDateTime[] p = period(type, month);
        JSONObject out = new JSONObject().put("RemainGold", plain(goldAt(m, p[1]))).put("thisMonth", month);
        return r.putPage(out, "list", inPeriod(m, p), 30);
    }

    private static BigDecimal positive(String s, String msg) throws StubServer.Fail {
        try {
            BigDecimal v = new BigDecimal(s);
            if (v.signum() > 0) {
                return v;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new StubServer.Fail(msg);
    }

    private static String name(State.Member m) {
        String n = m.info.optString("MEMBER_NAME");
        return n.isEmpty() ? m.info.optString("NICK_NAME") : n;
    }

    /**
     * buyGold (in: coins come from the member at mobile) and sellGold (out: coins go to it), in two calls. The first
     * checks the figures, keeps the transfer under a new gcid and sends a code by SMS to the member whose coins
     * leave; it answers the gcid and the other member's name. The second, with that gcid and the code, moves the
     * coins and answers an empty gcid.
     */
    private Object transfer(StubServer.Req r, boolean in) throws Exception {
        State.Member me = r.member();
        String gcid = r.get("gcid");
        if (gcid.isEmpty()) {
            State.Member other = state.members.get(r.get("mobile"));
            if (other == null) {
                throw new StubServer.Fail("该账户不存在");
            }
            if (other == me) {
                throw new StubServer.Fail("不能与自己的账户转账");
            }
            BigDecimal quantity = positive(r.get("quantity"), "请输入正确的数量");
            BigDecimal price = positive(r.get("price"), "请输入正确的价格");
            State.Member from = in ? other : me;
            enough(from, quantity, in);
            String code = String.format("%06d", rnd.nextInt(1000000));
            gcid = "GC" + (state.transfers.size() + 1);
            state.transfers.put(gcid, new JSONObject().put("GSCGID", gcid).put("by", me.info.optString("MEMBER_ID"))
                    .put("from", from.info.optString("MEMBER_ID")).put("to", (in ? me : other).info.optString("MEMBER_ID"))
                    .put("GCNUMBER", plain(quantity)).put("GCPRICE", plain(price))
                    .put("GCAMT", price.multiply(quantity).setScale(2, RoundingMode.HALF_UP).toPlainString())
                    .put("GCCOMRATIO", "0").put("code", code));
            System.out.println("SMS to " + from.info.optString("MOBILE_NO") + ": 金币转账验证码 " + code);
            return new JSONObject().put("gcid", gcid).put("membername", name(other));
        }
        JSONObject t = state.transfers.get(gcid);
        if (t == null || !t.has("code") || !t.optString("by").equals(me.info.optString("MEMBER_ID"))) {
            throw new StubServer.Fail("转账已失效，请重新提交");
        }
        if (!t.optString("code").equals(r.get("payCaptcha"))) {
            throw new StubServer.Fail("验证码错误");
        }
        State.Member from = state.byId(t.optString("from")), to = state.byId(t.optString("to"));
        BigDecimal quantity = new BigDecimal(t.optString("GCNUMBER"));
        enough(from, quantity, in);
        addGold(state, from, quantity.negate(), "金币转出", "转给" + name(to));
        addGold(state, to, quantity, "金币转入", "来自" + name(from));
        t.remove("code");
        t.put("GCDATE", LocalDateTime.now().format(TIME));
        return new JSONObject().put("gcid", "").put("membername", name(in ? from : to));
    }

    private static void enough(State.Member from, BigDecimal quantity, boolean in) throws StubServer.Fail {
        if (gold(from).compareTo(quantity) < 0) {
            throw new StubServer.Fail(in ? "对方金币余额不足" : "金币余额不足");
        }
    }

    /** Completed transfers of the member: type 1 in, 2 out, 0 both (3, gifts, none here); newest first. */
    private Object goldHistory(StubServer.Req r) throws Exception {
        String me = r.member().info.optString("MEMBER_ID"), type = r.get("type");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject t : state.transfers.values()) {
            boolean isIn = me.equals(t.optString("to")), isOut = me.equals(t.optString("from"));
            if (t.has("GCDATE") && (("1".equals(type) || "0".equals(type)) && isIn || ("2".equals(type) || "0".equals(type)) && isOut)) {
                all.add(0, new JSONObject(t.toString()).put("MEMBERNAME", name(state.byId(t.optString(isIn ? "from" : "to")))));
            }
        }
        return r.putPage(new JSONObject(), "history", all, 30);
    }

    /** Micro power on a day: the gold coins held when it began. */
    private BigDecimal power(State.Member m, LocalDate day) {
        return goldAt(m, day.atStartOfDay()).max(BigDecimal.ZERO);
    }

    /** The day's pool over all members' micro power. */
    private BigDecimal distribution(LocalDate day) {
        BigDecimal all = BigDecimal.ZERO;
        for (State.Member m : state.members.values()) {
            all = all.add(power(m, day));
        }
        return all.signum() == 0 ? BigDecimal.ZERO : DAILY_POOL.divide(all, 8, RoundingMode.DOWN).stripTrailingZeros();
    }

    /** Today's share of the member: micro power times distribution value, to four places. */
    private BigDecimal share(State.Member m) {
        return power(m, LocalDate.now()).multiply(distribution(LocalDate.now())).setScale(4, RoundingMode.DOWN);
    }

    private boolean received(State.Member m) {
        return state.microPowerReceived.getOrDefault(m.info.optString("MEMBER_ID"), new HashSet<>())
                .contains(LocalDate.now().toString());
    }

    private Object microPower(StubServer.Req r) throws Exception {
        State.Member m = r.member();
        return new JSONObject().put("microPower", plain(power(m, LocalDate.now())))
                .put("microPowerValue", distribution(LocalDate.now()).toPlainString())
                .put("microNote", "可转出金币：" + m.info.optString("GOLDCOIN"));
    }

    private Object receive(StubServer.Req r) throws Exception {
        State.Member m = r.member();
        if (received(m)) {
            throw new StubServer.Fail("今日微动力已领取");
        }
        BigDecimal share = share(m);
        if (share.signum() <= 0) {
            throw new StubServer.Fail("暂无可领取的微动力");
        }
        addGold(state, m, share, "微动力", "每日微动力领取");
        state.microPowerReceived.computeIfAbsent(m.info.optString("MEMBER_ID"), k -> new HashSet<>()).add(LocalDate.now().toString());
        return new JSONObject().put("microPower", plain(share));
    }

    private static JSONObject point(LocalDate day, String value) throws JSONException {
        return new JSONObject().put("date", day.toString()).put("microPower", value);
    }
}
