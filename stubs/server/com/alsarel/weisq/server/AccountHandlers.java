package com.alsarel.weisq.server;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Tokens, SMS codes, registration, login, uploads and the referrer.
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

    /** type 1 register, 2 reset password, 3 bind mobile: keeps a code for the number and prints it as the SMS. */
    private Object captcha(StubServer.Req r) throws StubServer.Fail {
        String mobile = r.get("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new StubServer.Fail("请输入正确的手机号码");
        }
        boolean known = state.members.containsKey(mobile);
        if ("1".equals(r.get("type")) && known) {
            throw new StubServer.Fail("该手机号已注册");
        }
        if ("2".equals(r.get("type")) && !known) {
            throw new StubServer.Fail("该手机号未注册");
        }
        String code = String.format("%06d", rnd.nextInt(1000000));
        state.captchas.put(mobile, code);
        System.out.println("SMS to " + mobile + ": 您的验证码是 " + code);
        return "";
    }

    private Object registCheck(StubServer.Req r) throws StubServer.Fail {
        String code = state.captchas.get(r.get("mobile"));
        if (code == null || !code.equals(r.dec("captcha"))) {
            throw new StubServer.Fail("验证码错误");
        }
        return null;
    }

    /** Binds the member to the session; the answer carries the session's token, whose key stays. */
    private Object login(StubServer.Req r) throws Exception {
        State.Member m = state.members.get(r.get("mobile"));
        if (m == null || !m.password.equalsIgnoreCase(r.get("password"))) {
            throw new StubServer.Fail("手机号或密码错误");
        }
        r.session.member = m;
        return new JSONObject(m.info.toString()).put("token", r.session.token);
    }
}
