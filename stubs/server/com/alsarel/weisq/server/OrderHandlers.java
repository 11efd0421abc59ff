package com.alsarel.weisq.server;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Orders after checkout and the scratch cards they grant. An order moves through the states the app reads:
 * ORD045 awaiting online payment, ORD043 awaiting the store (cash on delivery, points) or ORD046 paid (cancel: ORD048 with
 * the points part given back, or ORD053 refund once paid), ORD049 on its way once the store delivers (confirm: ORD050
 * completed, reviews and exchange; refuse: ORD047), ORD056 exchange asked; ORD047, ORD048 and ORD050 may be deleted.
 * An order with a points part grants one scratch card, whose prize is the member's next in data/scratch_prizes.json;
 * with no card left awardGet answers an empty atid, which the app shows as none.
 */
class OrderHandlers {

    private static final String DELETABLE = "ORD047 ORD048 ORD050 ORD052 ORD054 ORD057 ORD058";

    private final StubServer server;
    private final State state;
    private final JSONArray reasons = State.seed("refuse_reasons.json"), prizes = State.seed("scratch_prizes.json");
    private int nextTicket = 1;

    OrderHandlers(StubServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
        server.register("order/OrderList", this::list);
        server.register("order/OrderDetail", r -> ShopHandlers.files(server,
                new JSONObject(order(r).toString()).put("shopcartSum", r.member().info.optString("shopcartSum"))));
        server.register("order/goodsConfirm", r -> {
            JSONObject o = order(r, "IsConfirm", "该订单不能确认收货");
            flags(o.put("OrderState", "ORD050").put("IsPay", "true")).put("IsExchange", "true");
            return null;
        });
        server.register("order/goodsRefuse", r -> {
            JSONObject o = order(r, "IsRefuse", "该订单不能拒收");
            JSONObject reason = State.find(reasons, "BASICCODE", r.get("reasonId"));
            if (reason == null) {
                throw new StubServer.Fail("请选择拒收原因");
            }
            flags(o.put("OrderState", "ORD047")).put("REFUSE_REASON", reason.get("BASICNAME")).put("REFUSE_NOTE", r.dec("reasonNote"));
            return null;
        });
        server.register("order/goodsExchange", r -> {
            flags(order(r, "IsExchange", "该订单不能退换货").put("OrderState", "ORD056"));
            return null;
        });
        server.register("order/ordercancel", r -> {
            JSONObject o = order(r, "IsCancelOrder", "该订单不能取消");
            if (!"true".equals(o.optString("IsPay")) && !zero(o.optString("Payscorem"))) {
                RechargeHandlers.addScore(state, r.member(), Integer.parseInt(o.getString("Payscorem")), "订单取消");
            }
            flags(o.put("OrderState", "true".equals(o.optString("IsPay")) ? "ORD053" : "ORD048"));
            return null;
        });
        server.register("order/orderdelete", r -> {
            JSONObject o = order(r);
            if (!DELETABLE.contains(o.getString("OrderState"))) {
                throw new StubServer.Fail("该订单不能删除");
            }
            state.orders.remove(o.getString("ORDER_ID"));
            return null;
        });
        server.register("getBasicParameterList", r -> {
            JSONArray out = new JSONArray();
            for (int i = 0; i < reasons.length(); i++) {
                if (reasons.getJSONObject(i).getString("PARENT_ID").equals(r.get("parentId"))) {
                    out.put(reasons.getJSONObject(i));
                }
            }
            return out;
        });
        server.register("order/getReviews", r -> {
            JSONObject o = completed(r);
            JSONArray out = new JSONArray(), lines = o.getJSONArray("cGoodsList");
            for (int i = 0; i < lines.length(); i++) {
                JSONObject line = new JSONObject(lines.getJSONObject(i).toString()).put("ITEMCODE", o.get("MERCHANTTYPE"));
                JSONObject v = review(o, line.getString("ProductId"));
                out.put(v == null ? line.put("Isreviews", "false")
                        : line.put("Isreviews", "true").put("PrScore", v.get("PR_SCORE")).put("REVIEWS", v.get("REVIEWS")).put("PR_DATE", v.get("PR_DATE")));
            }
            return ShopHandlers.files(server, out);
        });
        server.register("order/addReviews", this::addReviews);
        server.register("award/awardInsert", r -> {
            JSONObject o = state.orders.get(r.get("fromId"));
            String id = r.member().info.optString("MEMBER_ID");
            if (!"1".equals(r.get("stype")) || o == null || !o.getString("MEMBER_ID").equals(id) || zero(o.optString("Payscorem"))) {
                throw new StubServer.Fail("该订单没有刮奖机会");
            }
            if (tickets(id).stream().noneMatch(t -> t.optString("fromId").equals(o.optString("ORDER_ID")))) {
                grant(id, o.getString("ORDER_ID"));
            }
            return null;
        });
        server.register("award/awardGet", r -> {
            String id = r.member().info.optString("MEMBER_ID");
            List<JSONObject> left = unopened(id);
            JSONObject card = left.isEmpty() ? new JSONObject().put("atid", "").put("tip", "") : left.get(0);
            return new JSONObject().put("atid", card.get("atid")).put("cnt", String.valueOf(left.size()))
                    .put("awardtip", card.get("tip")).put("awardlist", history(id));
        });
        server.register("award/awardOpen", this::open);
        server.register("award/historyList", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject t : tickets(r.member().info.optString("MEMBER_ID"))) {
                if (!t.optString("opened").isEmpty() && r.get("type").equals("none".equals(t.getString("kind")) ? "0" : "1")) {
                    rows.add(0, new JSONObject().put("AWUSE", t.get("amount")).put("AWDATE", t.get("opened")).put("AWARDTIP", t.get("tip")));
                }
            }
            return new JSONObject().put("total", String.valueOf(rows.size())).put("page", String.valueOf(r.pageNo())).put("type", r.get("type"))
                    .put("recordList", new JSONArray(r.page(rows, 10)));
        });
    }

    /** The member's orders, newest first: orderstate 1 unpaid, 2 paid; rqfilter the last n months. */
    private Object list(StubServer.Req r) throws Exception {
        String id = r.member().info.optString("MEMBER_ID"), state1 = r.get("orderstate");
        int months = num(r.get("rqfilter"), 0);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : state.orders.values()) {
            boolean shown = o.getString("MEMBER_ID").equals(id)
                    && ("1".equals(state1) ? "ORD045".equals(o.getString("OrderState"))
                            : !"2".equals(state1) || "true".equals(o.getString("IsPay")))
                    && (months == 0 || LocalDateTime.parse(o.getString("CREATETIME"), WalletHandlers.TIME)
                            .isAfter(LocalDateTime.now().minusMonths(months)));
            if (shown) {
                int n = 0;
                JSONArray lines = o.getJSONArray("cGoodsList"), goods = new JSONArray();
                for (int i = 0; i < lines.length(); i++) {
                    n += lines.getJSONObject(i).getInt("QUANTITY");
                    goods.put(new JSONObject().put("ProductId", lines.getJSONObject(i).get("ProductId"))
                            .put("ProductImage", lines.getJSONObject(i).get("ProductImage")));
                }
                rows.add(0, new JSONObject().put("ORDER_ID", o.get("ORDER_ID")).put("OrderNumber", o.get("OrderNumber"))
                        .put("PayAmount", o.get("PayAmount")).put("OrderState", o.get("OrderState")).put("CREATETIME", o.get("CREATETIME"))
                        .put("GoodsTotal", String.valueOf(n)).put("IsConfirm", o.get("IsConfirm")).put("Paygoldcoin", o.get("Paygoldcoin"))
                        .put("PayScorem", o.get("Payscorem")).put("ticketNum", o.get("ticketNum")).put("cGoodsList", goods));
            }
        }
        return ShopHandlers.files(server, r.putPage(new JSONObject(), "orderlist", rows, 10));
    }

    /** Stores the review of one goods item of a completed order, which the goods' reviews then list. */
    private Object addReviews(StubServer.Req r) throws Exception {
        JSONObject o = completed(r);
        boolean ordered = false;
        for (int i = 0; i < o.getJSONArray("cGoodsList").length(); i++) {
            ordered |= o.getJSONArray("cGoodsList").getJSONObject(i).getString("ProductId").equals(r.get("goodsId"));
        }
        if (!ordered || review(o, r.get("goodsId")) != null) {
            throw new StubServer.Fail(ordered ? "该商品已评价" : "订单里没有该商品");
        }
        double sum = 0;
        int n = 0;
        for (String k : new String[] {"scoreA", "scoreB", "scoreC", "scoreD"}) {
            double s = r.get(k).isEmpty() ? 0 : Double.parseDouble(r.get(k));
            if (s > 0) {
                sum += s;
                n++;
            }
        }
        JSONObject info = r.member().info;
        JSONObject v = new JSONObject().put("GOODS_ID", r.get("goodsId")).put("ORDER_ID", o.get("ORDER_ID"))
                .put("MEMBERNAME", info.optString("NICK_NAME", info.optString("MOBILE_NO")))
                .put("PR_DATE", LocalDateTime.now().format(WalletHandlers.TIME))
                .put("PR_SCORE", String.format("%.1f", n == 0 ? 0 : sum / n)).put("REVIEWS", r.dec("reviews"));
        state.reviews.put(v);
        return new JSONObject().put("PR_DATE", v.get("PR_DATE")).put("PrScore", v.get("PR_SCORE"));
    }

    /** Opens one of the member's cards, credits its prize, and answers the cards left and the prizes so far. */
    private Object open(StubServer.Req r) throws Exception {
        State.Member m = r.member();
        String id = m.info.optString("MEMBER_ID");
        JSONObject t = unopened(id).stream().filter(x -> x.optString("atid").equals(r.get("atid"))).findFirst()
                .orElseThrow(() -> new StubServer.Fail("该奖券不存在或已刮开"));
        t.put("opened", LocalDateTime.now().format(WalletHandlers.TIME));
        switch (t.getString("kind")) {
            case "points" -> RechargeHandlers.addScore(state, m, Integer.parseInt(t.getString("amount")), "刮刮卡");
            case "gold" -> WalletHandlers.addGold(state, m, new BigDecimal(t.getString("amount")), "刮刮卡", t.getString("tip"));
            case "again" -> grant(id, t.getString("fromId"));
            default -> { }
        }
        return new JSONObject().put("cnt", String.valueOf(unopened(id).size())).put("awardlist", history(id))
                .put("again", "again".equals(t.getString("kind")));
    }

    /** A new card for the member, with the member's next prize. */
    private void grant(String memberId, String fromId) throws Exception {
        List<JSONObject> mine = tickets(memberId);
        JSONObject prize = prizes.getJSONObject(mine.size() % prizes.length());
        mine.add(new JSONObject(prize.toString()).put("atid", String.valueOf(nextTicket++)).put("fromId", fromId).put("opened", ""));
    }

    private List<JSONObject> tickets(String memberId) {
        return state.scratchCards.computeIfAbsent(memberId, k -> new ArrayList<>());
    }

    private List<JSONObject> unopened(String memberId) {
        return tickets(memberId).stream().filter(t -> t.optString("opened").isEmpty()).toList();
    }

    /** The prizes of the cards opened, newest first, as the card screens list them. */
    private String history(String memberId) {
        List<String> out = new ArrayList<>();
        for (JSONObject t : tickets(memberId)) {
            if (!t.optString("opened").isEmpty()) {
                out.add(0, t.optString("opened").substring(0, 10) + " " + t.optString("tip"));
            }
        }
        return String.join("##", out);
    }

    /** The request's order of the member logged in, or Fail. */
    private JSONObject order(StubServer.Req r) throws Exception {
        JSONObject o = state.orders.get(r.get("orderId"));
        if (o == null || !o.getString("MEMBER_ID").equals(r.member().info.optString("MEMBER_ID"))) {
            throw new StubServer.Fail("订单不存在");
        }
        return o;
    }

    /** The member's order if its flag allows the step, or Fail with the message. */
    private JSONObject order(StubServer.Req r, String flag, String msg) throws Exception {
        JSONObject o = order(r);
        if (!"true".equals(o.optString(flag))) {
            throw new StubServer.Fail(msg);
        }
        return o;
    }

    private JSONObject completed(StubServer.Req r) throws Exception {
        JSONObject o = order(r);
        if (!"ORD050".equals(o.getString("OrderState"))) {
            throw new StubServer.Fail("订单完成后才能评价");
        }
        return o;
    }

    private JSONObject review(JSONObject order, String goodsId) {
        for (int i = 0; i < state.reviews.length(); i++) {
            JSONObject v = state.reviews.optJSONObject(i);
            if (order.optString("ORDER_ID").equals(v.optString("ORDER_ID")) && goodsId.equals(v.optString("GOODS_ID"))) {
                return v;
            }
        }
        return null;
    }

    /** Clears the step flags, as each step leaves the order with none but what it sets again. */
    private static JSONObject flags(JSONObject o) throws Exception {
        return o.put("IsCancelOrder", "false").put("IsConfirm", "false").put("IsRefuse", "false").put("IsExchange", "false");
    }

    private static boolean zero(String s) {
        return s.isEmpty() || new BigDecimal(s).signum() == 0;
    }

    private static int num(String s, int otherwise) {
        return s.matches("\\d{1,6}") ? Integer.parseInt(s) : otherwise;
    }
}
