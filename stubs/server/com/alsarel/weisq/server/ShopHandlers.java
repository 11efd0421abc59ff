package com.alsarel.weisq.server;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores and goods: the community's stores, a store's categories, goods and activities, a goods item's details and
 * reviews (and a discount merchant's), the platform's activities' goods, search by name, and the member's wishes (favourite goods, followed shops).
 */
class ShopHandlers {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final StubServer server;
    private final State state;
    private final JSONArray platformActivities = State.seed("platform_activities.json"), merchants = State.seed("merchants.json");

    ShopHandlers(StubServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
        server.register("constore/getConstoreinfoList", this::storeList);
        server.register("constore/getConstoreInfo", r -> {
            JSONObject s = store(r.get("constoreId"));
            return files(server, copy(s).put("COMMENTSCOUNT", String.valueOf(reviews(v -> isOf(v, s)).size()))
                    .put("IS_KEEP", kept(state.wishShops, r, s.getString("CONSTORE_ID"))));
        });
        server.register("commodity/getBusinessActivities", r -> {
            JSONObject s = store(r.get("constoreId"));
            JSONArray acts = new JSONArray();
            for (JSONObject a : all(state.storeActivities, "SHOP_ID", s.getString("CONSTORE_ID"))) {
                acts.put(new JSONObject().put("ACTIVITY_ID", a.get("ACTIVITY_ID")).put("ACTIVITY_NAME", a.get("ACTIVITY_NAME"))
                        .put("ACTIVITY_SHOW", a.get("ACTIVITY_PROMOT")));
            }
            return files(server, new JSONObject().put("ITEMCODE", s.get("ITEMCODE")).put("CONSTORE_ID", s.get("CONSTORE_ID"))
                    .put("SHOW_NAME", s.get("SHOW_NAME")).put("activities", acts));
        });
        server.register("commodity/getClassifications", r -> categories(store(r.get("constoreId")).getString("CONSTORE_ID"), ""));
        server.register("commodity/getVVClassifications", r -> categories("36", ""));
        server.register("commodity/getGoodsList", r -> {
            String cc = r.get("comCcId");
            List<JSONObject> found = goods(g -> g.getString("CONSTORE_ID").equals(r.get("constoreId"))
                    && (cc.isEmpty() || cc.equals(g.getString("CC_ID")) || cc.equals(category(g).optString("parent"))));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject g : found) {
                rows.add(copy(g).put("CC_NAME", category(g).optString("CC_NAME"))
                        .put("ReviewCount", String.valueOf(reviews(v -> v.getString("GOODS_ID").equals(g.getString("GOODS_ID"))).size())));
            }
            return files(server, r.putPage(new JSONObject(), "goods", rows, 10));
        });
        server.register("commodity/getCGoodsInfoSummary", r -> {
            JSONObject g = find(state.goods, "GOODS_ID", r.get("goodsId"), "该商品不存在");
            JSONObject s = store(g.getString("CONSTORE_ID"));
            List<JSONObject> rv = reviews(v -> v.getString("GOODS_ID").equals(g.getString("GOODS_ID")));
            double score = 0;
            for (JSONObject v : rv) {
                score += v.optDouble("PR_SCORE", 0) / rv.size();
            }
            JSONObject act = null;
            for (JSONObject a : all(state.storeActivities, "SHOP_ID", s.getString("CONSTORE_ID"))) {
                if (act == null && !all(a.getJSONArray("goods"), "GOODS_ID", g.getString("GOODS_ID")).isEmpty()) {
                    act = a;
                }
            }
            return files(server, copy(g).put("GOODS_PIC_DESC_S", g.optString("GOODS_PIC_DESC_S", g.getString("GOODS_PIC")))
                    .put("TOTAL_SALES", g.get("SELL_COUNT")).put("GOODS_SCORE", String.format("%.1f", score))
                    .put("reviewsCount", rv.isEmpty() ? "" : String.valueOf(rv.size())).put("ITEMCODE", s.get("ITEMCODE"))
                    .put("ACTIVITY_ID", act == null ? "" : act.getString("ACTIVITY_ID"))
                    .put("IS_KEEP", kept(state.wishGoods, r, g.getString("GOODS_ID")))
                    .put("SHOW_NAME", s.get("SHOW_NAME")).put("ADDRESS", s.get("ADDRESS")).put("CONTACT_PHONE", s.get("CONTACT_PHONE")));
        });
        server.register("commodity/getSumBalance", r -> {
            JSONObject s = store(r.get("merchantId"));
            return new JSONObject().put("distributionBalance", CartHandlers.balance(state, r.member(), s.getString("CONSTORE_ID")))
                    .put("shopcartSum", r.member().info.optString("shopcartSum", "0"));
        });
        server.register("commodity/getCommodity", r -> {
            String key = r.dec("searchKey").trim();
            String community = HomeHandlers.nearest(state, r).optString("COMMUNITY_ID");
            List<JSONObject> found = goods(g -> {
                JSONObject s = store(g.getString("CONSTORE_ID"));
                return !key.isEmpty() && g.getString("GOODS_NAME").contains(key) && (r.get("constoreId").isEmpty()
                        ? s.getString("community").isEmpty() || s.getString("community").equals(community)
                        : s.getString("CONSTORE_ID").equals(r.get("constoreId")));
            });
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject g : found) {
                JSONObject s = store(g.getString("CONSTORE_ID"));
                rows.add(copy(g).put("SHOW_NAME", s.get("SHOW_NAME")).put("ITEMCODE", s.get("ITEMCODE"))
                        .put("shippingFee", s.get("SHIPPING_FEE")).put("amount", s.get("AMOUNT"))
                        .put("COMMENTSCOUNT", String.valueOf(reviews(v -> v.getString("GOODS_ID").equals(g.getString("GOODS_ID"))).size())));
            }
            return files(server, r.putPage(new JSONObject(), "goods", rows, 10));
        });
        server.register("activity/getStoreActivity", r -> {
            JSONObject a = find(state.storeActivities, "ACTIVITY_ID", r.get("activityId"), "该活动不存在");
            JSONObject s = store(a.getString("SHOP_ID"));
            JSONObject out = copy(a).put("ACTIVITY_TITLE", a.get("ACTIVITY_NAME")).put("SHOP_NAME", s.get("SHOW_NAME"))
                    .put("ITEM_CODE", s.get("ITEMCODE"));
            out.remove("goods");
            return files(server, out);
        });
        server.register("activity/getActivityGoodsList", r -> {
            JSONObject a = find(state.storeActivities, "ACTIVITY_ID", r.get("activityId"), "该活动不存在");
            List<JSONObject> rows = new ArrayList<>();
            for (int i = 0; i < a.getJSONArray("goods").length(); i++) {
                JSONObject ag = a.getJSONArray("goods").getJSONObject(i);
                if (r.get("type").isEmpty() || r.get("type").equals(ag.getString("TYPE"))) {
                    rows.add(activityGoods(a.getString("ACTIVITY_ID"), ag, typeName(a, ag.getString("TYPE"))));
                }
            }
            return files(server, r.putPage(new JSONObject(), "goodsList", rows, 10));
        });
        server.register("getPlatformActivityGoods", r -> {
            JSONObject p = find(platformActivities, "actid", r.get("actid"), "该活动不存在");
            LocalDateTime now = LocalDateTime.now();
            JSONArray rows = new JSONArray();
            for (int i = 0; i < p.getJSONArray("goods").length(); i++) {
                rows.put(activityGoods(p.getString("actid"), p.getJSONArray("goods").getJSONObject(i), p.getString("activity_title")));
            }
            return files(server, new JSONObject().put("actid", p.get("actid")).put("activity_title", p.get("activity_title"))
                    .put("activity_show", p.get("activity_show")).put("activity_goods", rows)
                    .put("activity_start_cd", String.valueOf(secondsTo(now, p.getString("start"))))
                    .put("activity_end_cd", String.valueOf(secondsTo(now, p.getString("end")))));
        });
        server.register("user/getGoodReviews", r -> {
            List<JSONObject> rows = new ArrayList<>();
            if ("BAS028".equals(r.get("itemcode"))) {
                JSONArray c = find(merchants, "spbid", r.get("merchantId"), "该商家不存在").getJSONArray("comments");
                for (int i = 0; i < c.length(); i++) {
                    JSONObject v = c.getJSONObject(i);
                    rows.add(new JSONObject().put("MEMBERNAME", v.get("pr_name")).put("PR_DATE", v.get("pr_date"))
                            .put("PR_SCORE", v.get("pr_score")).put("REVIEWS", v.get("reviews")).put("GOODS_NAME", v.get("productname")));
                }
                return r.putPage(new JSONObject(), "cGoodsList", rows, 10);
            }
            for (JSONObject v : reviews(v -> r.get("goodId").isEmpty()
                    ? isOf(v, store(r.get("merchantId")))
                    : v.getString("GOODS_ID").equals(r.get("goodId")))) {
                JSONObject g = find(state.goods, "GOODS_ID", v.getString("GOODS_ID"), "");
                rows.add(copy(v).put("GOODS_NAME", g.get("GOODS_NAME")).put("ITEM_CODE", store(g.getString("CONSTORE_ID")).get("ITEMCODE")));
            }
            return files(server, r.putPage(new JSONObject(), "cGoodsList", rows, 10));
        });
        server.register("user/addItemWish", r -> {
            Map<String, String> w = wishes("0".equals(r.get("itemType")) ? state.wishShops : state.wishGoods, r);
            for (String id : r.get("itemWishlistIds").split(",")) {
                w.put(id, r.get("itemCode"));
                state.wishDates.put(r.member().info.optString("MEMBER_ID") + "/" + r.get("itemType") + "/" + id, LocalDateTime.now().format(TIME));
            }
            return null;
        });
        server.register("user/delItemWish", r -> {
            Map<String, String> w = wishes("0".equals(r.get("itemType")) ? state.wishShops : state.wishGoods, r);
            for (String id : r.get("itemWishlistIds").split(",")) {
                w.remove(id);
            }
            return "";
        });
    }

    /** The stores of the community nearest to the point, of one kind, sorted as asked: 1 nearest, 2 best rated, 3 best selling. */
    private Object storeList(StubServer.Req r) throws Exception {
        String community = HomeHandlers.nearest(state, r).optString("COMMUNITY_ID");
        double lng = Double.parseDouble(r.get("longitude")), lat = Double.parseDouble(r.get("latitude"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject s : all(state.stores, "community", community)) {
            if (s.getString("ITEMCODE").equals(r.get("itemCode"))) {
                double dx = (s.getDouble("LOCATION_LONGITUDE") - lng) * 111320 * Math.cos(Math.toRadians(lat));
                double dy = (s.getDouble("LOCATION_LATITUDE") - lat) * 110540;
                found.add(copy(s).put("DISTANCE", String.valueOf(Math.round(Math.hypot(dx, dy)))));
            }
        }
        String key = Map.of("1", "DISTANCE", "2", "SCORE", "3", "SALES").get(r.get("sortType"));
        if (key != null) {
            Comparator<JSONObject> c = Comparator.comparingDouble(s -> s.optDouble(key));
            found.sort("1".equals(r.get("sortType")) ? c : c.reversed());
        }
        return files(server, r.putPage(new JSONObject(), "constores", found, 10));
    }

    /** A store's categories under a parent ("" = top level), each with its subcategories in LIST. */
    private JSONArray categories(String store, String parent) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject c : all(state.categories, "store", store)) {
            if (c.optString("parent").equals(parent)) {
                out.put(files(server, copy(c).put("LIST", categories(store, c.getString("CC_ID")))));
            }
        }
        return out;
    }

    /** A goods item as an activity lists it, at its activity price and stock. */
    private JSONObject activityGoods(String activityId, JSONObject ag, String typeName) throws Exception {
        JSONObject g = find(state.goods, "GOODS_ID", ag.getString("GOODS_ID"), "");
        JSONObject s = store(g.getString("CONSTORE_ID"));
        return (JSONObject) files(server, new JSONObject().put("ACTIVITY_ID", activityId).put("GOODS_ID", g.get("GOODS_ID"))
                .put("GOODS_NAME", g.get("GOODS_NAME")).put("GOODS_PIC", g.get("GOODS_PIC")).put("GOODS_UNIT_NAME", g.get("GOODS_UNIT"))
                .put("SELL_COUNT", g.get("SELL_COUNT")).put("SELL_PRICE", g.get("SELL_PRICE")).put("GOOD_PRICE", ag.get("GOOD_PRICE")).put("PayScored", g.optString("PayScored"))
                .put("GOODNUM", ag.get("GOODNUM")).put("ACTIVITY_TYPE", ag.optString("TYPE")).put("ACTIVITY_TYPE_NAME", typeName)
                .put("SHOP_ID", s.get("CONSTORE_ID")).put("SHOP_NAME", s.get("SHOW_NAME")).put("ITEM_CODE", s.get("ITEMCODE"))
                .put("SHIPPING_FEE", s.get("SHIPPING_FEE")).put("AMOUNT", s.get("AMOUNT")));
    }

    private static String typeName(JSONObject activity, String type) throws Exception {
        JSONObject t = find(activity.getJSONArray("types"), "TYPE", type, "");
        return t.getString("TYPE_NAME");
    }

    private static long secondsTo(LocalDateTime now, String time) {
        return Math.max(0, Duration.between(now, LocalDateTime.parse(time, TIME)).getSeconds());
    }

    /** The logged-in member's wishes of one kind: id to itemCode, in the order added. */
    private static Map<String, String> wishes(Map<String, Map<String, String>> byMember, StubServer.Req r) throws StubServer.Fail {
        return byMember.computeIfAbsent(r.member().info.optString("MEMBER_ID"), k -> new LinkedHashMap<>());
    }

    /** "true" when the request's member (if any) has wished for this id. */
    private static String kept(Map<String, Map<String, String>> byMember, StubServer.Req r, String id) {
        return String.valueOf(r.session.member != null
                && byMember.getOrDefault(r.session.member.info.optString("MEMBER_ID"), Map.of()).containsKey(id));
    }

    private JSONObject store(String id) throws StubServer.Fail, JSONException {
        return find(state.stores, "CONSTORE_ID", id, "该商铺不存在");
    }

    private JSONObject category(JSONObject goods) throws Exception {
        JSONObject c = State.find(state.categories, "CC_ID", goods.getString("CC_ID"));
        return c == null ? new JSONObject() : c;
    }

    /** Whether a review is of a goods item of this store. */
    private boolean isOf(JSONObject review, JSONObject store) throws Exception {
        return find(state.goods, "GOODS_ID", review.getString("GOODS_ID"), "").getString("CONSTORE_ID").equals(store.getString("CONSTORE_ID"));
    }

    private List<JSONObject> goods(Check c) throws Exception {
        return filter(state.goods, c);
    }

    private List<JSONObject> reviews(Check c) throws Exception {
        return filter(state.reviews, c);
    }

    interface Check {
        boolean test(JSONObject o) throws Exception;
    }

    private static List<JSONObject> filter(JSONArray a, Check c) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            if (c.test(a.getJSONObject(i))) {
                out.add(a.getJSONObject(i));
            }
        }
        return out;
    }

    private static List<JSONObject> all(JSONArray a, String key, String value) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) {
            if (value.equals(a.getJSONObject(i).optString(key))) {
                out.add(a.getJSONObject(i));
            }
        }
        return out;
    }

    private static JSONObject find(JSONArray a, String key, String value, String missing) throws StubServer.Fail {
        JSONObject o = State.find(a, key, value);
        if (o == null) {
            throw new StubServer.Fail(missing);
        }
        return o;
    }

    private static JSONObject copy(JSONObject o) throws Exception {
        return new JSONObject(o.toString());
    }

    /** A copy of seed JSON with each picture named by its file under data/files/ given as the address it is served at. */
    static Object files(StubServer server, Object v) throws Exception {
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v, out = new JSONObject();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                out.put(k, files(server, o.get(k)));
            }
            return out;
        }
        if (v instanceof JSONArray) {
            JSONArray out = new JSONArray();
            for (int i = 0; i < ((JSONArray) v).length(); i++) {
                out.put(files(server, ((JSONArray) v).get(i)));
            }
            return out;
        }
        if (v instanceof String && ((String) v).matches("[\\w-]+\\.png(,[\\w-]+\\.png)*")) {
            List<String> urls = new ArrayList<>();
            for (String name : ((String) v).split(",")) {
                urls.add(server.fileUrl(name));
            }
            return String.join(",", urls);
        }
        return v;
    }
}
