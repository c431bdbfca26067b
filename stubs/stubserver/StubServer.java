// Stands in for the maker's account and VIP server (sign-in and billing, kept in memory) and hosts the OCR stand-in's endpoints.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Replies are {code, message, data}; code 0 is success. Orders stay PENDING until markPaid, and a
 * user's features are those of their paid orders only.
 */
public class StubServer {

    private static StubServer running;

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private boolean refuseFeedback;

    private static class Order {
        String user;
        String productId;
        String payStatus = "PENDING";
        long paidAt;
    }

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::handle);
        OcrEndpoints.register(server);
        server.start();
    }

    /**
     * Starts the server once; later calls return the one already running.
     */
    public static synchronized StubServer start(int port) {
        if (running == null) {
            try {
                running = new StubServer(port);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return running;
    }

    public void stop() {
        synchronized (StubServer.class) {
            server.stop(0);
            running = null;
        }
    }

    /**
     * What the payment provider's notice would do: the order becomes PAID.
     */
    public synchronized void markPaid(String orderNo) {
        Order order = orders.get(orderNo);
        order.payStatus = "PAID";
        order.paidAt = System.currentTimeMillis();
    }

    /**
     * What a refund or the provider closing the order would do: REFUNDED or CLOSED, which buy nothing.
     */
    public synchronized void settle(String orderNo, String payStatus) {
        orders.get(orderNo).payStatus = payStatus;
    }

    /**
     * What a server refusing a feedback without saying why would do, for the next one sent.
     */
    public synchronized void refuseNextFeedback() {
        refuseFeedback = true;
    }

    public static void main(String[] args) throws InterruptedException {
        start(18080);
        System.out.println("Stub server on http://127.0.0.1:18080/");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        Map<String, Object> reply;
        synchronized (this) {
            String user = tokens.get(exchange.getRequestHeaders().getFirst("token"));
            reply = answer(exchange.getRequestURI().getPath(), body == null ? new JsonObject() : body, user);
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Map<String, Object> answer(String path, JsonObject body, String user) {
        String name = text(body, "userName");
        switch (path) {
            case "/api/config":
                return ok(configs());
            case "/api/products":
                return ok(products());
            case "/api/register":
                if (passwords.containsKey(name)) {
                    return fail("该用户名已被注册");
                }
                passwords.put(name, text(body, "password"));
                return ok(null);
            case "/api/login":
                if (!text(body, "password").equals(passwords.get(name))) {
                    return fail("用户名或密码错误");
                }
                String token = UUID.randomUUID().toString();
                tokens.put(token, name);
                return ok(map("token", token, "configs", configs(), "userFeatures", features(name)));
        }
        if (user == null) {
            return fail("请先登录");
        }
        switch (path) {
            case "/api/account/delete":
                passwords.remove(user);
                tokens.values().removeIf(user::equals);
                return ok(null);
            case "/api/feedback":
                if (refuseFeedback) {
                    refuseFeedback = false;
                    return fail(null);
                }
                body.addProperty("user", user);
                feedback.add(body);
                return ok(null);
            case "/api/order/create":
                Order order = new Order();
                order.user = user;
                order.productId = text(body, "productId");
                String orderNo = "NO" + System.currentTimeMillis() + orders.size();
                orders.put(orderNo, order);
                return ok(map("orderNo", orderNo, "payStatus", order.payStatus));
            case "/api/order/status":
                Order found = orders.get(text(body, "orderNo"));
                if (found == null) {
                    return fail("订单不存在");
                }
                return ok(map("orderNo", text(body, "orderNo"), "payStatus", found.payStatus));
            case "/api/user/features":
                return ok(features(user));
        }
        return fail("未知接口 " + path);
    }

    private static Map<String, String> configs() {
        Map<String, String> configs = new HashMap<>();
        configs.put("showPay", "true");
        configs.put("needPay", "false");
        configs.put("firstUseFree", "true");
        configs.put("freeNumbers", "3");
        configs.put("numberFlag", "0");
        configs.put("wxappId", "");
        configs.put("disableAlipay", "false");
        return configs;
    }

    /**
     * Id, price, then the span MAP_VR is bought for: a length and unit, or none for life.
     */
    private static final Object[][] PRODUCTS = {
            {"vip_month", 18.0, 1, "MONTH"},
            {"vip_year", 68.0, 1, "YEAR"},
            {"vip_life", 128.0, 0, null},
    };

    private static List<Object> products() {
        List<Object> list = new ArrayList<>();
        for (Object[] p : PRODUCTS) {
            Map<String, Object> feature = map("feature", "MAP_VR", "limitAmount", false,
                    "limitExpireTime", p[3] != null, "expireLength", p[2], "expireUnit", p[3]);
            List<Object> features = new ArrayList<>();
            features.add(feature);
            list.add(map("id", p[0], "price", p[1], "productFeatures", features));
        }
        return list;
    }

    /**
     * MAP_VR for each paid order of the user, expiring the bought span after payment (0: never).
     */
    private List<Object> features(String user) {
        List<Object> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (!order.user.equals(user) || !order.payStatus.equals("PAID")) {
                continue;
            }
            for (Object[] p : PRODUCTS) {
                if (p[0].equals(order.productId)) {
                    long expireTime = 0;
                    if (p[3] != null) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(order.paidAt);
                        calendar.add(p[3].equals("YEAR") ? Calendar.YEAR : Calendar.MONTH, (Integer) p[2]);
                        expireTime = calendar.getTimeInMillis();
                    }
                    list.add(map("feature", "MAP_VR", "expireTime", expireTime));
                }
            }
        }
        return list;
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = map("code", 0, "message", "");
        reply.put("data", data);
        return reply;
    }

    private static Map<String, Object> fail(String message) {
        return map("code", 1, "message", message);
    }
}
