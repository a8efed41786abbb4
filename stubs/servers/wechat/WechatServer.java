/*
 * Stand-in for WeChat (微信开放平台扫码登录、小程序登录、公众号模板消息), a sign-in service that cannot be had here. JDK only.
 * Run: java stubs/servers/wechat/WechatServer.java PORT
 */
package wechat;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 微信接口的替身：
 * <ul>
 * <li>GET /connect/qrconnect?redirect_uri=..&state=..[&who=..]：扫码页，立即 302 回 redirect_uri，
 * 带新的 code（who.序号，who 为扫码的微信用户，默认 wxuser）和原 state</li>
 * <li>GET /sns/oauth2/access_token?code=.. 与 /sns/jscode2session?js_code=..：
 * 每个 code 得到由它推出的 openid："openid_" + code 中最后一个点之前的部分（无点时为整个 code）</li>
 * <li>POST /cgi-bin/stable_token：发放 access_token</li>
 * <li>POST /cgi-bin/message/template/send?access_token=..：token 是本替身发放的则 errcode 0，否则 40001</li>
 * </ul>
 */
public class WechatServer {

    private static final AtomicInteger SEQ = new AtomicInteger();

    private static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("WeChat stand-in on port " + args[0]);
    }

    /**
     * 启动替身，port 为 0 时取空闲端口
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", WechatServer::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        ex.getRequestBody().readAllBytes();
        switch (ex.getRequestURI().getPath()) {
            case "/connect/qrconnect":
                String uri = q.get("redirect_uri");
                if (uri == null) {
                    reply(ex, "{\"errcode\":40014,\"errmsg\":\"invalid redirect_uri\"}");
                    return;
                }
                // Issues a fresh code with no QR page and no phone confirmation, unlike WeChat,
                // which redirects only after the user scans and confirms.
                String code = q.getOrDefault("who", "wxuser") + "." + SEQ.incrementAndGet();
                ex.getResponseHeaders().add("Location", uri + (uri.contains("?") ? "&" : "?")
                        + "code=" + enc(code) + "&state=" + enc(q.getOrDefault("state", "")));
                ex.sendResponseHeaders(302, -1);
                ex.close();
                return;
            case "/sns/oauth2/access_token":
                // Accepts any non-blank code, any number of times, and ignores appid and secret;
                // WeChat rejects unknown or reused codes.
                openid(ex, q.get("code"), "\"access_token\":\"web" + SEQ.incrementAndGet() + "\",\"expires_in\":7200,");
                return;
            case "/sns/jscode2session":
                openid(ex, q.get("js_code"), "\"session_key\":\"key" + SEQ.incrementAndGet() + "\",");
                return;
            case "/cgi-bin/stable_token":
                String token = "token" + SEQ.incrementAndGet();
                TOKENS.add(token);
                reply(ex, "{\"access_token\":\"" + token + "\",\"expires_in\":7200}");
                return;
            case "/cgi-bin/message/template/send":
                // Only the token is checked; the body is read and thrown away, so a send missing
                // touser or template_id still gets errcode 0, which WeChat would reject.
                reply(ex, TOKENS.contains(q.get("access_token"))
                        ? "{\"errcode\":0,\"errmsg\":\"ok\",\"msgid\":" + SEQ.incrementAndGet() + "}"
                        : "{\"errcode\":40001,\"errmsg\":\"invalid credential\"}");
                return;
            default:
                ex.sendResponseHeaders(404, -1);
                ex.close();
        }
    }

    private static void openid(HttpExchange ex, String code, String fields) throws IOException {
        if (code == null || code.isBlank()) {
            reply(ex, "{\"errcode\":40029,\"errmsg\":\"invalid code\"}");
            return;
        }
        String who = code.contains(".") ? code.substring(0, code.lastIndexOf('.')) : code;
        reply(ex, "{" + fields + "\"openid\":\"openid_" + who + "\"}");
    }

    private static void reply(HttpExchange ex, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    map.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
