/*
 * Stand-in server: replaces the app's remote servers (app.example, api.example, service.example,
 * edu-service.example), which can't be had here. It is not the real service.
 *
 * - activecode.php, activecodebysn.php (licence): always refuse (the expiry check gets sta 1).
 * - weixinpay.php (billing): makes orders with its own trade numbers and reports them unpaid.
 * - feedback.php: appends each message as a line "user<TAB>content" to the feedback file
 *   (-Dstandin.feedback, default target/feedback.txt; the tests put it in the build folder).
 * - any other path: a static file from the content folder (stubs/content), 404 when absent.
 * Each request is appended to an access log (standin-access.log beside the feedback file).
 *
 * Run alone from the project root:  java stubs/server/standin/StandInServer.java
 * The app's hosts reach it through a hosts file (-Djdk.net.hosts.file=stubs/hosts); it listens on
 * the address that app.example resolves to (127.0.0.1 without a hosts file), port 80.
 * Settings: -Dstandin.port, -Dstandin.content (folder), -Dstandin.feedback (file).
 * Nothing in it can report a payment or licence as valid.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class StandInServer {
    private static HttpServer server;
    private static final Set<String> orders = ConcurrentHashMap.newKeySet();
    private static final AtomicLong tradeCounter = new AtomicLong(System.currentTimeMillis() / 1000);

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stand-in server on " + server.getAddress());
    }

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        InetAddress address;
        try {
            address = InetAddress.getByName("app.example");
        } catch (IOException e) {
            address = InetAddress.getByName("127.0.0.1");
        }
        int port = Integer.getInteger("standin.port", 80);
        try {
            server = HttpServer.create(new InetSocketAddress(address, port), 0);
        } catch (BindException e) {
            // Robolectric loads this class once per sandbox: another copy in this JVM already serves.
            return;
        }
        server.createContext("/", StandInServer::handle);
        server.start();
    }

    public static File feedbackFile() {
        return new File(System.getProperty("standin.feedback", "target/feedback.txt"));
    }

    public static File accessLog() {
        return new File(feedbackFile().getAbsoluteFile().getParentFile(), "standin-access.log");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            append(accessLog(), exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI() + "\n");
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String name = path.substring(path.lastIndexOf('/') + 1);
            switch (name) {
                case "activecode.php":
                    send(exchange, 200, activecode(query));
                    break;
                case "activecodebysn.php":
                    send(exchange, 200, "{\"result\":{\"sta\":0,\"errno\":2,\"str\":\"激活码无效\"}}");
                    break;
                case "weixinpay.php":
                    send(exchange, 200, weixinpay(query));
                    break;
                case "feedback.php":
                    feedback(query);
                    send(exchange, 200, "{\"result\":{\"sta\":1}}");
                    break;
                default:
                    serveFile(exchange, path);
            }
        } finally {
            exchange.close();
        }
    }

    private static String activecode(Map<String, String> query) {
        String qt = query.getOrDefault("qt", "");
        if (qt.equals("overdue")) {
            return "{\"result\":{\"sta\":1}}";
        }
        if (qt.equals("retrieve")) {
            return "{\"result\":{\"sta\":0,\"str\":\"未找到该手机号的激活记录\"}}";
        }
        return "{\"result\":{\"sta\":0,\"errno\":1,\"str\":\"激活信息无效\"}}";
    }

    private static String weixinpay(Map<String, String> query) {
        String qt = query.getOrDefault("qt", "");
        if (qt.equals("pay")) {
            String good = query.getOrDefault("good", "");
            if (good.isEmpty()) {
                return "{\"retcode\":-1,\"retmsg\":\"no good\"}";
            }
            String tradeNo = "SI" + tradeCounter.incrementAndGet();
            orders.add(tradeNo);
            String nonce = UUID.randomUUID().toString().replace("-", "");
            return "{\"appid\":\"standin\",\"partnerid\":\"standin\",\"prepayid\":\"prepay" + tradeNo
                    + "\",\"noncestr\":\"" + nonce + "\",\"timestamp\":\"" + (System.currentTimeMillis() / 1000)
                    + "\",\"package\":\"Sign=WXPay\",\"sign\":\"" + nonce.substring(0, 16).toUpperCase()
                    + "\",\"out_trade_no\":\"" + tradeNo + "\"}";
        }
        if (qt.equals("tradequery")) {
            String tradeNo = query.getOrDefault("tradeno", "");
            if (!orders.contains(tradeNo)) {
                return "{\"return_code\":\"FAIL\",\"trade_state\":\"\"}";
            }
            return "{\"return_code\":\"SUCCESS\",\"trade_state\":\"NOTPAY\"}";
        }
        return "{\"retcode\":-1,\"retmsg\":\"unknown query\"}";
    }

    private static void feedback(Map<String, String> query) throws IOException {
        append(feedbackFile(), query.getOrDefault("user", "").replace('\n', ' ') + "\t"
                + query.getOrDefault("content", "").replace('\n', ' ') + "\n");
    }

    private static void append(File file, String line) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(file.toPath(), line.getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    private static void serveFile(HttpExchange exchange, String path) throws IOException {
        File root = new File(System.getProperty("standin.content", "stubs/content")).getCanonicalFile();
        File file = new File(root, path).getCanonicalFile();
        if (!file.toPath().startsWith(root.toPath()) || !file.isFile()) {
            send(exchange, 404, "not found");
            return;
        }
        send(exchange, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
    }

    private static String contentType(String name) {
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        if (name.endsWith(".mp3")) return "audio/mpeg";
        if (name.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        send(exchange, status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> map = new HashMap<>();
        if (rawQuery == null) {
            return map;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                map.put(key, value);
            }
        }
        return map;
    }
}
