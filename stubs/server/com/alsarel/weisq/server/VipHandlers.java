package com.alsarel.weisq.server;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * VIP membership: the renewal prices and VIP date, the member packages (seeded with their stock and price), the
 * level-up bought with a package and paid from the balance (and coins) or as an order paid online, the VIP profile
 * (its bank kept in the member record, where the commission withdrawal reads it), service-voucher recharges and the
 * coins a referrer gets when a member it referred becomes VIP.
 */
public class VipHandlers {

    /** VIP renewal by the month and by the year. */
    static final String MONTH_PRICE = "30", YEAR_PRICE = "300";
    /** Coins a referrer receives when a member it referred becomes VIP. */
    static final BigDecimal REFERRER_REWARD = new BigDecimal("100");
    /** The most coins a level-up order may take, as the app allows. */
    static final BigDecimal MAX_COINS = new BigDecimal("10000");

    private final StubServer server;
    private final State state;
    private final JSONArray packages = State.seed("vip_packages.json"), regions = State.seed("regions.json");

    VipHandlers(StubServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
        server.register("charg/getvipdj", r -> new JSONObject().put("ydj", MONTH_PRICE).put("ndj", YEAR_PRICE)
                .put("vipedate", r.member().info.optString("vipedate")));
        server.register("charg/vipPay", this::vipPay);
        server.register("charg/getviplist", r -> r.putPage(new JSONObject(), "list", list(state.vipRewards, r.member()), 10));
        server.register("charg/getvipaddlist", r -> r.putPage(new JSONObject(), "list", list(state.vipRecharges, r.member()), 10));
        server.register("charg/consumeOrder", this::voucherCharge);
        server.register("vip/getVipCard", r -> {
            JSONArray out = new JSONArray();
            for (int i = 0; i < packages.length(); i++) {
                JSONObject p = packages.getJSONObject(i);
                String pic = server.fileUrl(p.getString("pic"));
                out.put(new JSONObject().put("smid", p.get("smid")).put("smdesc", p.get("smdesc")).put("smstock", p.get("smstock"))
                        .put("smdivnum", p.get("smdivnum")).put("smpics", pic).put("smpicb", pic));
            }
            return out;
        });
        server.register("vip/getVipinfo", r -> new JSONObject(profile(r.member()).toString())
                .put("bankname", r.member().info.optString("bankname")).put("bankaccno", r.member().info.optString("bankaccno")));
        server.register("vip/updateVip", r -> new JSONObject().put("grade", levelUp(r, r.dec("idCard"), r.dec("name"), BigDecimal.ZERO)));
        server.register("vip/payVipOrder", this::payVipOrder);
        server.register("vip/updateVipinfo", r -> {
            JSONObject p = profile(r.member());
            for (String k : new String[]{"bankname", "bankaccno", "idcardfile", "certificatefile", "businessfile"}) {
                if (!r.get(k).isEmpty()) {
                    (k.startsWith("bank") ? r.member().info : p).put(k, r.get(k));
                }
            }
            return null;
        });
    }

    /** The member's VIP profile but its bank, kept in the state; empty fields until written. */
    private JSONObject profile(State.Member m) throws JSONException {
        JSONObject p = state.vipProfiles.get(m.info.optString("MEMBER_ID"));
        if (p == null) {
            p = new JSONObject();
            for (String k : new String[]{"dicardno", "membername", "belong", "idcardfile", "certificatefile", "businessfile"}) {
                p.put(k, "");
            }
            state.vipProfiles.put(m.info.optString("MEMBER_ID"), p);
        }
        return p;
    }

