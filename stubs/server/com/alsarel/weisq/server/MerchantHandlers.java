package com.alsarel.weisq.server;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Discount merchants ("B shops") of the community nearest to the point, by type, and their details; the member's
 * favourite goods and followed shops as State keeps them (addItemWish and delItemWish are ShopHandlers').
 */
class MerchantHandlers {

    private final StubServer server;
    private final State state;
    private final JSONArray types = State.seed("merchant_types.json"), merchants = State.seed("merchants.json");

    MerchantHandlers(StubServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
        server.register("bshop/getShoptype", r -> {
            List<JSONObject> near = near(r, "");
            JSONArray out = new JSONArray();
            for (int i = 0; i < types.length(); i++) {
                String t = types.getJSONObject(i).getString("shopbtype");
                if (near.stream().anyMatch(m -> m.optString("shopbtype").equals(t))) {
                    out.put(types.getJSONObject(i));
                }
            }
            return out;
        });
        server.register("bshop/getShops", r -> {
            List<JSONObject> found = near(r, r.get("shopbtype"));
            String key = Map.of("1", "distance", "2", "score", "3", "sales").get(r.get("sortType"));
            if (key != null) {
                Comparator<JSONObject> c = Comparator.comparingDouble(m -> m.optDouble(key));
                found.sort("1".equals(r.get("sortType")) ? c : c.reversed());
            }
            return ShopHandlers.files(server, r.putPage(new JSONObject(), "bshops", found, 10));
        });
        server.register("bshop/details", r -> {
            JSONObject m = State.find(merchants, "spbid", r.get("spbid"));
            if (m == null) {
                throw new StubServer.Fail("该商家不存在");
            }
            JSONArray comments = m.getJSONArray("comments");
            JSONObject out = withDistance(m, r).put("comment_num", String.valueOf(comments.length()));
            if (comments.length() > 0) {
                out.put("comment_new", comments.get(comments.length() - 1));
            }
            return ShopHandlers.files(server, out);
        });
        server.register("user/getCollectionGoods", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Map.Entry<String, String> w : wishes(state.wishGoods, r).entrySet()) {
                JSONObject g = State.find(state.goods, "GOODS_ID", w.getKey());
                JSONObject s = g == null ? null : State.find(state.stores, "CONSTORE_ID", g.getString("CONSTORE_ID"));
                JSONObject row = new JSONObject().put("ProductId", w.getKey()).put("ITEM_CODE", s == null ? w.getValue() : s.get("ITEMCODE"))
                        .put("ItemDate", date(r, "1", w.getKey())).put("Isvalid", String.valueOf(s != null));
                if (s != null) {
                    row.put("GoodsName", g.get("GOODS_NAME")).put("ProductImage", g.get("GOODS_PIC")).put("SellPrice", g.get("SELL_PRICE")).put("PayScored", g.optString("PayScored"))
                            .put("CurrentPrice", g.get("CURRENT_PRICE")).put("SELL_COUNT", g.get("SELL_COUNT")).put("GOODS_UNIT", g.get("GOODS_UNIT"))
                            .put("constoreid", s.get("CONSTORE_ID")).put("constoreName", s.get("SHOW_NAME"))
                            .put("shippingFee", s.get("SHIPPING_FEE")).put("amount", s.get("AMOUNT"));
                }
                if (matches(r, row.getString("ITEM_CODE"), row.getString("ItemDate"))) {
                    rows.add(0, row);
                }
            }
            return ShopHandlers.files(server, r.putPage(new JSONObject(), "goods", rows, 10));
        });
        server.register("user/getCollectionShops", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (Map.Entry<String, String> w : wishes(state.wishShops, r).entrySet()) {
                JSONObject s = State.find(state.stores, "CONSTORE_ID", w.getKey());
                JSONObject row = new JSONObject().put("ShopId", w.getKey()).put("itemCode", s == null ? w.getValue() : s.get("ITEMCODE"))
                        .put("Isvalid", String.valueOf(s != null));
                if (s != null) {
                    for (String k : new String[] {"LOG", "SHIPPING_FEE", "AMOUNT", "DISTRIBUTION", "SCORE", "ADDRESS", "SFAMT",
                            "DISTRIBUTION_RANGE", "DISTRIBUTIONTIME"}) {
                        row.put(k, s.get(k));
                    }
                    row.put("ShowName", s.get("SHOW_NAME")).put("sales", s.get("SALES")).put("distance", metres(s, r, "LOCATION_"));
                }
                if (matches(r, row.getString("itemCode"), date(r, "0", w.getKey()))) {
                    rows.add(0, row);
                }
            }
            return ShopHandlers.files(server, r.putPage(new JSONObject(), "Shops", rows, 10));
        });
    }

    /** The merchants of the community nearest to the request's point, of this type ("" = any), with their distance. */
    private List<JSONObject> near(StubServer.Req r, String type) throws Exception {
        String community = HomeHandlers.nearest(state, r).optString("COMMUNITY_ID");
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < merchants.length(); i++) {
            JSONObject m = merchants.getJSONObject(i);
            if (m.getString("community").equals(community) && (type.isEmpty() || type.equals(m.getString("shopbtype")))) {
                out.add(withDistance(m, r));
            }
        }
        return out;
    }

    private static JSONObject withDistance(JSONObject m, StubServer.Req r) throws Exception {
        return new JSONObject(m.toString()).put("distance", metres(m, r, ""));
    }

    /** Metres from the request's point to the place's coordinates (keys prefix+LONGITUDE/LATITUDE). */
    private static String metres(JSONObject o, StubServer.Req r, String prefix) {
        double lng = Double.parseDouble(r.get("longitude")), lat = Double.parseDouble(r.get("latitude"));
        double dx = (o.optDouble(prefix + "LONGITUDE") - lng) * 111320 * Math.cos(Math.toRadians(lat));
        double dy = (o.optDouble(prefix + "LATITUDE") - lat) * 110540;
        return String.valueOf(Math.round(Math.hypot(dx, dy)));
    }

    private static Map<String, String> wishes(Map<String, Map<String, String>> byMember, StubServer.Req r) throws StubServer.Fail {
        return byMember.getOrDefault(r.member().info.optString("MEMBER_ID"), Map.of());
    }

    /** When the member made the wish of this type ("0" shop, "1" goods) for this id. */
    private String date(StubServer.Req r, String type, String id) throws StubServer.Fail {
        return state.wishDates.getOrDefault(r.member().info.optString("MEMBER_ID") + "/" + type + "/" + id, "");
    }

    /** Whether a wish is of the filter's type (itemCode) and time (rqfilter: 1 a week, 2 a month, 3 three months, 4 half a year, 5 earlier). */
    private static boolean matches(StubServer.Req r, String itemCode, String date) {
        if (!r.get("itemCode").isEmpty() && !r.get("itemCode").equals(itemCode)) {
            return false;
        }
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime[] since = {now.minusWeeks(1), now.minusMonths(1), now.minusMonths(3), now.minusMonths(6)};
        int f = r.get("rqfilter").length() == 1 ? "12345".indexOf(r.get("rqfilter")) : -1;
        if (f < 0 || date.isEmpty()) {
            return true;
        }
        LocalDateTime when = LocalDateTime.parse(date.replace(' ', 'T'));
        return f < 4 ? !when.isBefore(since[f]) : when.isBefore(since[3]);
    }
}
