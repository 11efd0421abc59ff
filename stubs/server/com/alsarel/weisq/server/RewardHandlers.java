package com.alsarel.weisq.server;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rewards (福利兑换): the award goods, an exchange order (addTradeOrder with action "1": gold coins for at most half
 * the value, the rest paid by Alipay or UnionPay) and the member's award records. The exchange takes place once the
 * order is paid: then its coins are taken, the stock lowered and the award recorded.
 */
public class RewardHandlers {

    /** The VIP level (the member's lv) that every award asks, as the app checks it. */
    static final int LEVEL = 21;

    private final StubServer server;
    private final State state;

    RewardHandlers(StubServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
        server.register("award/goodslist", r -> {
            List<JSONObject> awards = new ArrayList<>();
            for (int i = 0; i < state.awards.length(); i++) {
                awards.add(state.awards.getJSONObject(i));
            }
            JSONArray list = new JSONArray();
            for (JSONObject a : r.page(awards, 10)) {
                list.put(new JSONObject().put("goodsId", a.get("goodsId")).put("GOODS_NAME", a.get("GOODS_NAME"))
                        .put("GOODS_PIC", server.fileUrl(a.getString("GOODS_PIC"))).put("CURRENT_PRICE", a.get("CURRENT_PRICE"))
                        .put("ItemCode", a.get("ItemCode")));
            }
            int rows = r.rows(10);
            return new JSONObject().put("total", String.valueOf((awards.size() + rows - 1) / rows))
                    .put("page", String.valueOf(r.pageNo())).put("rows", String.valueOf(rows)).put("list", list);
        });
        server.register("award/goodsdetail", r -> {
            JSONObject a = new JSONObject(award(state, r.get("awardpid")).toString());
            return a.put("GOODS_PIC", server.fileUrl(a.getString("GOODS_PIC"))).put("GOODS_PIC_DESC", server.fileUrl(a.getString("GOODS_PIC_DESC")));
        });
        server.register("award/awardRecords", r -> {
            List<JSONObject> all = state.awardRecords.getOrDefault(r.member().info.optString("MEMBER_ID"), List.of());
            return r.putPage(new JSONObject(), "AWARD", all, 10);
        });
    }

