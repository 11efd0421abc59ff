package com.alsarel.weisq.server;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A member's e-vouchers (list, counts, detail, giving one away, using one) and the games (adverts, list, detail).
 */
class VoucherHandlers {

    private final StubServer server;
    private final State state;
    private final JSONArray games = State.seed("games.json");
    private int seq;

    VoucherHandlers(StubServer server) {
        this.server = server;
        this.state = server.state;
        JSONArray seed = State.seed("vouchers.json");
        for (int i = 0; i < seed.length(); i++) {
            JSONObject v = seed.optJSONObject(i);
            state.vouchers.computeIfAbsent((String) v.remove("MEMBER_ID"), k -> new ArrayList<>()).add(v);
        }
    }

    void register() {
        server.register("elevol/getEleVolList", this::list);
        server.register("elevol/getEleVolCnt", r -> {
            int[] n = new int[3];
            for (JSONObject v : own(r)) {
                n[Integer.parseInt(v.getString("ETDSTATUS"))]++;
            }
            return new JSONObject().put("wcnt", "" + n[0]).put("ycnt", "" + n[1]).put("zcnt", "" + n[2]);
        });
        server.register("elevol/getEleVolDetail", r -> {
            for (List<JSONObject> vs : state.vouchers.values()) {
                for (JSONObject v : vs) {
                    if (v.getString("ETSID").equals(r.get("ETSID"))) {
                        return new JSONObject().put("ETSDESC", v.optString("ETSDESC"));
                    }
                }
            }
            throw new StubServer.Fail("获取信息失败");
        });
        server.register("elevol/getEleVolGiven", this::give);
        server.register("elevol/elevoluse", r -> {
            if (state.addresses.getOrDefault(r.member().info.optString("MEMBER_ID"), List.of()).stream()
                    .noneMatch(a -> a.optString("CONSIGNEE_ID").equals(r.get("consigneeId")))) {
                throw new StubServer.Fail("请设置收货地址");
            }
            unused(r).put("ETDSTATUS", "1").put("consigneeId", r.get("consigneeId"));
            return null;
        });
        server.register("game/getAdvert", r -> {
            JSONArray out = new JSONArray();
            for (int i = 0; i < games.length(); i++) {
                JSONObject g = games.getJSONObject(i);
                out.put(new JSONObject().put("gid", g.get("gid")).put("adpic", server.fileUrl(g.getString("adpic"))));
            }
            return out;
        });
        server.register("game/getGameList", r -> {
            JSONArray out = new JSONArray();
            for (int i = 0; i < games.length(); i++) {
                out.put(game(games.getJSONObject(i)));
            }
            return out;
        });
        server.register("game/getGameDetail", r -> {
            for (int i = 0; i < games.length(); i++) {
                if (games.getJSONObject(i).getString("gid").equals(r.get("gid"))) {
                    return game(games.getJSONObject(i));
                }
            }
            throw new StubServer.Fail("该游戏不存在");
        });
    }

    /** A game as the app reads it: files as served addresses, screenshots joined with ##. */
    private JSONObject game(JSONObject g) throws Exception {
        List<String> shots = new ArrayList<>();
        for (int i = 0; i < g.getJSONArray("shots").length(); i++) {
            shots.add(server.fileUrl(g.getJSONArray("shots").getString(i)));
        }
        return new JSONObject().put("gid", g.get("gid")).put("gname", g.get("gname")).put("gnote", g.get("gnote"))
                .put("gamexj", g.get("gamexj")).put("pkg", g.get("pkg")).put("ajp", g.get("ajp"))
                .put("gamelog", server.fileUrl(g.getString("gamelog"))).put("downpath", server.fileUrl(g.getString("downpath")))
                .put("gamtpiclist", String.join("##", shots));
    }

    /** The vouchers of the logged-in member, who must be the memberId sent. */
    private List<JSONObject> own(StubServer.Req r) throws StubServer.Fail {
        String id = r.member().info.optString("MEMBER_ID");
        if (!id.equals(r.get("memberId"))) {
            throw new StubServer.Fail("0001", "登录已失效，请重新登录");
        }
        return state.vouchers.computeIfAbsent(id, k -> new ArrayList<>());
    }

    /** The member's voucher ETDID, while it is still unused. */
    private JSONObject unused(StubServer.Req r) throws StubServer.Fail {
        for (JSONObject v : own(r)) {
            if (v.optString("ETDID").equals(r.get("ETDID")) && "0".equals(v.optString("ETDSTATUS"))) {
                return v;
            }
        }
        throw new StubServer.Fail("该电子券已使用或已转赠");
    }

    /** One page of the member's vouchers in a status (0 unused, 1 used, 2 given away). */
    private Object list(StubServer.Req r) throws Exception {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject v : own(r)) {
            if (v.getString("ETDSTATUS").equals(r.get("etstatus"))) {
                String pic = v.optString("GOODS_PIC");
                all.add(new JSONObject(v.toString()).put("GOODS_PIC", pic.isEmpty() ? "" : server.fileUrl(pic)));
            }
        }
        return new JSONObject().put("total", "" + all.size()).put("page", "" + r.pageNo())
                .put("list", new JSONArray(r.page(all, 10)));
    }

    /** Gives an unused voucher to the member of the mobile or weisq number typed: his as a new unused one, the giver's given away. */
    private Object give(StubServer.Req r) throws Exception {
        String to = r.get("memberGiven");
        State.Member other = state.members.get(to);
        for (State.Member m : state.members.values()) {
            other = other == null && to.equalsIgnoreCase(m.info.optString("WSQ_NO")) ? m : other;
        }
        if (other == null) {
            throw new StubServer.Fail("对方账号不存在");
        }
        State.Member me = r.member();
        if (other == me) {
            throw new StubServer.Fail("不能转赠给自己");
        }
        JSONObject v = unused(r);
        JSONObject gift = new JSONObject(v.toString()).put("ETDID", v.getString("ETDID") + "-" + (++seq))
                .put("ETDORG", me.info.optString("NICK_NAME") + "转赠");
        state.vouchers.computeIfAbsent(other.info.optString("MEMBER_ID"), k -> new ArrayList<>()).add(gift);
        v.put("ETDSTATUS", "2");
        return null;
    }
}
