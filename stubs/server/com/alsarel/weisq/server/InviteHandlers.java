package com.alsarel.weisq.server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Invitations: the SMS text, the invitations sent and their list, the referrer, the WeChat invitation link.
 */
class InviteHandlers {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** An invitation nobody registered for lapses after this many days. */
    private static final int DAYS_VALID = 30;

    private final StubServer server;
    private final State state;

    InviteHandlers(StubServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
        server.register("getRecommendMSG", this::recommendMsg);
        server.register("recommend", this::recommend);
        server.register("recommendList", this::recommendList);
        server.register("setrecommend", this::setrecommend);
        server.register("weichatRegUrl", r -> new JSONObject().put("msg", "我在微社圈买东西又省钱又方便，快来注册吧！邀约码：" + code(r.member()))
                .put("url", server.baseUrl() + "weichatReg?recomcode=" + code(r.member())));
    }

    /** The code others give to name this member as referrer: its invitation code, or else its mobile. */
    private static String code(State.Member m) {
        String c = m.info.optString("RECCODE");
        return c.isEmpty() ? m.info.optString("MOBILE_NO") : c;
    }

    private Object recommendMsg(StubServer.Req r) throws Exception {
        return new JSONObject().put("smsMsg", "我在用微社圈，社区购物送货上门。注册时填写我的邀约码" + code(r.member()) + "，下载地址：")
                .put("androidUrl", server.fileUrl("weisq-" + state.latestVersion + ".apk")).put("iosUrl", "")
                .put("RM_REG_BALANCE_NOTE", "好友通过您的邀约注册成功，您可获得2元奖励");
    }

    /** Records an invitation for each number ("$"-joined, names likewise); a number invited again is invited anew. */
    private Object recommend(StubServer.Req r) throws Exception {
        String id = r.member().info.optString("MEMBER_ID");
        if (r.get("phones").isEmpty()) {
            throw new StubServer.Fail("请选择要邀约的好友");
        }
        String[] phones = r.get("phones").split("\\$"), names = r.get("recnames").split("\\$", -1);
        for (int i = 0; i < phones.length; i++) {
            String phone = phones[i];
            state.invitations.removeIf(inv -> inv.optString("memberId").equals(id) && inv.optString("RECMOBILENO").equals(phone));
            state.invitations.add(new JSONObject().put("RECRID", String.valueOf(++state.invitationIds)).put("memberId", id)
                    .put("RECMOBILENO", phone).put("RECNAME", i < names.length && !names[i].isEmpty() ? names[i] : phone)
                    .put("sent", LocalDateTime.now().toString()));
        }
        return null;
    }

    /** The member's invitations, newest first, with their status now; rcStatus "1" leaves out the lapsed ones. */
    private Object recommendList(StubServer.Req r) throws Exception {
        String id = r.member().info.optString("MEMBER_ID");
        List<JSONObject> all = new ArrayList<>();
        for (int i = state.invitations.size() - 1; i >= 0; i--) {
            JSONObject inv = state.invitations.get(i);
            if (!inv.optString("memberId").equals(id)) {
                continue;
            }
            LocalDateTime sent = LocalDateTime.parse(inv.optString("sent"));
            String status = state.members.containsKey(inv.optString("RECMOBILENO")) ? "已注册"
                    : sent.plusDays(DAYS_VALID).isBefore(LocalDateTime.now()) ? "已过期" : "已邀请";
            if (!("1".equals(r.get("rcStatus")) && "已过期".equals(status))) {
                all.add(new JSONObject().put("RECRID", inv.optString("RECRID")).put("RECTIME", sent.format(TIME))
                        .put("RECMOBILENO", inv.optString("RECMOBILENO")).put("RECNAME", inv.optString("RECNAME")).put("recStatus", status));
            }
        }
        return new JSONObject().put("total", String.valueOf(all.size())).put("recommendList", new JSONArray(r.page(all, 10)));
    }

    /** Binds the referrer named by mobile or invitation code, once. */
    private Object setrecommend(StubServer.Req r) throws Exception {
        State.Member m = r.member();
        String num = r.get("recommendMobileno");
        if (!m.info.optString("RECOMMEND_MEMBER_ID").isEmpty()) {
            throw new StubServer.Fail("您已设置过推荐人，不能再次设置");
        }
        State.Member ref = state.members.get(num);
        for (State.Member o : state.members.values()) {
            if (ref == null && !num.isEmpty() && num.equals(o.info.optString("RECCODE"))) {
                ref = o;
            }
        }
        if (ref == null) {
            throw new StubServer.Fail("推荐人不存在，请核对手机号或推荐码");
        }
        if (ref == m) {
            throw new StubServer.Fail("不能设置自己为推荐人");
        }
        m.info.put("RECOMMEND_MEMBER_ID", ref.info.optString("MEMBER_ID"));
        return new JSONObject().put("memberid", ref.info.optString("MEMBER_ID")).put("cname", ref.info.optString("NICK_NAME"))
                .put("recommendMobileno", ref.info.optString("MOBILE_NO")).put("userlevel", ref.info.optString("grade"))
                .put("HEAD_IMG", ref.info.optString("HEAD_IMG"));
    }
}
