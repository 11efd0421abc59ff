/*
 * Calls the request frame's Controller directly, with the app's request methods and answer
 * classes, against the stub server, and waits for the single callback an Answer records.
 * sessionKey must run first: it fetches a token and a session key and keeps the token in tokenOf.
 * ccontent then encrypts a JSON body under a given key and hex-encodes it, as the app sends it.
 * The tests cover a readable request, one under a wrong key, and a port where nothing listens.
 * ccontent writes the static AESCoder.AES_KEY, which stays set after the test.
 */
package com.alsarel.weisq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.alsarel.weisq.api.RequestMethod;
import com.alsarel.weisq.bean.Token;
import com.alsarel.weisq.bean.api.ApiCaptcha;
import com.alsarel.weisq.bean.api.ApiJustCheck;
import com.alsarel.weisq.bean.api.ApiToken;
import com.alsarel.weisq.server.StubServer;
import com.alsarel.weisq.util.AESCoder;
import com.taldarel.frame.controller.Controller;
import com.taldarel.frame.controller.Error;
import com.taldarel.frame.controller.Events;
import com.taldarel.frame.controller.OnRequestListener;

import java.net.ServerSocket;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request frame against the server replacement: keys, ccontent, success and the failure paths. */
@RunWith(RobolectricTestRunner.class)
public class RequestFrameTest {

    @After
    public void quiet() {
        TestServer.quiet();
    }

    /** Records the one answer a request gets, and the thread it came on. */
    static class Answer implements OnRequestListener {
        /**
         * Stays null until a callback arrives; call waits on this.
         */
        Boolean ok;
        Object data;
        boolean onMain;

        public void success(Events<Enum<?>> event, Object data) {
            done(true, data);
        }

        public void fail(Events<Enum<?>> event, Object data) {
            done(false, data);
        }

        private void done(boolean ok, Object data) {
            this.ok = ok;
            this.data = data;
            // Records whether the callback ran on the main looper; sessionKey asserts it did.
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }
    }

    private final StubServer server = TestServer.get();

    private Answer call(String url, HashMap<String, String> params, RequestMethod m, Class<?> answer) {
        Answer a = new Answer();
        // The Events carries the request method, naming which call this is.
        new Controller(a).callRequestWithObjErrorMsg(url, params, new Events<Enum<?>>(m), answer);
        TestServer.await(() -> a.ok != null);
        return a;
    }

    /** The session key that getToken's ymf carries, as the app takes it. */
    private String sessionKey() {
        HashMap<String, String> p = new HashMap<>();
        p.put("sbid", "test-device");
        p.put("app", "1");
        // Sends a device id and app flag; the answer parses into a Token holding the token and
        // ymf.
        Answer a = call(server.baseUrl() + "user/getToken", p, RequestMethod.getToken, ApiToken.class);
        assertTrue(a.ok);
        assertTrue(a.onMain);
        Token t = (Token) a.data;
        // Kept in a field as a side effect, so bodies built later can carry this token.
        tokenOf = t.getToken();
        return t.getYmf();
    }

    private String tokenOf;

    /** A ccontent request as RequestService.getParam builds it. */
    private HashMap<String, String> ccontent(String key, JSONObject json) throws Exception {
        // encrypt reads this static key, so it must be set before encrypting.
        AESCoder.AES_KEY = key;
        HashMap<String, String> p = new HashMap<>();
        // The JSON text's UTF-8 bytes are encrypted, then hex-encoded into the single ccontent
        // parameter.
        p.put("ccontent", AESCoder.bytes2HexString(AESCoder.encrypt(json.toString().getBytes("utf-8"))));
        return p;
    }

    @Test
    public void tokenGivesTheSessionKeyAndCcontentIsReadWithIt() throws Exception {
        String key = sessionKey();
        // The key must be 16 characters.
        assertEquals(16, key.length());
        String mobile = "13900000001";
        JSONObject captcha = new JSONObject().put("token", tokenOf).put("type", "1").put("mobile", mobile).put("region", "");
        assertTrue(call(server.baseUrl() + "captcha", ccontent(key, captcha), RequestMethod.captcha, ApiCaptcha.class).ok);
        // The code the server stored for this mobile is the right one to send.
        String code = server.state.captchas.get(mobile);

        JSONObject check = new JSONObject().put("token", tokenOf).put("mobile", mobile).put("region", "").put("captcha", code);
        assertTrue(call(server.baseUrl() + "registCheck", ccontent(key, check), RequestMethod.registCheck, ApiJustCheck.class).ok);

        // Picks a code sure to differ from the stored one: 111111 if that was 000000, otherwise
        // 000000.
        check.put("captcha", "000000".equals(code) ? "111111" : "000000");
        Answer wrong = call(server.baseUrl() + "registCheck", ccontent(key, check), RequestMethod.registCheck, ApiJustCheck.class);
        assertFalse(wrong.ok);
        Error e = (Error) wrong.data;
        assertFalse(e.getId().isEmpty());
        assertEquals("验证码错误", e.getMsg());
    }

    @Test
    public void aRequestUnderAnotherKeyIsAnExpiredToken() throws Exception {
        sessionKey();
        JSONObject captcha = new JSONObject().put("token", tokenOf).put("type", "1").put("mobile", "13900000002");
        // Encrypted under another key, the body can't be read as the session's, and the test
        // expects error id 0001.
        Answer a = call(server.baseUrl() + "captcha", ccontent("not-the-session-key", captcha), RequestMethod.captcha, ApiCaptcha.class);
        assertFalse(a.ok);
        assertEquals("0001", ((Error) a.data).getId());
    }

    @Test
    public void aServerThatDoesNotAnswerIsANetworkFailure() throws Exception {
        int port;
        // Port 0 gets a free port that is closed again at once, so nothing listens there and the
        // request fails with 网络连接失败.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Answer a = call("http://127.0.0.1:" + port + "/wsqapp/user/getToken", new HashMap<String, String>(),
                RequestMethod.getToken, ApiToken.class);
        assertFalse(a.ok);
        assertEquals("网络连接失败", ((Error) a.data).getMsg());
    }
}
