/*
 * Stand-in for the Baisheng control platform (百胜中控平台), which cannot be had here. JDK only.
 * Run: java stubs/servers/baisheng/BaishengServer.java PORT [APP_SECRET]
 * (APP_SECRET defaults to control.app-secret of application.yml; point control.url at http://localhost:PORT/).
 * It takes POST JSON {appid, data, schoolno, timestamp, sign} at department/create, department/update,
 * grade/create, grade/update and class/create: data is URL-encoded AES/ECB/PKCS5Padding Base64 of the plain
 * JSON (key = the secret), sign = md5("appid=..&data=<plain>&schoolno=..&timestamp=..&key=<secret>").
 * It refuses a wrong sign, keeps what it was sent (in memory), numbers each new item and answers
 * {"code":0,"msg":"添加成功"|"更新成功","data":<URL-encoded AES of {"<kind>_no":"N"}>}; failures have code 1.
 * An update needs a number it gave out; a class needs a grade_no it gave out. Not the vendor's code.
 */
package baisheng;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BaishengServer {

    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^,}\\s]+))");

    private final String secret;

    /** kind (department, grade, class) -> number -> the fields last sent for it */
    private final Map<String, Map<String, Map<String, String>>> store = new HashMap<>();

    private int lastNo;

    private BaishengServer(String secret) {
        this.secret = secret;
    }

    public static void main(String[] args) throws Exception {
        HttpServer server = start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "0123456789abcdef");
        System.out.println("Baisheng stand-in on http://localhost:" + server.getAddress().getPort() + "/");
    }

    /** Starts a stand-in on the port (0: a free one); its port is server.getAddress().getPort(). */
    public static HttpServer start(int port, String secret) throws IOException {
        BaishengServer platform = new BaishengServer(secret);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", platform::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String answer;
        try {
            String[] path = exchange.getRequestURI().getPath().split("/");
            String kind = path.length < 2 ? "" : path[path.length - 2];
            String op = path.length < 2 ? "" : path[path.length - 1];
            answer = answer(kind, op, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            answer = fail("请求无效：" + e.getMessage());
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized String answer(String kind, String op, String body) throws Exception {
        if (!kind.matches("department|grade|class") || !op.matches("create|update")
                || kind.equals("class") && op.equals("update")) {
            return fail("接口不存在");
        }
        Map<String, String> request = parse(body);
        String plain;
        try {
            plain = crypt(Cipher.DECRYPT_MODE, URLDecoder.decode(request.get("data"), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return fail("签名错误"); // not encrypted with the shared secret
        }
        String signed = "appid=" + request.get("appid") + "&data=" + plain + "&schoolno=" + request.get("schoolno")
                + "&timestamp=" + request.get("timestamp") + "&key=" + secret;
        if (!md5(signed).equals(request.get("sign"))) {
            return fail("签名错误");
        }
        Map<String, String> data = parse(plain);
        System.out.println(kind + "/" + op + " " + plain);
        Map<String, Map<String, String>> items = store.computeIfAbsent(kind, k -> new LinkedHashMap<>());
        String no;
        if (op.equals("update")) {
            no = data.get(kind + "_no");
            if (!items.containsKey(no)) {
                return fail("编号不存在，更新失败");
            }
        } else {
            if (kind.equals("class") && !store.getOrDefault("grade", Map.of()).containsKey(data.get("grade_no"))) {
                return fail("年级不存在，添加失败");
            }
            no = String.valueOf(++lastNo);
        }
        items.put(no, data);
        String result = crypt(Cipher.ENCRYPT_MODE, "{\"" + kind + "_no\":\"" + no + "\"}");
        return "{\"code\":0,\"msg\":\"" + (op.equals("update") ? "更新成功" : "添加成功") + "\",\"data\":\""
                + URLEncoder.encode(result, StandardCharsets.UTF_8) + "\"}";
    }

    private static String fail(String msg) {
        return "{\"code\":1,\"msg\":\"" + msg.replace("\\", "\\\\").replace("\"", "\\\"") + "\",\"data\":null}";
    }

    /** The fields of a flat JSON object, string values unescaped (\" \\ \/ and \\uXXXX). */
    private static Map<String, String> parse(String json) {
        Map<String, String> fields = new HashMap<>();
        Matcher m = FIELD.matcher(json);
        while (m.find()) {
            String value = m.group(2) == null ? m.group(3) : m.group(2);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < value.length(); i++) {
                char c = value.charAt(i);
                if (c == '\\' && m.group(2) != null) {
                    c = value.charAt(++i);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(value.substring(i + 1, i + 5), 16);
                        i += 4;
                    }
                }
                sb.append(c);
            }
            fields.put(m.group(1), sb.toString());
        }
        return fields;
    }

    private String crypt(int mode, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "AES"));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