    /**
     * Buys the package smid for a member who is not VIP yet: the coins given (at most 10000, one coin for one yuan)
     * and the rest of its price from the balance. The member becomes VIP (grade 1), its profile takes the name, ID
     * and region's names, the package's stock goes down and the referrer gets its coins. Answers the new grade.
     */
    private String levelUp(StubServer.Req r, String idCard, String name, BigDecimal coins) throws Exception {
        State.Member m = r.member();
        JSONObject pkg = buyable(r, coins);
        BigDecimal cash = new BigDecimal(pkg.getString("price")).subtract(coins);
        BigDecimal balance = new BigDecimal(m.info.optString("ACCBALANCE", "0").isEmpty() ? "0" : m.info.optString("ACCBALANCE"));
        if (balance.compareTo(cash) < 0) {
            throw new StubServer.Fail("账户余额不足，还需" + cash.toPlainString() + "元");
        }
        m.info.put("ACCBALANCE", balance.subtract(cash).setScale(2).toPlainString());
        if (coins.signum() > 0) {
            WalletHandlers.addGold(state, m, coins.negate(), "VIP升级", "金币抵扣");
        }
        pkg.put("smstock", String.valueOf(Integer.parseInt(pkg.getString("smstock")) - 1));
        m.info.put("grade", "1");
        profile(m).put("dicardno", idCard).put("membername", name)
                .put("belong", String.join(" ", region(r.get("PROVINCE")), region(r.get("CITY")), region(r.get("AREA"))).trim());
        State.Member ref = state.byId(m.info.optString("RECOMMEND_MEMBER_ID"));
        if (ref != null) {
            WalletHandlers.addGold(state, ref, REFERRER_REWARD, "VIP推荐", "推荐" + m.info.optString("NICK_NAME") + "成为VIP");
            record(state.vipRewards, ref, new JSONObject().put("ACCTID", "R" + System.nanoTime())
                    .put("CNAME", m.info.optString("NICK_NAME")).put("GIVERGOLDCOIN", REFERRER_REWARD.toPlainString()));
        }
        return "1";
    }

    /** The package smid, if the member is not VIP yet, it is in stock and the coins are ones it may give; or Fail. */
    private JSONObject buyable(StubServer.Req r, BigDecimal coins) throws Exception {
        State.Member m = r.member();
        if (!zero(m.info.optString("grade"))) {
            throw new StubServer.Fail("您已经是VIP会员");
        }
        JSONObject pkg = State.find(packages, "smid", r.get("smid"));
        if (pkg == null || zero(pkg.getString("smstock"))) {
            throw new StubServer.Fail("该套餐已售空");
        }
        if (coins.signum() < 0 || coins.compareTo(MAX_COINS) > 0 || coins.compareTo(WalletHandlers.gold(m)) > 0) {
            throw new StubServer.Fail("金币不足或超过可抵扣数");
        }
        return pkg;
    }

    /**
     * The level-up as an order of its own, paid online (Paymethod ORD012 Alipay, ORD016 UnionPay): where the coins
     * given (GOLDCOIN) don't cover the price, the order of the rest is kept unpaid for order/OrderPay and nobody is
     * upgraded; coins that cover it upgrade the member at once.
     */
    private Object payVipOrder(StubServer.Req r) throws Exception {
        BigDecimal coins = new BigDecimal(r.get("GOLDCOIN").isEmpty() ? "0" : r.get("GOLDCOIN"));
        JSONObject pkg = buyable(r, coins);
        BigDecimal rest = new BigDecimal(pkg.getString("price")).subtract(coins);
        String id = "V" + System.nanoTime();
        JSONObject o = new JSONObject().put("ORDER_ID", id).put("MEMBER_ID", r.member().info.optString("MEMBER_ID"))
                .put("OrderNumber", id).put("ProductAmount", pkg.getString("price")).put("PayAmount", rest.toPlainString())
                .put("Paygoldcoin", coins.toPlainString()).put("Payscorem", "0").put("ticketNum", "0").put("IsConfirm", "false")
                .put("PayMethod", r.get("Paymethod")).put("CONSIGNEEID", r.get("CONSIGNEE_ID")).put("cGoodsList", new JSONArray())
                .put("CREATETIME", LocalDateTime.now().format(WalletHandlers.TIME));
        if (rest.signum() > 0) {
            state.orders.put(id, o.put("OrderState", "ORD045").put("IsPay", "false"));
            return o;
        }
        levelUp(r, r.get("idCard"), r.get("name"), coins);
        return o.put("OrderState", "ORD046").put("IsPay", "true");
    }

