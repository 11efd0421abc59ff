package com.alsarel.weisq.server;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Tokens, SMS codes, registration, login (also by a third-party id), password recovery, binding a mobile, uploads
 * and the referrer.
 */
class AccountHandlers {

    private final StubServer server;
    private final State state;
    private final SecureRandom rnd = new SecureRandom();

    AccountHandlers(StubServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
        server.register("user/getToken", this::getToken);
        server.register("captcha", this::captcha);
        server.register("registCheck", this::registCheck);
        server.register("login", this::login);
        server.register("upload", this::upload);
        server.register("getrecommend", this::getrecommend);
        server.register("regist", this::regist);
        server.register("authlogin", this::authlogin);
        server.register("repwdCheck", r -> new JSONObject().put("MEMBER_ID", checked(r.get("mobile"), r.dec("captcha")).info.optString("MEMBER_ID")));
        server.register("repwd", this::repwd);
        server.register("bindMobileCheck", r -> {
            checkCode(r.get("mobileNo"), r.get("captcha"));
            return "";
        });
        server.register("bindMobile", this::bindMobile);
    }

    /** Keeps a base64 image under a new name (in the bucket's folder), served at the URL answered. */
    private Object upload(StubServer.Req r) throws Exception {
        if (r.session == null) {
            throw new StubServer.Fail("0001", "登录已失效，请重新登录");
        }
        String name = (r.get("bucket").isEmpty() ? "" : r.get("bucket") + "-") + UUID.randomUUID() + ".png";
        state.files.put(name, Base64.getMimeDecoder().decode(r.get("base64")));
        return new JSONObject().put("url", server.fileUrl(name));
    }

    /** The member's referrer, or no data without one. */
    private Object getrecommend(StubServer.Req r) throws Exception {
        State.Member ref = state.byId(r.member().info.optString("RECOMMEND_MEMBER_ID"));
        if (ref == null) {
            return null;
        }
        return new JSONObject().put("memberid", ref.info.optString("MEMBER_ID")).put("cname", ref.info.optString("NICK_NAME"))
                .put("recommendMobileno", ref.info.optString("MOBILE_NO")).put("userlevel", ref.info.optString("grade"))
                .put("HEAD_IMG", ref.info.optString("HEAD_IMG"));
    }

    private Object getToken(StubServer.Req r) throws Exception {
        State.Session s = new State.Session(UUID.randomUUID().toString().replace("-", ""));
        state.sessions.put(s.token, s);
        return new JSONObject().put("token", s.token).put("ymf", server.ymf());
    }

    /**
     * type 1 register, 2 reset password, 3 bind mobile: keeps a code for the number and prints it as the SMS. A
     * referrer's code at registration is answered with 270002 "his mobile###who he is", the code sent all the same.
     */
    private Object captcha(StubServer.Req r) throws Exception {
        String mobile = r.get("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new StubServer.Fail("请输入正确的手机号码");
        }
        boolean known = state.members.containsKey(mobile);
        String type = r.get("type");
        if (!"2".equals(type) && known) {
            throw new StubServer.Fail("1".equals(type) ? "该手机号已注册" : "该手机号已绑定其他账号");
        }
        if ("2".equals(type) && !known) {
            throw new StubServer.Fail("该手机号未注册");
        }
        State.Member ref = null;
        if ("1".equals(type) && !r.get("recomcode").isEmpty() && (ref = referrer(r.get("recomcode"))) == null) {
            throw new StubServer.Fail("推荐人邀约码/手机号不存在，请重新填写");
        }
        String code = String.format("%06d", rnd.nextInt(1000000));
        state.captchas.put(mobile, code);
        System.out.println("SMS to " + mobile + ": 您的验证码是 " + code);
        if (ref != null && !ref.info.optString("MOBILE_NO").equals(r.get("recomcode"))) {
            String refMobile = ref.info.optString("MOBILE_NO");
            throw new StubServer.Fail("270002", refMobile + "###您的推荐人是" + ref.info.optString("NICK_NAME") + "（" + refMobile + "），是否继续注册？");
        }
        return "";
    }

    /** The member whose referrer code or mobile this is, or null. */
    private State.Member referrer(String code) {
        for (State.Member m : state.members.values()) {
            if (code.equals(m.info.optString("RECCODE")) || code.equals(m.info.optString("MOBILE_NO"))) {
                return m;
            }
        }
        return null;
    }

    /** Checks the SMS code last sent to the mobile. */
    private void checkCode(String mobile, String captcha) throws StubServer.Fail {
        String code = state.captchas.get(mobile);
        if (code == null || !code.equals(captcha)) {
            throw new StubServer.Fail("验证码错误");
        }
    }

    /** The registered member of the mobile, after its SMS code is checked. */
    private State.Member checked(String mobile, String captcha) throws StubServer.Fail {
        checkCode(mobile, captcha);
        State.Member m = state.members.get(mobile);
        if (m == null) {
            throw new StubServer.Fail("该手机号未注册");
        }
        return m;
    }

