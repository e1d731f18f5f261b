/*
 * Stand-in for the canteen backend: a small working server on the JDK's HTTP server.
 * It keeps its state in memory, seeded from seed.json beside this file, and computes every reply from the request
 * and that state, in the shape the app reads: {errorCode, message, data}. The calls are split by area over the
 * *Api classes in this folder; each registers its paths here. Besides the calls it serves the pictures (uploaded, or
 * seeded in upload/ beside seed.json), the about page (about.html) and each paid order's pickup QR code at
 * qr/<order_no>.png. Run: java server.CanteenServer [port].
 */
package server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public class CanteenServer {

    /** One call: its parameters (query and form), uploaded files, and the user its token names. */
    public static class Req {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public JSONObject user;

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    /** A call's answer: the whole reply, built with ok() or fail(). */
    public interface Handler {
        JSONObject handle(Req req) throws Exception;
    }

    /** Thrown by a handler to answer errorCode/message instead of data. */
    public static class Fail extends RuntimeException {
        final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public JSONObject db;
    /** Calls (paths as given to on()) that fail with status 503, as a server that can't be reached, until reset. */
    public final Set<String> down = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private final File seed;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();
    private final HttpServer http;
    private final File uploads;
    private int nextId = 1000;

    public CanteenServer(int port, File seed) throws IOException {
        this.seed = seed;
        reset();
        uploads = Files.createTempDirectory("canteen-uploads").toFile();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        AccountApi.register(this);
        FoodApi.register(this);
        OrdersApi.register(this);
        MarketApi.register(this);
        AddressApi.register(this);
        MoneyApi.register(this);
        FeedbackApi.register(this);
    }

    /** Back to the seeded state. */
    public synchronized void reset() throws IOException {
        try {
            db = new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
            down.clear();
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    public static CanteenServer start(int port) throws IOException {
        CanteenServer server = new CanteenServer(port, new File("stubs/server/seed.json"));
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        CanteenServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("canteen stand-in on " + server.base());
    }

    /** The host the app's Url points at (system property canteen.host). */
    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Registers a call under its path below /api/ (e.g. "client/clientAuth/login"); open calls need no token. */
    public void on(String path, boolean needsToken, Handler handler) {
        routes.put("/api/" + path, handler);
        open.put("/api/" + path, !needsToken);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        int status = 200;
        String type = "application/json; charset=utf-8";
        synchronized (this) {
            Handler handler = routes.get(path);
            if (down.contains(path.replaceFirst("^/api/", ""))) {
                status = 503;
                body = "down".getBytes(StandardCharsets.UTF_8);
                type = "text/plain";
            } else if (handler == null) {
                File file = file(path);
                JSONObject order = path.matches("/qr/\\w+\\.png")
                        ? byId(db.optJSONArray("orders"), "order_no", path.substring(4, path.length() - 4)) : null;
                if (order != null && !order.optString("exchange_no").isEmpty()) {
                    body = qrCode(order.optString("exchange_no"));
                    type = "image/png";
                } else if (file != null && file.isFile()) {
                    body = Files.readAllBytes(file.toPath());
                    type = path.equals("/about") ? "text/html; charset=utf-8" : path.endsWith(".png") ? "image/png" : "image/jpeg";
                } else {
                    status = 404;
                    body = ("no such call: " + path).getBytes(StandardCharsets.UTF_8);
                    type = "text/plain";
                }
            } else {
                JSONObject reply;
                try {
                    Req req = parse(ex);
                    req.user = findUser(req.get("token"));
                    if (req.user == null && !open.get(path)) {
                        throw new Fail("-1", "您还没有登录或者已在其他设备登录");
                    }
                    reply = handler.handle(req);
                } catch (Fail f) {
                    reply = new JSONObject();
                    put(reply, "errorCode", f.code);
                    put(reply, "message", f.getMessage());
                    put(reply, "data", "");
                } catch (Exception e) {
                    e.printStackTrace();
                    status = 500;
                    reply = new JSONObject();
                    put(reply, "message", String.valueOf(e));
                }
                body = reply.toString().getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The file a path names: an uploaded picture, a seeded one or the about page (both beside seed.json); or null. */
    private File file(String path) {
        if (path.equals("/about")) {
            return new File(seed.getParentFile(), "about.html");
        }
        if (!path.startsWith("/upload/") || path.contains("..")) {
            return null;
        }
        File uploaded = new File(uploads, path);
        return uploaded.isFile() ? uploaded : new File(seed.getParentFile(), path);
    }

    /** A PNG of the QR code that holds text, black on white. */
    private static byte[] qrCode(String text) throws IOException {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        } catch (WriterException e) {
            throw new IOException(e);
        }
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        form(req, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            multipart(req, body, contentType.substring(contentType.indexOf("boundary=") + 9));
        } else {
            form(req, new String(body, StandardCharsets.UTF_8));
        }
        return req;
    }

    private static void form(Req req, String text) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            req.params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void multipart(Req req, byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            int n = head.indexOf("name=\"");
            if (n < 0) {
                continue;
            }
            String name = head.substring(n + 6, head.indexOf('"', n + 6));
            if (head.contains("filename=")) {
                req.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                req.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---- helpers the *Api classes share ----

    public JSONObject findUser(String token) {
        JSONArray users = db.optJSONArray("users");
        for (int i = 0; token.length() > 0 && i < users.length(); i++) {
            if (token.equals(users.optJSONObject(i).optString("token"))) {
                return users.optJSONObject(i);
            }
        }
        return null;
    }

    /** Stores an uploaded file and answers its path relative to the image root. */
    public String store(byte[] data) throws IOException {
        String path = "upload/" + UUID.randomUUID() + ".jpg";
        File file = new File(uploads, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
        return path;
    }

    /** Adds a record of what happened to a user's money or draws: type "bill", "subsidy", "withdraw" or "raffle". */
    public JSONObject record(JSONObject user, String type, Object... fields) {
        JSONObject record = obj(fields);
        put(record, "record_id", newId());
        put(record, "user_id", user.optString("user_id"));
        put(record, "type", type);
        put(record, "created_at", now());
        db.optJSONArray("records").put(record);
        return record;
    }

    /**
     * Takes amount from the balance payType names ("2" the subsidy, else the system balance; a negative amount
     * pays back) and records it: a bill (record_type "1" expense, "2" income), and a subsidy record when the
     * subsidy moved. fields go on both records.
     */
    public void pay(JSONObject user, String payType, double amount, String name, Object... fields) {
        String balance = payType.equals("2") ? "subsidy_balance" : "system_balance";
        put(user, balance, Math.round((user.optDouble(balance, 0) - amount) * 100) / 100.0);
        JSONObject bill = record(user, "bill", fields);
        put(bill, "record_type", amount < 0 ? "2" : "1");
        put(bill, "record_name", name);
        put(bill, "pay_type", payType);
        put(bill, "total_price", Math.abs(amount));
        if (payType.equals("2")) {
            put(record(user, "subsidy", fields), "subsidy_price", -amount);
        }
    }

    /** The fields the app hands to WeChat Pay for an order or recharge: prepayid names it, sign is the MD5 of the rest. */
    public static JSONObject wxPrepay(String orderNo) {
        JSONObject fields = obj("appid", "YOUR_WECHAT_APP_ID", "partnerid", "1900000000", "prepayid", "wx" + orderNo,
                "package", "Sign=WXPay", "noncestr", newToken(), "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder signed = new StringBuilder();
        for (String key : new String[]{"appid", "noncestr", "package", "partnerid", "prepayid", "timestamp"}) {
            signed.append(signed.length() == 0 ? "" : "&").append(key).append('=').append(fields.optString(key));
        }
        try {
            byte[] md5 = java.security.MessageDigest.getInstance("MD5").digest(signed.toString().getBytes(StandardCharsets.UTF_8));
            put(fields, "sign", String.format("%032X", new java.math.BigInteger(1, md5)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return fields;
    }

    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    public static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static JSONObject ok(Object data) {
        return ok(data, "操作成功");
    }

    public static JSONObject ok(Object data, String message) {
        JSONObject reply = new JSONObject();
        put(reply, "errorCode", "0");
        put(reply, "message", message);
        put(reply, "data", data == null ? "" : data);
        return reply;
    }

    /** {"info": value}, the wrapper most replies use. */
    public static JSONObject info(Object value) {
        return obj("info", value);
    }

    /** An object from key, value pairs. */
    public static JSONObject obj(Object... pairs) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            put(o, (String) pairs[i], pairs[i + 1]);
        }
        return o;
    }

    public static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static JSONObject byId(JSONArray list, String key, String id) {
        for (int i = 0; list != null && i < list.length(); i++) {
            if (id.equals(list.optJSONObject(i).optString(key))) {
                return list.optJSONObject(i);
            }
        }
        return null;
    }

    /** One page of a list: page from 1, limit rows (limitIfAbsent when the call sends none). */
    public static <T> java.util.List<T> page(Req req, java.util.List<T> list, int limitIfAbsent) {
        int page = Math.max(1, number(req.get("page"), 1));
        int limit = Math.max(1, number(req.get("limit"), limitIfAbsent));
        int from = Math.min(list.size(), (page - 1) * limit);
        return list.subList(from, Math.min(list.size(), from + limit));
    }

    private static int number(String text, int absent) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return absent;
        }
    }

    /** Money as the app shows it: two decimals. */
    public static String money(double value) {
        return String.format(java.util.Locale.US, "%.2f", value);
    }

    public static String date(int daysFromToday) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + daysFromToday * 86400000L));
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