    /** A region's name from its code (data/regions.json), or "" for none. */
    private String region(String code) {
        JSONObject g = State.find(regions, "REGION_ID", code);
        return g == null ? "" : g.optString("REGION_NAME");
    }

    /** VIP renewal (ffms 1 by month, 2 by year; ktsc how many): the payment string for Alipay or UnionPay. */
    private Object vipPay(StubServer.Req r) throws Exception {
        int n = r.get("ktsc").matches("\\d+") ? Integer.parseInt(r.get("ktsc")) : 0;
        if (n <= 0) {
            throw new StubServer.Fail("请输入充值时间");
        }
        String amount = new BigDecimal("2".equals(r.get("ffms")) ? YEAR_PRICE : MONTH_PRICE).multiply(BigDecimal.valueOf(n)).toPlainString();
        return new JSONObject().put("data", "vip_renewal=" + r.member().info.optString("MEMBER_ID") + "&amount=" + amount
                + "&method=" + r.get("payMethod"));
    }

    /**
     * Service vouchers bought on the VIP pages (ticketnum of them for chargeAmount): paid from the balance (ORD018),
     * the coins given counting one for one yuan, it is recorded as a recharge; Alipay or UnionPay get their payment
     * string and nothing is recorded until paid.
     */
    private Object voucherCharge(StubServer.Req r) throws Exception {
        State.Member m = r.member();
        BigDecimal amount = new BigDecimal(r.get("chargeAmount").matches("\\d+(\\.\\d+)?") ? r.get("chargeAmount") : "0");
        BigDecimal coins = new BigDecimal(r.get("goldcoin").matches("\\d+") ? r.get("goldcoin") : "0");
        if (amount.signum() <= 0 || !r.get("ticketnum").matches("[1-9]\\d*")) {
            throw new StubServer.Fail("请选择充值数量");
        }
        if (!"ORD018".equals(r.get("Paymethod"))) {
            return new JSONObject().put("data", "voucher=" + m.info.optString("MEMBER_ID") + "&amount=" + amount.toPlainString()
                    + "&num=" + r.get("ticketnum") + "&method=" + r.get("Paymethod"));
        }
        if (coins.compareTo(amount) > 0 || coins.compareTo(WalletHandlers.gold(m)) > 0) {
            throw new StubServer.Fail("金币不足或超过可抵扣数");
        }
        BigDecimal cash = amount.subtract(coins), balance = new BigDecimal(m.info.optString("ACCBALANCE", "0"));
        if (balance.compareTo(cash) < 0) {
            throw new StubServer.Fail("账户余额不足");
        }
        m.info.put("ACCBALANCE", balance.subtract(cash).setScale(2).toPlainString());
        if (coins.signum() > 0) {
            WalletHandlers.addGold(state, m, coins.negate(), "VIP服务券", "金币抵扣");
        }
        record(state.vipRecharges, m, new JSONObject().put("ACCTAMT", amount.toPlainString()).put("VIPDNUM", r.get("ticketnum")));
        return new JSONObject().put("data", "");
    }

    private static void record(java.util.Map<String, List<JSONObject>> to, State.Member m, JSONObject row) throws JSONException {
        to.computeIfAbsent(m.info.optString("MEMBER_ID"), k -> new ArrayList<>())
                .add(0, row.put("ACCTDATE", LocalDateTime.now().format(WalletHandlers.TIME)));
    }

    private static List<JSONObject> list(java.util.Map<String, List<JSONObject>> from, State.Member m) {
        return from.getOrDefault(m.info.optString("MEMBER_ID"), List.of());
    }

    private static boolean zero(String s) {
        return s == null || s.trim().isEmpty() || "0".equals(s.trim());
    }
}
