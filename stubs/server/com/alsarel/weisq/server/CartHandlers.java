package com.alsarel.weisq.server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The cart, checkout and payment: cart lines by member, orders made from them, payment from the balance with the
 * pay password, and the payment strings that the Alipay and UnionPay stand-ins take (nothing is paid through them);
 * a booking store's (BAS027) order is paid later by its pick-up bill. Each store offers its own payment and delivery ways
 * (stores.json); the points part of the goods' prices (PayScored) is taken from the member's points when the order is made.
 */
class CartHandlers {

    /** Online payment ways: their orders wait for payment (ORD045); cash on delivery and points wait for the store, unpaid (ORD043). */
    private static final String ONLINE = "ORD012 ORD016 ORD018";

    private final StubServer server;
    private final State state;
    private int nextOrder = 100000;

    CartHandlers(StubServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
        server.register("order/addShoppingCart", r -> {
            JSONObject g = goods(r.get("goodsId"));
            Map<String, JSONObject> cart = cart(r.member());
            JSONObject line = cart.computeIfAbsent(g.getString("GOODS_ID"), k -> new JSONObject());
            line.put("GOODS_ID", g.getString("GOODS_ID")).put("QUANTITY", String.valueOf(line.optInt("QUANTITY") + 1)).put("ACTIVITY_ID", "");
            return new JSONObject().put("distributionBalance", balance(state, r.member(), g.getString("CONSTORE_ID")))
                    .put("shopcartSum", count(r.member()));
        });
        server.register("order/getShoppingCart", r -> cartAnswer(r));
        server.register("order/editShoppingCart", r -> {
            JSONObject line = cart(r.member()).get(r.get("goodsId"));
            if (line == null) {
                throw new StubServer.Fail("购物车里没有该商品");
            }
            if (!r.get("amount").matches("[1-9]\\d{0,2}")) {
                throw new StubServer.Fail("请输入正确的数量");
            }
            line.put("QUANTITY", r.get("amount")).put("ACTIVITY_ID", r.get("activityId"));
            return cartAnswer(r);
        });
        server.register("order/delShoppingCart", r -> {
            for (String item : r.get("goodsIds").split("\\$\\$")) {
                cart(r.member()).remove(item.split("\\$")[0]);
            }
            return cartAnswer(r);
        });
        server.register("order/listShop", r -> {
            JSONArray out = new JSONArray();
            JSONArray lines = new JSONArray(r.get("cGoodsList"));
            for (int i = 0; i < lines.length(); i++) {
                JSONObject l = lines.getJSONObject(i);
                out.put(goodsLine(r.member(), goods(l.getString("goodsId")), l.optString("amount")));
            }
            return out;
        });
        server.register("order/confirmShop", r -> {
            JSONObject s = store(r.get("merchantId"));
            double[] sum = sum(s, new JSONArray(r.get("cGoodsList")));
            return new JSONObject().put("CONSTORE_ID", s.get("CONSTORE_ID")).put("SHOW_NAME", s.get("SHOW_NAME"))
                    .put("CONTACT_PHONE", s.get("CONTACT_PHONE")).put("ADDRESS", s.get("ADDRESS"))
                    .put("SHIPPING_FEE", money(sum[1])).put("PSTS", s.get("PSTS")).put("ISCHECKDTIME", s.get("ISCHECKDTIME"))
                    .put("TOTAL_PRICE", money(sum[0] + sum[1])).put("PayScoreds", String.valueOf((int) sum[2]))
                    .put("paymethod", s.get("paymethod")).put("psfs", s.get("psfs"));
        });
        server.register("order/addTradeOrder", this::addTradeOrder);
        server.register("order/OrderPay", r -> new JSONObject().put("data", "partner=\"weisq\"&out_trade_no=\""
                + unpaid(r, r.get("orderId")).getString("ORDER_ID") + "\"&subject=\"微社圈订单\"&total_fee=\""
                + unpaid(r, r.get("orderId")).getString("PayAmount") + "\""));
        server.register("order/OrderPayUnionpay", r -> new JSONObject().put("data",
                "TN" + unpaid(r, r.get("orderId")).getString("ORDER_ID") + System.currentTimeMillis()));
        server.register("order/OrderPayAccount", r -> {
            JSONObject o = unpaid(r, r.get("orderId"));
            State.Member m = r.member();
            if (m.payPassword == null) {
                throw new StubServer.Fail("请先设置支付密码");
            }
            if (!m.payPassword.equalsIgnoreCase(r.get("payPwd"))) {
                throw new StubServer.Fail("支付密码错误");
            }
            double left = m.info.optDouble("ACCBALANCE", 0) - o.getDouble("PayAmount");
            if (left < -0.001) {
                throw new StubServer.Fail("账户余额不足");
            }
            m.info.put("ACCBALANCE", money(left));
            paid(o, "ORD018");
            return null;
        });
        server.register("Bmerchants/PreviewBill", r -> {
            JSONObject o = unpaid(r, r.get("orderId"));
            if (o.optString("pucode").isEmpty()) {
                throw new StubServer.Fail("该订单没有提货单");
            }
            return new JSONObject().put("ppuid", o.get("ORDER_ID")).put("spendamt", o.get("PayAmount")).put("dispreamt", "0")
                    .put("payamt", o.get("PayAmount")).put("spendmscore", "0").put("paymethod", "ORD012$ORD016");
        });
        server.register("Bmerchants/OrderBill", r -> {
            JSONObject booked = unpaid(r, r.get("ppuid"));
            JSONObject bill = new JSONObject(booked.toString()).put("ORDER_ID", String.valueOf(++nextOrder))
                    .put("OrderNumber", number()).put("PayMethod", r.get("paymethod")).put("OrderState", "ORD045").put("pucode", "").put("bill", booked.get("ORDER_ID"));
            state.orders.put(bill.getString("ORDER_ID"), bill);
            return bill;
        });
    }

