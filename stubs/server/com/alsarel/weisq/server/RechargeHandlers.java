package com.alsarel.weisq.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Top-ups and points: the account balance, top-ups by Alipay and their records, points bought (by Alipay or
 * UnionPay), given to another member for a fee, and their records and income. A top-up or a purchase is an order
 * waiting for its payment; the payment services can't be had, so nothing is added until one is paid.
 */
public class RechargeHandlers {

    /** The points tiers by their amount in yuan, and the gear of FirstRecharge that answers for each. */
    static final Map<String, String> TIERS = Map.of("6", "gearsOne", "30", "gearsTwo", "98", "gearsThree", "328", "gearsFour");

    private final StubServer server;
    private final State state;

    RechargeHandlers(StubServer server) {
        this.server = server;
        this.state = server.state;
        JSONArray seed = State.seed("charges.json");
        for (int i = 0; i < seed.length(); i++) {
            state.charges.add(seed.optJSONObject(i));
        }
    }

    void register() {
        server.register("user/accountBalance", r -> new JSONObject().put("accountBalance", r.member().info.optString("ACCBALANCE")));
        server.register("charg/alipayCharge", r -> {
            int yuan = amount(r.get("amount"), "充值金额最小为1元");
            return order(r.member(), "BALANCE", String.valueOf(yuan), "ORD012");
        });
        server.register("charg/chargeList", this::chargeList);
        server.register("charg/ScoreCharg", r -> {
            if (!TIERS.containsKey(r.get("chargeAmount"))) {
                throw new StubServer.Fail("请选择充值的积分");
            }
            if (!"ORD012".equals(r.get("payMethod")) && !"ORD016".equals(r.get("payMethod"))) {
                throw new StubServer.Fail("请选择支付方式");
            }
            return order(r.member(), "SCORE", r.get("chargeAmount"), r.get("payMethod"));
        });
        server.register("charg/FirstRecharge", r -> {
            // A tier's gear is empty while its first-purchase bonus is still open, i.e. until one is paid.
            JSONObject out = new JSONObject();
            for (Map.Entry<String, String> t : TIERS.entrySet()) {
                out.put(t.getValue(), paid(r.member(), "SCORE", t.getKey()) ? t.getKey() : "");
            }
            return out;
        });
        server.register("score/creditsDonationRules", r -> new JSONObject().put("ScoreGiftCost", state.scoreGiftCost)
                .put("ScoreGiftNote", "转赠积分需大于100且为10的倍数，转出方另付转赠积分的"
                        + new BigDecimal(state.scoreGiftCost).movePointRight(2).stripTrailingZeros().toPlainString()
                        + "%作为手续费。"));
        server.register("score/creditsDonation", this::donate);
        server.register("charg/getScoreIncome", this::income);
        server.register("charg/getScoreList", this::scoreList);
    }

    /** Changes a member's points by amount and keeps the record, as the points' history shows it. */
    public static void addScore(State state, State.Member m, int amount, String from) throws JSONException {
        m.info.put("CREDITS", String.valueOf(points(m) + amount));
        state.scoreRecords.computeIfAbsent(m.info.optString("MEMBER_ID"), k -> new ArrayList<>())
                .add(new JSONObject().put("SOURCEFROM", from).put("SCORES", String.valueOf(amount))
                        .put("ACCTDATE", LocalDateTime.now().format(WalletHandlers.TIME)));
    }

    static int points(State.Member m) {
        String c = m.info.optString("CREDITS");
        return c.isEmpty() ? 0 : new BigDecimal(c).intValue();
    }

    private static int amount(String s, String msg) throws StubServer.Fail {
        try {
            int v = Integer.parseInt(s);
            if (v > 0) {
                return v;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new StubServer.Fail(msg);
    }

    /** Keeps an order waiting for its payment and answers the payment string its way takes. */
    private Object order(State.Member m, String kind, String yuan, String payMethod) throws JSONException {
        String id = "RC" + (state.charges.size() + 1);
        state.charges.add(new JSONObject().put("ACCTID", id).put("memberId", m.info.optString("MEMBER_ID"))
                .put("kind", kind).put("ACCTAMT", yuan).put("payMethod", payMethod).put("paid", false)
                .put("ACCTDATE", LocalDateTime.now().format(WalletHandlers.TIME)));
        String pay = "ORD016".equals(payMethod) ? String.format("%021d", state.charges.size())
                : "partner=\"weisq\"&out_trade_no=\"" + id + "\"&subject=\"" + ("SCORE".equals(kind) ? "积分充值" : "余额充值")
                + "\"&total_fee=\"" + yuan + "\"";
        return new JSONObject().put("data", pay);
    }

    private List<JSONObject> paidOrders(State.Member m, String kind) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : state.charges) {
            if (c.optBoolean("paid") && kind.equals(c.optString("kind")) && c.optString("memberId").equals(m.info.optString("MEMBER_ID"))) {
                out.add(0, c);
            }
        }
        return out;
    }

