package com.alsarel.weisq.server;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The web pages the app opens (agreements, platform activity pages, service points' merchants, VIP pages), as plain
 * HTML whose links are the app's URL actions (http://weishequan.action/json) and whose script calls its JS bridge.
 */
class WebHandlers {

    /** The key WebNewTaskActivity decrypts a page's payment data with. */
    private static final String PAY_KEY = "AES_KEY_PLACEHOLDER";

    private final StubServer server;
    private final State state;
    private final JSONArray platformActivities = State.seed("platform_activities.json");
    private final JSONArray sellerActivities = State.seed("seller_activities.json");
    /** What the VIP pages sell (service vouchers): name and price. */
    private final JSONArray vipGoods = State.seed("vip_shop.json");
    /** Payment orders handed out by the pages so far. */
    private int orders;

    WebHandlers(StubServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
        server.registerPages(this::page);
    }

    /** The activities with their relative acthttp made an address under the web pages' base. */
    static JSONArray linked(StubServer server, JSONArray acts) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < acts.length(); i++) {
            JSONObject a = new JSONObject(acts.optJSONObject(i).toString());
            if (!a.optString("acthttp").isEmpty()) {
                a.put("acthttp", server.webUrl() + a.optString("acthttp"));
            }
            out.put(a);
        }
        return out;
    }

    private String page(String path, StubServer.Req r) throws Exception {
        State.Member m = state.byId(r.get("memberId").isEmpty() ? r.get("memberid") : r.get("memberId"));
        switch (path) {
            case "wsqappweb/serviceAgreement":
                return html("服务协议", "<p>欢迎使用微社圈。注册即表示您同意遵守本协议。</p>");
            case "wsqappweb/legalNotices":
                return html("法律声明", "<p>本应用内容仅供社区会员使用。</p>");
            case "wsqappweb/bstore/list":
                return html("惠享受", shops("<a href=\"" + server.webUrl() + "wsqappweb/bstore/list?code=%s\">%s</a>"));
            case "wsq/activity":
                return activity(r, m);
            case "wsqwebapp/vip/vipshop":
            case "wsqwebapp/vip/vipshop/buyTicket":
                return vipShop(path.endsWith("buyTicket") ? "VIP消费券" : "VIP商城", m);
            case "wsqwebapp/vip/vipshop/raidersMessage":
                return html("升级攻略", "<p>消费累积积分即可升级社员，社员享受更多优惠。</p>");
            case "wsqwebapp/vip/vipshop/explainMessage":
                return html("微动力说明", "<p>微动力每日按分配值发放金币，达到55级可领取。</p>");
            default:
                return null;
        }
    }

    /** A platform activity's page: its title, the community near the given point on the map, the shops, pay. */
    private String activity(StubServer.Req r, State.Member m) throws Exception {
        JSONObject act = null;
        for (int i = 0; i < platformActivities.length(); i++) {
            if (platformActivities.optJSONObject(i).optString("actid").equals(r.get("actid"))) {
                act = platformActivities.optJSONObject(i);
            }
        }
        if (act == null) {
            return null;
        }
        JSONObject c = nearest(r.get("longitude"), r.get("latitude"));
        StringBuilder b = new StringBuilder("<p>" + act.optString("activity_title") + "，活动价 " + act.optString("price") + " 元</p>");
        b.append(action("shopmap", new JSONObject().put("longitude", c.optString("LONGITUDE")).put("latitude", c.optString("LATITUDE"))
                .put("SHOW_NAME", c.optString("COMMUNITY_NAME")).put("ADDRESS", c.optString("COMMUNITYADD")), "查看地图"));
        b.append(shops("<a href=\"" + server.webUrl() + "wsqappweb/bstore/list?code=%s\">%s</a>"));
        if (m == null) {
            b.append(action("login", null, "登录后参加"));
        } else {
            String order = "out_trade_no=\"" + act.optString("actid") + "-" + m.info.optString("MEMBER_ID") + "-" + (++orders)
                    + "\"&subject=\"" + act.optString("activity_title") + "\"&total_fee=\"" + act.optString("price") + "\"";
            String data = hex(StubServer.aes(Cipher.ENCRYPT_MODE, PAY_KEY, order.getBytes(StandardCharsets.UTF_8)));
            b.append(action("alipay", new JSONObject().put("data", data), "支付宝支付"));
            b.append(action("unionpay", new JSONObject().put("data", data), "银联支付"));
        }
        b.append(action("call", new JSONObject().put("data", "4000000000"), "客服电话"));
        b.append(action("home", null, "返回首页"));
        return html(act.optString("activity_title"), b + "<script>function payFailB(){alert('支付失败')}"
                + "function paySuccessB(){alert('支付成功')}"
                + "function setMemberId(id){var u=new URL(location.href);u.searchParams.set('memberId',id);location.replace(u.href)}</script>");
    }

    /**
     * The VIP mall or voucher page, calling the app's "login" bridge: what it sells with its price, the quantity, the
     * coins to use and the way to pay (the balance, Alipay or UnionPay).
     */
    private String vipShop(String title, State.Member m) {
        if (m == null) {
            return html(title, "<a href=\"javascript:login.toLogin()\">登录</a>");
        }
        JSONObject i = m.info;
        StringBuilder b = new StringBuilder("<p>" + i.optString("NICK_NAME") + "，金币 " + i.optString("GOLDCOIN") + "</p>");
        for (int k = 0; k < vipGoods.length(); k++) {
            JSONObject g = vipGoods.optJSONObject(k);
            b.append("<p>").append(g.optString("name")).append(" ￥").append(g.optString("price"))
                    .append(" <a href=\"javascript:buy(").append(g.optString("price")).append(")\">购买</a></p>");
        }
        return html(title, b + "<p>数量 <input id=\"num\" type=\"number\" min=\"1\" value=\"1\"> 使用金币 <input id=\"coins\" "
                + "type=\"number\" min=\"0\" max=\"" + i.optString("GOLDCOIN") + "\" value=\"0\"></p><select id=\"pay\">"
                + "<option value=\"ORD018\">余额</option><option value=\"ORD012\">支付宝</option><option value=\"ORD016\">银联</option></select>"
                + "<a href=\"javascript:login.toOrder()\">购买记录</a><script>function buy(price){var n=document.getElementById('num').value;"
                + "login.toBuy('" + i.optString("MEMBER_ID") + "','','','','','','','','',document.getElementById('pay').value,"
                + "document.getElementById('coins').value,(price*n).toFixed(2),n)}</script>");
    }

    /** One link per shop type that the seller activities name, in the given format (code, name). */
    private String shops(String format) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < sellerActivities.length(); i++) {
            JSONArray list = sellerActivities.optJSONObject(i).optJSONArray("list");
            JSONObject a = list.optJSONObject(0);
            b.append("<p>").append(String.format(format, a.optString("ITEM_CODE"), a.optString("ACTIVITY_NAME"))).append("</p>");
        }
        return b.toString();
    }

    private JSONObject nearest(String lng, String lat) {
        JSONObject best = state.communities.optJSONObject(0);
        double bestD = Double.MAX_VALUE;
        for (int i = 0; i < state.communities.length(); i++) {
            JSONObject c = state.communities.optJSONObject(i);
            double d = Math.hypot(c.optDouble("LONGITUDE") - parse(lng), c.optDouble("LATITUDE") - parse(lat));
            if (d < bestD) {
                bestD = d;
                best = c;
            }
        }
        return best;
    }

    private static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A link to the app's URL action, its params the URL-encoded JSON. */
    private static String action(String name, JSONObject params, String label) {
        String p = params == null ? "" : URLEncoder.encode(params.toString(), StandardCharsets.UTF_8).replace("+", "%20");
        return "<p><a href=\"http://weishequan." + name + "/" + p + "\">" + label + "</a></p>";
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xff));
        }
        return sb.toString();
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1>" + body + "</body></html>";
    }
}