    private Object registCheck(StubServer.Req r) throws StubServer.Fail {
        checkCode(r.get("mobile"), r.dec("captcha"));
        return null;
    }

    /** A new member on a mobile that was sent a code, with its referrer; the code is used up. */
    private Object regist(StubServer.Req r) throws Exception {
        String mobile = r.get("mobile");
        if (state.members.containsKey(mobile) || state.captchas.remove(mobile) == null) {
            throw new StubServer.Fail(state.members.containsKey(mobile) ? "该手机号已注册" : "请先获取验证码");
        }
        State.Member ref = r.dec("recomcode").isEmpty() ? null : referrer(r.dec("recomcode"));
        JSONObject info = newInfo(r.dec("nickName").isEmpty() ? mobile : r.dec("nickName"), r.get("headImg"))
                .put("MOBILE_NO", mobile).put("password", r.get("password")).put("RECOMMEND_CODE", r.dec("recomcode"))
                .put("RECOMMEND_MEMBER_ID", ref == null ? "" : ref.info.optString("MEMBER_ID"));
        return new JSONObject(state.addMember(info).info.toString());
    }

    /** A member's profile as a new one starts: no figures, no grade, its own 8-character referrer code. */
    private JSONObject newInfo(String nick, String head) throws Exception {
        String id = String.valueOf(10000 + state.members.size());
        JSONObject info = new JSONObject();
        for (String k : new String[] {"MEMBER_NAME", "SEX", "SEX_NAME", "PROVINCE", "CITY", "AREA", "PROVINCE_NAME", "CITY_NAME",
                "AREA_NAME", "vipedate", "tokenGame", "RECOMMEND_CODE", "OPENORG", "openId", "MOBILE_NO", "RECOMMEND_MEMBER_ID"}) {
            info.put(k, "");
        }
        return info.put("MEMBER_ID", id).put("NICK_NAME", nick).put("HEAD_IMG", head).put("RECCODE", "WSQ" + id)
                .put("WSQ_NO", "wsq" + id).put("CREDITS", "0").put("GOLDCOIN", "0").put("ACCBALANCE", "0.00")
                .put("SET_PAY_PASSWORD", "false").put("grade", "0").put("lv", "1").put("exp", "0").put("isAgent", "0")
                .put("shopcartSum", "0").put("usertype", "1").put("APPLY_DATE", java.time.LocalDate.now().toString());
    }

    /** The member of a third-party id (made at its first sign-in, without a mobile), logged in on the session. */
    private Object authlogin(StubServer.Req r) throws Exception {
        String key = r.get("openOrg") + ":" + r.get("openId");
        if (r.get("openId").isEmpty()) {
            throw new StubServer.Fail("授权失败");
        }
        State.Member m = state.members.get(key);
        if (m == null) {
            m = new State.Member(newInfo(r.dec("nickName"), r.get("headImg")).put("OPENORG", r.get("openOrg")).put("openId", r.get("openId")));
            state.members.put(key, m);
        }
        r.session.member = m;
        return new JSONObject(m.info.toString()).put("token", r.session.token);
    }

    /** A new password for the member of the mobile, once a code was sent to it; the code is used up. */
    private Object repwd(StubServer.Req r) throws StubServer.Fail {
        State.Member m = state.members.get(r.get("mobile"));
        if (m == null || m.password == null || !m.info.optString("MEMBER_ID").equals(r.get("memberId")) || state.captchas.remove(r.get("mobile")) == null) {
            throw new StubServer.Fail("重置密码失败，请重新获取验证码");
        }
        m.password = r.get("newpwd");
        return null;
    }

    /** Gives the logged-in third-party member the mobile (its code sent) and a login password. */
    private Object bindMobile(StubServer.Req r) throws Exception {
        State.Member m = r.member();
        String mobile = r.get("mobileNo");
        if (!m.info.optString("MEMBER_ID").equals(r.get("memberId")) || state.members.containsKey(mobile) || state.captchas.remove(mobile) == null) {
            throw new StubServer.Fail("绑定失败，请重新获取验证码");
        }
        state.members.values().remove(m);
        m.info.put("MOBILE_NO", mobile);
        m.password = r.get("password");
        state.members.put(mobile, m);
        return "";
    }

    /** Binds the member to the session; the answer carries the session's token, whose key stays. */
    private Object login(StubServer.Req r) throws Exception {
        State.Member m = state.members.get(r.get("mobile"));
        if (m == null || m.password == null || !m.password.equalsIgnoreCase(r.get("password"))) {
            throw new StubServer.Fail("手机号或密码错误");
        }
        r.session.member = m;
        JSONObject answer = new JSONObject(m.info.toString()).put("token", r.session.token);
        if ("3".equals(r.get("fromType"))) {
            // a game's login: the game gets a session of its own for the member, as tokenGame
            State.Session game = new State.Session(UUID.randomUUID().toString().replace("-", ""));
            game.member = m;
            state.sessions.put(game.token, game);
            answer.put("tokenGame", game.token);
        }
        return answer;
    }
}