    /** Makes an order of the request's goods (cGoodsList: goodsId, amount) at one store, and takes them out of the cart; action "1" is an award exchange. */
    private Object addTradeOrder(StubServer.Req r) throws Exception {
        if ("1".equals(r.get("action"))) {
            return RewardHandlers.order(state, r, String.valueOf(++nextOrder));
        }
        State.Member m = r.member();
        JSONObject s = store(r.get("merchantId"));
        JSONObject address = null;
        for (JSONObject a : state.addresses.getOrDefault(m.info.optString("MEMBER_ID"), java.util.List.of())) {
            if (a.optString("CONSIGNEE_ID").equals(r.get("consigneeId"))) {
                address = a;
            }
        }
        if (address == null) {
            throw new StubServer.Fail("请选择收货地址");
        }
        if (!java.util.List.of(s.getString("paymethod").split("\\$")).contains(r.get("paymethod"))) {
            throw new StubServer.Fail("请选择支付方式");
        }
        if (!java.util.List.of(s.getString("psfs").split("\\$")).contains(r.get("psfs"))) {
            throw new StubServer.Fail("请选择配送方式");
        }
        JSONArray lines = new JSONArray(r.get("cGoodsList")), products = new JSONArray();
        double[] sum = sum(s, lines);
        int points = (int) sum[2];
        if (points > RechargeHandlers.points(m)) {
            throw new StubServer.Fail("积分不足，本单需要" + points + "积分");
        }
        for (int i = 0; i < lines.length(); i++) {
            JSONObject g = goods(lines.getJSONObject(i).getString("goodsId"));
            int n = lines.getJSONObject(i).getInt("amount");
            products.put(new JSONObject().put("ProductId", g.get("GOODS_ID")).put("PRODUCTNAME", g.get("GOODS_NAME"))
                    .put("ProductImage", g.get("GOODS_PIC")).put("ProductDetail", g.optString("GOODS_DESC"))
                    .put("QUANTITY", String.valueOf(n)).put("PAYAMOUNT", money(n * g.getDouble("SELL_PRICE")))
                    .put("PayScored", String.valueOf(n * g.optInt("PayScored"))).put("Paygoldcoind", "0").put("ticketNum", "0"));
            cart(m).remove(g.getString("GOODS_ID"));
        }
        if (points > 0) {
            RechargeHandlers.addScore(state, m, -points, "购物");
        }
        boolean online = ONLINE.contains(r.get("paymethod"));
        String id = String.valueOf(++nextOrder);
        JSONObject o = new JSONObject().put("ORDER_ID", id).put("MEMBER_ID", m.info.optString("MEMBER_ID"))
                .put("OrderNumber", number()).put("MERCHANTID", s.get("CONSTORE_ID")).put("MERCHANTTYPE", s.get("ITEMCODE"))
                .put("CONSTORE", s.get("SHOW_NAME")).put("MERCHANT_ADDRESS", s.get("ADDRESS")).put("MERCHANT_PHONE", s.get("CONTACT_PHONE"))
                .put("ProductAmount", money(sum[0])).put("ActualShipping", money(sum[1])).put("PayAmount", money(sum[0] + sum[1]))
                .put("PayMethod", r.get("paymethod")).put("OrderState", online ? "ORD045" : "ORD043").put("IsPay", "false")
                .put("IsCancelOrder", "true").put("IsConfirm", "false").put("IsRefuse", "false").put("IsExchange", "false")
                .put("CONSIGNEEID", address.get("CONSIGNEE_ID")).put("CONSIGNEE", address.get("CONSIGNEE"))
                .put("Mobile", address.get("CONTACT_PHONE")).put("ADDRESS", address.optString("CONSIGNEE_PROVINCE")
                        + address.optString("CONSIGNEE_CITY") + address.optString("CONSIGNEE_AREA") + " " + address.get("CONSIGNEE_ADDRESS"))
                .put("PSFS", r.get("psfs")).put("PSRQ", r.get("psrq")).put("PSSJ", r.get("pssj")).put("message", r.dec("message"))
                .put("Paygoldcoin", "0").put("Payscorem", String.valueOf(points)).put("PayScoreds", String.valueOf(points)).put("ticketNum", "0")
                .put("pucode", "BAS027".equals(s.getString("ITEMCODE")) ? id.substring(id.length() - 6) : "")
                .put("expresssup", "").put("expressno", "").put("cGoodsList", products);
        o.put("CREATETIME", LocalDateTime.now().format(WalletHandlers.TIME));
        state.orders.put(id, o);
        return new JSONObject(o.toString()).put("shopcartSum", count(m));
    }