    /** An exchange order for addTradeOrder's action "1": one award (cGoodsList), the coins offered (goldcoin), the address. */
    static JSONObject order(State state, StubServer.Req r, String id) throws Exception {
        State.Member m = r.member();
        if (m.info.optString("lv").isEmpty() || Integer.parseInt(m.info.optString("lv")) < LEVEL) {
            throw new StubServer.Fail("您必须是vip会员才可以兑换");
        }
        JSONObject line = new JSONArray(r.get("cGoodsList")).getJSONObject(0), a = award(state, line.getString("goodsId"));
        int n = line.getInt("amount");
        if (a.getInt("STOCK") < n) {
            throw new StubServer.Fail("库存不足");
        }
        BigDecimal value = new BigDecimal(a.getString("CURRENT_PRICE")).multiply(BigDecimal.valueOf(n)), coins = new BigDecimal(r.get("goldcoin"));
        if (coins.signum() <= 0) {
            throw new StubServer.Fail("请输入兑换金币数");
        }
        if (coins.multiply(BigDecimal.valueOf(2)).compareTo(value) > 0) {
            throw new StubServer.Fail("金币数不能大于兑换价值的50%");
        }
        if (WalletHandlers.gold(m).compareTo(coins) < 0) {
            throw new StubServer.Fail("金币数量不够");
        }
        if (!"ORD012 ORD016".contains(r.get("paymethod")) || r.get("paymethod").isEmpty()) {
            throw new StubServer.Fail("请选择支付方式");
        }
        JSONObject address = null;
        for (JSONObject ad : state.addresses.getOrDefault(m.info.optString("MEMBER_ID"), List.of())) {
            if (ad.optString("CONSIGNEE_ID").equals(r.get("consigneeId"))) {
                address = ad;
            }
        }
        if (address == null) {
            throw new StubServer.Fail("您还没有设置配送地址");
        }
        String cash = value.subtract(coins).setScale(2).toPlainString();
        JSONObject o = new JSONObject().put("ORDER_ID", id).put("MEMBER_ID", m.info.optString("MEMBER_ID")).put("AWARD", a.get("goodsId"))
                .put("OrderNumber", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS")))
                .put("MERCHANTID", a.get("CONSTORE_ID")).put("MERCHANTTYPE", r.get("itemCode")).put("CONSTORE", "福利兑换")
                .put("ProductAmount", value.setScale(2).toPlainString()).put("ActualShipping", "0.00").put("PayAmount", cash)
                .put("Paygoldcoin", coins.toPlainString()).put("Payscorem", "0").put("PayScoreds", "0").put("ticketNum", "0")
                .put("PayMethod", r.get("paymethod")).put("OrderState", "ORD045").put("IsPay", "false")
                .put("IsCancelOrder", "true").put("IsConfirm", "false").put("IsRefuse", "false").put("IsExchange", "false")
                .put("CONSIGNEEID", address.get("CONSIGNEE_ID")).put("CONSIGNEE", address.get("CONSIGNEE")).put("Mobile", address.get("CONTACT_PHONE"))
                .put("ADDRESS", address.optString("CONSIGNEE_PROVINCE") + address.optString("CONSIGNEE_CITY") + address.optString("CONSIGNEE_AREA")
                        + " " + address.get("CONSIGNEE_ADDRESS"))
                .put("PSFS", "").put("PSRQ", "").put("PSSJ", "").put("message", "").put("pucode", "").put("expresssup", "").put("expressno", "")
                .put("cGoodsList", new JSONArray().put(new JSONObject().put("ProductId", a.get("goodsId")).put("PRODUCTNAME", a.get("GOODS_NAME"))
                        .put("ProductImage", a.get("GOODS_PIC")).put("ProductDetail", a.get("GOODS_DESC")).put("QUANTITY", String.valueOf(n))
                        .put("PAYAMOUNT", cash).put("PayScored", "0").put("Paygoldcoind", coins.toPlainString()).put("ticketNum", "0")));
        state.orders.put(id, o);
        return new JSONObject(o.toString()).put("shopcartSum", m.info.optString("shopcartSum", "0"));
    }

    /**
     * The payment provider's notice that an order's rest was paid, which the real server hears from Alipay or UnionPay
     * outside the app (a test that sets the stand-in's answer to paid gives it too). An award order is exchanged then.
     */
    public static void paid(StubServer server, String orderId, String payMethod) throws Exception {
        State state = server.state;
        synchronized (state) {
            JSONObject o = state.orders.get(orderId);
            CartHandlers.paid(o, payMethod);
            if (!o.has("AWARD")) {
                return;
            }
            JSONObject a = award(state, o.getString("AWARD")), line = o.getJSONArray("cGoodsList").getJSONObject(0);
            int n = line.getInt("QUANTITY");
            State.Member m = state.byId(o.getString("MEMBER_ID"));
            WalletHandlers.addGold(state, m, new BigDecimal(o.getString("Paygoldcoin")).negate(), "福利兑换", a.getString("GOODS_NAME"));
            a.put("STOCK", String.valueOf(a.getInt("STOCK") - n)).put("SELL_COUNT", String.valueOf(a.getInt("SELL_COUNT") + n));
            state.awardRecords.computeIfAbsent(o.getString("MEMBER_ID"), k -> new ArrayList<>()).add(0, new JSONObject()
                    .put("AWINFOID", orderId).put("AWARDNAME", a.get("GOODS_NAME")).put("AWUSE", o.get("Paygoldcoin"))
                    .put("AWDATE", LocalDateTime.now().format(WalletHandlers.TIME)).put("AWSTATUS", "false").put("AWQUTITY", String.valueOf(n)));
        }
    }

    private static JSONObject award(State state, String id) throws StubServer.Fail {
        JSONObject a = State.find(state.awards, "goodsId", id);
        if (a == null) {
            throw new StubServer.Fail("该奖品不存在");
        }
        return a;
    }
}