    private boolean paid(State.Member m, String kind, String yuan) {
        for (JSONObject c : paidOrders(m, kind)) {
            if (yuan.equals(c.optString("ACCTAMT"))) {
                return true;
            }
        }
        return false;
    }

    /** The member's paid top-ups of the balance, newest first. */
    private Object chargeList(StubServer.Req r) throws Exception {
        return r.putPage(new JSONObject(), "listRecordRecharge", paidOrders(r.member(), "BALANCE"), 20);
    }

    /** Gives points to the member at a mobile or 微社圈 number; the giver pays them and the fee, after its pay password. */
    private Object donate(StubServer.Req r) throws Exception {
        State.Member me = r.member();
        State.Member to = state.members.get(r.get("recipient"));
        for (State.Member m : state.members.values()) {
            to = to == null && r.get("recipient").equalsIgnoreCase(m.info.optString("WSQ_NO")) ? m : to;
        }
        if (to == null) {
            throw new StubServer.Fail("转入账户不存在");
        }
        if (to == me) {
            throw new StubServer.Fail("不能转赠给自己");
        }
        int credits = amount(r.get("credits"), "请输入大于100且10的倍数的积分数");
        if (credits < 100 || credits % 10 != 0) {
            throw new StubServer.Fail("请输入大于100且10的倍数的积分数");
        }
        if (me.payPassword == null) {
            throw new StubServer.Fail("请先设置支付密码");
        }
        if (!me.payPassword.equalsIgnoreCase(r.get("payPwd"))) {
            throw new StubServer.Fail("支付密码错误");
        }
        int fee = new BigDecimal(credits).multiply(new BigDecimal(state.scoreGiftCost)).setScale(0, RoundingMode.DOWN).intValue();
        if (points(me) < credits + fee) {
            throw new StubServer.Fail("积分不足");
        }
        addScore(state, me, -credits, "积分转赠给" + to.info.optString("MOBILE_NO"));
        if (fee > 0) {
            addScore(state, me, -fee, "转赠手续费");
        }
        addScore(state, to, credits, "收到" + me.info.optString("MOBILE_NO") + "转赠");
        return "";
    }

    private List<JSONObject> records(State.Member m) {
        return state.scoreRecords.getOrDefault(m.info.optString("MEMBER_ID"), List.of());
    }

    /** The member's records in the period, newest first. */
    private List<JSONObject> inPeriod(State.Member m, LocalDateTime[] p) {
        return WalletHandlers.inPeriod(records(m), p);
    }

    private static String month(StubServer.Req r) {
        return "month".equals(r.get("statisType")) && !r.get("statisMonth").isEmpty() ? r.get("statisMonth") : YearMonth.now().toString();
    }

    /** Points received and paid out in the period, the points held, and today's date (the label of the "today" row). */
    private Object income(StubServer.Req r) throws Exception {
        int in = 0, out = 0;
        for (JSONObject rec : inPeriod(r.member(), WalletHandlers.period(r.get("statisType"), month(r)))) {
            int v = rec.optInt("SCORES");
            in += Math.max(v, 0);
            out -= Math.min(v, 0);
        }
        return new JSONObject().put("RQ", LocalDate.now().toString()).put("SCORES", String.valueOf(points(r.member())))
                .put("SCOREINCOME", String.valueOf(in)).put("SCOREPAY", String.valueOf(out)).put("thisMonth", month(r));
    }

    /** One page of the period's records, and the points held at its end (RemainScore) that the running balance starts from. */
    private Object scoreList(StubServer.Req r) throws Exception {
        State.Member m = r.member();
        LocalDateTime[] p = WalletHandlers.period(r.get("statisType"), month(r));
        int remain = points(m);
        for (JSONObject rec : records(m)) {
            remain -= rec.optString("ACCTDATE").compareTo(p[1].format(WalletHandlers.TIME)) >= 0 ? rec.optInt("SCORES") : 0;
        }
        return r.putPage(new JSONObject().put("RemainScore", String.valueOf(remain)).put("thisMonth", month(r)), "list", inPeriod(m, p), 20);
    }
}