    /** Marks an order paid by this way. */
    static void paid(JSONObject order, String payMethod) throws Exception {
        order.put("PayMethod", payMethod).put("OrderState", "ORD046").put("IsPay", "true");
    }

    /** The member's order awaiting payment, or Fail. */
    private JSONObject unpaid(StubServer.Req r, String orderId) throws Exception {
        JSONObject o = state.orders.get(orderId);
        if (o == null || !o.getString("MEMBER_ID").equals(r.member().info.optString("MEMBER_ID"))) {
            throw new StubServer.Fail("订单不存在");
        }
        if ("true".equals(o.getString("IsPay"))) {
            throw new StubServer.Fail("订单已支付");
        }
        return o;
    }

    /** The goods' total at a store's prices, the shipping fee (none from the store's SFAMT up), and the goods' points. */
    private double[] sum(JSONObject store, JSONArray lines) throws Exception {
        double goods = 0, points = 0;
        for (int i = 0; i < lines.length(); i++) {
            JSONObject g = goods(lines.getJSONObject(i).getString("goodsId"));
            if (!g.getString("CONSTORE_ID").equals(store.getString("CONSTORE_ID"))) {
                throw new StubServer.Fail("商品不属于该商铺");
            }
            goods += lines.getJSONObject(i).getInt("amount") * g.getDouble("SELL_PRICE");
            points += lines.getJSONObject(i).getInt("amount") * g.optInt("PayScored");
        }
        double free = store.optDouble("SFAMT", 0);
        return new double[] {goods, free > 0 && goods >= free ? 0 : store.optDouble("SHIPPING_FEE", 0), points};
    }

