/*
 * Tests the WeChat QR-code login flow. /api/wechat/login redirects to a qrconnect URL, and scan()
 * requests that URL over HTTP with a chosen user name, then replays the returned callback redirect
 * through MockMvc. On success the callback redirects to the HOME prefix followed by a JWT whose
 * audience is the user id. Refusals redirect to a URL carrying a message parameter. The tests rely
 * on the scan for name X giving open id "openid_X", as the bind test confirms in the database.
 * Binding by card number, the vertify endpoint and Message2.send are covered too.
 */
package com.template.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.template.BaseTest;
import com.template.common.utils.Message2;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

class WechatScanLoginControllerTest extends BaseTest {

    /**
     * Prefix of the success redirect; everything after it is taken as the token.
     */
    private static final String HOME = "https://www.portal.example/smartManage/#/wanzai/home?token=";

    @BeforeEach
    void setUp() {
        clean("smart_user", "smart_authority");
    }

    /**
     * openId may be null for a user still to be bound. Without the authority row the user is bound
     * but refused login, as the no-permission case shows.
     */
    private int user(String cardNo, String openId, boolean authority) {
        jdbc.update("INSERT INTO smart_user (name, card_no, open_id) VALUES ('张三', ?, ?)", cardNo, openId);
        int id = jdbc.queryForObject("SELECT MAX(id) FROM smart_user", Integer.class);
        if (authority) {
            jdbc.update("INSERT INTO smart_authority (user_id, group_id) VALUES (?, 1)", id);
        }
        return id;
    }

    /**
     * URI.create makes MockMvc take the string as an exact URI rather than a URI template. The
     * result is null when the response is not a redirect.
     */
    private String redirect(String url) throws Exception {
        return mvc.perform(MockMvcRequestBuilders.get(URI.create(url))).andReturn().getResponse().getRedirectedUrl();
    }

    /**
     * 微信用户 who 在替身的扫码页扫码，再走本程序的回调，返回回调的跳转地址
     */
    private String scan(String qrUrl, String who) throws Exception {
        // The "#wechat_redirect" marker is replaced by a who parameter that chooses the scanning
        // user.
        HttpURLConnection conn = (HttpURLConnection) new URL(qrUrl.replace("#wechat_redirect", "&who=" + who)).openConnection();
        // Redirects are not followed, so the Location header of the first response can be read and
        // replayed against this application.
        conn.setInstanceFollowRedirects(false);
        return redirect(conn.getHeaderField("Location"));
    }

    /**
     * Decodes everything after "message=", so it assumes message is the last parameter in the URL.
     */
    private String message(String url) {
        return URLDecoder.decode(url.substring(url.indexOf("message=") + "message=".length()), StandardCharsets.UTF_8);
    }

    private void assertTokenOf(int id, String token) {
        // The token's audience must be exactly one entry: the user id as a string.
        assertEquals(List.of(String.valueOf(id)), JWT.decode(token).getAudience());
    }

    @Test
    void loginEndsAtPortalWithTokenOfBoundUser() throws Exception {
        int id = user("C1", "openid_wxuser", true);
        String qr = redirect("/api/wechat/login");
        assertTrue(qr.startsWith(wechatUrl + "/connect/qrconnect?"), qr);
        String home = scan(qr, "wxuser");
        assertTrue(home.startsWith(HOME), home);
        assertTokenOf(id, home.substring(HOME.length()));
    }

    @Test
    void callbackRefusesForgedStateUnboundOpenidAndUserWithoutPermission() throws Exception {
        user("C2", "openid_noright", false);
        // State values not issued by the login redirect are refused, whether or not they look like
        // hex.
        assertEquals("请勿非法进入", message(redirect("/api/wechat/callback?code=wxuser.1&state=00AB")));
        assertEquals("请勿非法进入", message(redirect("/api/wechat/callback?code=wxuser.1&state=zz")));
        String qr = redirect("/api/wechat/login");
        // A user name with no bound open id gets the bind prompt. A bound user without an
        // authority row gets the no-permission message.
        assertEquals("请绑定信息", message(scan(qr, "stranger")));
        assertEquals("无登录权限", message(scan(qr, "noright")));
    }

    @Test
    void bindStoresOpenidOnCardThenLogsInAndRefusesBoundOrUnknownCard() throws Exception {
        int id = user("C3", null, true);
        // Binding stores the scanner's open id on the user with this card and then logs that user
        // in.
        String home = scan(redirect("/api/wechat/bind?cardNo=C3"), "binder");
        assertTrue(home.startsWith(HOME), home);
        assertTokenOf(id, home.substring(HOME.length()));
        assertEquals("该卡号已绑定其他用户", message(scan(redirect("/api/wechat/bind?cardNo=C3"), "other")));
        assertEquals("卡号信息错误", message(scan(redirect("/api/wechat/bind?cardNo=C9"), "other")));
        // Neither refused bind overwrote the stored open id.
        assertEquals("openid_binder", jdbc.queryForObject("SELECT open_id FROM smart_user WHERE id = ?", String.class, id));
        assertTrue(scan(redirect("/api/wechat/login"), "binder").startsWith(HOME));
    }

    @Test
    void vertifyAnswersTokenForBoundUser() throws Exception {
        int id = user("C4", "openid_mini", true);
        // data holds a JSON string, so it is parsed a second time to get the token.
        String token = JSON.parseObject(get("/api/wechat/vertify", "code", "mini.7").getString("data")).getString("token");
        assertTokenOf(id, token);
        //令牌不是用写在代码中的密钥签名的
        assertThrows(JWTVerificationException.class, () -> JWT.require(Algorithm.HMAC256("smart-manage-jwt")).build().verify(token));
        assertEquals("请绑定后再进入", get("/api/wechat/vertify", "code", "nobody.1").getString("message"));
        // An empty code is refused before any lookup, with its own message.
        assertEquals("请传入code", get("/api/wechat/vertify", "code", "").getString("message"));
    }

    @Test
    void message2SendsTemplateWithStableToken() throws Exception {
        String reply = Message2.send("openid_wxuser", "1", "预警", "2024-01-01 08:00", "张三", "学校", "1");
        // errcode 0 means the send succeeded, and the full reply is shown if it did not.
        assertEquals(0, JSON.parseObject(reply).getIntValue("errcode"), reply);
    }
}
