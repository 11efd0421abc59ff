package com.alsarel.weisq.server;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The "mine" tab: the member's figures and level, the profile and its regions, passwords, feedback.
 */
class MineHandlers {

    private final StubServer server;
    private final State state;
    private final JSONArray regions = State.seed("regions.json");

    MineHandlers(StubServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
        server.register("user/getCollection", this::collection);
        server.register("user/getUserLC", r -> new JSONObject().put("LV", r.member().info.optString("lv"))
                .put("EXP", r.member().info.optString("exp")));
        server.register("user/editMemberInfo", this::editMemberInfo);
        server.register("getProvince", r -> regions(""));
        server.register("getCity", r -> regions(r.get("provinceId")));
        server.register("getArea", r -> regions(r.get("city")));
        server.register("editPwd", r -> {
            State.Member m = r.member();
            if (!m.password.equalsIgnoreCase(r.get("oldPwd"))) {
                throw new StubServer.Fail("原密码错误");
            }
            m.password = r.get("newPwd");
            return null;
        });
        server.register("setPayPwd", r -> {
            State.Member m = r.member();
            if (!m.password.equalsIgnoreCase(r.get("pwd"))) {
                throw new StubServer.Fail("登录密码错误");
            }
            m.payPassword = r.get("payPwd");
            m.info.put("SET_PAY_PASSWORD", "true");
            return null;
        });
        server.register("editPayPwd", r -> {
            State.Member m = r.member();
            if (m.payPassword == null || !m.payPassword.equalsIgnoreCase(r.get("oldPwd"))) {
                throw new StubServer.Fail("原支付密码错误");
            }
            m.payPassword = r.get("newPwd");
            return null;
        });
        server.register("elevol/advise", r -> {
            String who = r.session.member == null ? "" : r.session.member.info.optString("MEMBER_ID");
            state.advices.add(new JSONObject().put("memberId", who).put("sfbbody", r.get("sfbbody"))
                    .put("sfbcont", r.get("sfbcont")));
            return "";
        });
    }

    /** The member's figures as login has them, and the counters of what State keeps for the member. */
    private Object collection(StubServer.Req r) throws Exception {
        JSONObject info = r.member().info;
        JSONObject c = new JSONObject();
        for (String k : new String[] {"GOLDCOIN", "ACCBALANCE", "CREDITS", "grade", "vipedate", "isAgent"}) {
            c.put(k, info.optString(k));
        }
        String id = info.optString("MEMBER_ID");
        c.put("memberNum", String.valueOf(state.members.values().stream()
                .filter(m -> id.equals(m.info.optString("RECOMMEND_MEMBER_ID"))).count()));
        c.put("ELETICKET_NUM", String.valueOf(state.vouchers.getOrDefault(id, List.of()).stream()
                .filter(v -> "0".equals(v.optString("ETDSTATUS"))).count()));
        c.put("collectionNum", String.valueOf(state.wishGoods.getOrDefault(id, Map.of()).size()));
        c.put("attentionNum", String.valueOf(state.wishShops.getOrDefault(id, Map.of()).size()));
        c.put("ORDER_COUNT", String.valueOf(state.orders.values().stream().filter(o -> id.equals(o.optString("MEMBER_ID"))).count()));
        c.put("LOTTERY_NUM", String.valueOf(state.scratchCards.getOrDefault(id, List.of()).stream()
                .filter(t -> t.optString("opened").isEmpty()).count()));
        return c;
    }

    /** Sets each field the app sends non-empty (one at a time from the profile), region names from the seed. */
    private Object editMemberInfo(StubServer.Req r) throws Exception {
        JSONObject info = r.member().info;
        String[][] fields = {{"headImg", "HEAD_IMG"}, {"wsqNo", "WSQ_NO"}, {"sex", "SEX"}, {"province", "PROVINCE"},
                {"city", "CITY"}, {"area", "AREA"}, {"memberName", "MEMBER_NAME"}};
        for (String[] f : fields) {
            if (!r.get(f[0]).isEmpty()) {
                info.put(f[1], r.get(f[0]));
            }
        }
        for (String k : new String[] {"PROVINCE", "CITY", "AREA"}) {
            JSONObject g = region(r.get(k.toLowerCase()));
            if (g != null) {
                info.put(k + "_NAME", g.optString("REGION_NAME"));
            }
        }
        if (!r.dec("nickName").isEmpty()) {
            info.put("NICK_NAME", r.dec("nickName"));
        }
        if (!r.get("sex").isEmpty()) {
            info.put("SEX_NAME", "MEM021".equals(r.get("sex")) ? "男" : "MEM022".equals(r.get("sex")) ? "女" : "");
        }
        return null;
    }

    private JSONArray regions(String parent) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < regions.length(); i++) {
            JSONObject g = regions.optJSONObject(i);
            if (parent.equals(g.optString("PARENT"))) {
                out.put(new JSONObject().put("REGION_ID", g.optString("REGION_ID")).put("REGION_NAME", g.optString("REGION_NAME")));
            }
        }
        return out;
    }

    private JSONObject region(String id) {
        for (int i = 0; i < regions.length(); i++) {
            if (id.equals(regions.optJSONObject(i).optString("REGION_ID"))) {
                return regions.optJSONObject(i);
            }
        }
        return null;
    }
}