    /** The cart in getShoppingCart's shape: status "0" its goods by store, "9" its goods no longer sold (none here). */
    private JSONObject cartAnswer(StubServer.Req r) throws Exception {
        State.Member m = r.member();
        Map<String, JSONObject> shops = new LinkedHashMap<>();
        for (JSONObject line : "9".equals(r.get("status")) ? java.util.List.<JSONObject>of() : cart(m).values()) {
            JSONObject g = goods(line.getString("GOODS_ID")), s = store(g.getString("CONSTORE_ID"));
            JSONObject shop = shops.get(s.getString("CONSTORE_ID"));
            if (shop == null) {
                shop = new JSONObject().put("CONSTORE_ID", s.get("CONSTORE_ID")).put("CONSTORE", s.get("SHOW_NAME"))
                        .put("SHIPPING_FEE", s.get("SHIPPING_FEE")).put("ISCHECKDTIME", "true".equals(s.optString("ISCHECKDTIME"))).put("AMOUNT", s.get("AMOUNT"))
                        .put("distributionBalance", balance(state, m, s.getString("CONSTORE_ID"))).put("ITEMCODE", s.get("ITEMCODE"))
                        .put("IS_SHOP_KEEP", String.valueOf(wished(state.wishShops, m, s.getString("CONSTORE_ID"))))
                        .put("goods", new JSONArray());
                shops.put(s.getString("CONSTORE_ID"), shop);
            }
            shop.getJSONArray("goods").put(goodsLine(m, g, line.getString("QUANTITY")));
        }
        return new JSONObject().put("shopcartSum", count(m)).put("failshopcartSum", "0").put("shop", new JSONArray(shops.values()));
    }

    private JSONObject goodsLine(State.Member m, JSONObject g, String quantity) throws Exception {
        return (JSONObject) ShopHandlers.files(server, new JSONObject().put("GOODS_ID", g.get("GOODS_ID")).put("GOODS_NAME", g.get("GOODS_NAME"))
                .put("GOODS_PIC", g.get("GOODS_PIC")).put("QUANTITY", quantity).put("SELL_PRICE", g.get("SELL_PRICE"))
                .put("PRODUCTAMOUNT", g.get("CURRENT_PRICE")).put("ACTIVITY_ID", "").put("STATUS", "0")
                .put("GOODS_UNIT", g.get("GOODS_UNIT")).put("PayScored", g.optString("PayScored"))
                .put("IS_GOODS_KEEP", String.valueOf(wished(state.wishGoods, m, g.getString("GOODS_ID")))));
    }

    /** What the member's cart at this store still lacks of the store's minimum order, "0.00" when none. */
    static String balance(State state, State.Member m, String storeId) {
        double goods = 0;
        for (JSONObject line : state.carts.getOrDefault(m.info.optString("MEMBER_ID"), Map.of()).values()) {
            JSONObject g = State.find(state.goods, "GOODS_ID", line.optString("GOODS_ID"));
            if (g.optString("CONSTORE_ID").equals(storeId)) {
                goods += line.optInt("QUANTITY") * g.optDouble("SELL_PRICE");
            }
        }
        return money(Math.max(0, State.find(state.stores, "CONSTORE_ID", storeId).optDouble("AMOUNT", 0) - goods));
    }

    /** The number of goods in the member's cart, which the member's shopcartSum (login, the badge) keeps too. */
    private String count(State.Member m) throws Exception {
        int n = 0;
        for (JSONObject line : cart(m).values()) {
            n += line.getInt("QUANTITY");
        }
        m.info.put("shopcartSum", String.valueOf(n));
        return String.valueOf(n);
    }

    private Map<String, JSONObject> cart(State.Member m) {
        return state.carts.computeIfAbsent(m.info.optString("MEMBER_ID"), k -> new LinkedHashMap<>());
    }

    private static boolean wished(Map<String, Map<String, String>> wishes, State.Member m, String id) {
        return wishes.getOrDefault(m.info.optString("MEMBER_ID"), Map.of()).containsKey(id);
    }

    private JSONObject goods(String id) throws StubServer.Fail {
        JSONObject g = State.find(state.goods, "GOODS_ID", id);
        if (g == null) {
            throw new StubServer.Fail("该商品不存在");
        }
        return g;
    }

    private JSONObject store(String id) throws StubServer.Fail {
        JSONObject s = State.find(state.stores, "CONSTORE_ID", id);
        if (s == null) {
            throw new StubServer.Fail("该商铺不存在");
        }
        return s;
    }

    private static String number() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS"));
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }
}
