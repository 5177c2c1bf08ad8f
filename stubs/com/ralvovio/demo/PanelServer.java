/*
 * Serves the panel's JSON endpoints from one HttpServer on a free loopback port, and keeps users,
 * passwords, sessions, orders, tickets and purchases in in-memory maps that last only as long as
 * the object. Each request goes through the synchronized serve method. It merges the query string
 * and form body into one map, then finds the user from the session cookie. When no user is found,
 * it refuses paths under /user/ or /payment/, and /getuserinfo, with status 401. Numeric path
 * segments become {id}, and the method plus path picks the case in answer. Every reply is ret 1
 * with data or ret 0 with msg, and an unmatched route gives 404. Sign-up needs the verification
 * code, which is printed to standard output and read back through mailedCode.
 */
package com.ralvovio.demo;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for the panel's web service, which can't be had here: the endpoints ApiService calls, on 127.0.0.1,
 * on in-memory state. Also a billing stand-in: orders stay unpaid unless a test calls markPaid.
 */
public final class PanelServer {
    private final HttpServer server;
    private final Random random = new Random();
    private final Map<String, JSONObject> users = new HashMap<>(), sessions = new HashMap<>(), orders = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>(), mailCodes = new HashMap<>();
    private final Map<String, JSONArray> bought = new HashMap<>();
    private final JSONObject tickets = new JSONObject();
    private final JSONObject plans = JSON.parseObject("{1:{id:1,name:'Basic',price:10},2:{id:2,name:'Pro',price:30}}");
    private final JSONObject coupons = JSON.parseObject("{HALF:50,TENOFF:10}");

    private PanelServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public static PanelServer start() throws IOException {
        return new PanelServer();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("Panel stand-in at " + start().baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String mailedCode(String email) {
        return mailCodes.get(email);
    }

    public synchronized void markPaid(String tradeNo) {
        JSONObject order = orders.get(tradeNo).fluentPut("paid", true);
        JSONObject user = users.get(order.getString("email"));
        user.put("money", user.getDoubleValue("money") + order.getDoubleValue("amount"));
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        Map<String, String> in = new HashMap<>();
        String form = exchange.getRequestURI().getRawQuery() + "&" + new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                in.put(kv[0], URLDecoder.decode(kv[1], UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath();
        String cookie = String.valueOf(exchange.getRequestHeaders().getFirst("Cookie"));
        JSONObject user = sessions.get(cookie.replaceAll(".*session=([^;]*).*", "$1"));
        JSONObject answer = fail("Not signed in");
        int status = 401;
        if (user != null || !path.matches("/(user|payment)/.*|/getuserinfo")) {
            String route = exchange.getRequestMethod() + " " + path.replaceAll("/\\d+", "/{id}");
            answer = answer(exchange, route, tickets.getJSONObject(path.replaceAll("\\D", "")), in, user);
            status = answer == null ? 404 : 200;
            answer = answer == null ? fail("No such endpoint") : answer;
        }
        byte[] bytes = answer.toJSONString().getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static JSONObject obj(Object... pairs) {
        JSONObject object = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            object.put((String) pairs[i], pairs[i + 1]);
        }
        return object;
    }

    private static JSONObject ok(Object data) {
        return obj("ret", 1, "data", data);
    }

    private static JSONObject fail(String msg) {
        return obj("ret", 0, "msg", msg);
    }

    private JSONObject answer(HttpExchange exchange, String route, JSONObject ticket, Map<String, String> in, JSONObject user) {
        String email = in.get("email");
        String own = user == null ? null : user.getString("email");
        if (route.contains("{id}") && (ticket == null || !ticket.get("email").equals(own))) {
            return fail("No such ticket");
        }
        switch (route) {
            case "POST /auth/send":
                mailCodes.put(email, String.valueOf(100000 + random.nextInt(900000)));
                System.out.println("Mail to " + email + ": code " + mailCodes.get(email));
                return ok(null);
            case "POST /auth/register":
                String invite = in.get("code");
                if (email == null || users.containsKey(email) || !Objects.equals(in.get("passwd"), in.get("repasswd"))
                        || !Objects.equals(mailCodes.get(email), in.get("emailcode"))
                        || invite != null && users.values().stream().noneMatch(u -> invite.equals(u.get("invite_code")))) {
                    return fail("Refused");
                }
                users.put(email, obj("email", email, "user_name", in.get("name"), "money", 0.0, "traffic", 0,
                        "invite_code", UUID.randomUUID().toString().substring(0, 8), "ref_by", invite));
                passwords.put(email, in.get("passwd"));
                return ok(users.get(email));
            case "POST /auth/login":
            case "GET /authorization":
                if (!users.containsKey(email) || !passwords.get(email).equals(in.get("passwd"))) {
                    return fail("Wrong email or password");
                }
                String session = UUID.randomUUID().toString();
                sessions.put(session, users.get(email));
                exchange.getResponseHeaders().add("Set-Cookie", "session=" + session + "; Path=/");
                return ok(users.get(email));
            case "POST /password/reset":
                return users.containsKey(email) ? ok(null) : fail("Unknown email");
            case "POST /user/password":
                if (!passwords.get(own).equals(in.get("oldpwd")) || !Objects.equals(in.get("pwd"), in.get("repwd"))) {
                    return fail("Refused");
                }
                passwords.put(own, in.get("pwd"));
                return ok(null);
            case "GET /getuserinfo":
                return ok(user);
            case "GET /user/money":
                return ok(user.get("money"));
            case "GET /user/invite":
                return ok(obj("code", user.get("invite_code"), "users", users.values().stream()
                        .filter(u -> user.get("invite_code").equals(u.get("ref_by"))).map(u -> u.get("email")).toArray()));
            case "POST /getShareUrl":
                return ok(baseUrl() + "auth/register" + (user == null ? "" : "?code=" + user.get("invite_code")));
            case "GET /app/config":
                return ok(JSON.parseObject("{appName:'Panel'}"));
            case "GET /notice":
                return ok(JSON.parseArray("[{title:'Welcome'}]"));
            case "GET /shop":
            case "GET /user/shop":
                return ok(plans.values());
            case "POST /user/coupon_check":
            case "POST /user/buy":
                JSONObject plan = plans.getJSONObject(in.get("shop"));
                String coupon = in.getOrDefault("coupon", "");
                boolean check = route.endsWith("check");
                if (plan == null || (check || !coupon.isEmpty()) && !coupons.containsKey(coupon)) {
                    return fail("No such plan or coupon");
                }
                double price = plan.getDoubleValue("price") * (100 - coupons.getIntValue(coupon)) / 100;
                if (check) {
                    return ok(obj("shop", plan.get("id"), "total", price));
                } else if (user.getDoubleValue("money") < price) {
                    return fail("Balance too low");
                }
                user.put("money", user.getDoubleValue("money") - price);
                bought.computeIfAbsent(own, e -> new JSONArray()).add(obj("shop", plan.get("name"), "price", price));
                return ok(null);
            case "GET /user/bought":
                return ok(bought.getOrDefault(own, new JSONArray()));
            case "POST /user/payment/purchase":
                String tradeNo = UUID.randomUUID().toString().replace("-", "");
                orders.put(tradeNo, obj("tradeno", tradeNo, "email", own, "amount", Double.valueOf(in.get("amount")), "paid", false));
                return ok(orders.get(tradeNo));
            case "POST /payment/status":
                return orders.containsKey(in.get("tradeno")) ? ok(orders.get(in.get("tradeno"))) : fail("No such order");
            case "POST /user/ticket":
                tickets.put(String.valueOf(tickets.size() + 1), obj("id", tickets.size() + 1, "email", own, "title", in.get("title"),
                        "content", in.get("content"), "status", 1, "replies", new JSONArray().fluentAdd(in.get("content"))));
                return ok(tickets.size());
            case "GET /user/ticket":
                return ok(tickets.values().stream().filter(t -> ((JSONObject) t).get("email").equals(own)).toArray());
            case "PUT /user/ticket/{id}":
                ticket.putAll(obj("title", in.get("title"), "content", in.get("content"), "status", Integer.valueOf(in.get("status"))));
                ticket.getJSONArray("replies").add(in.get("content"));
                return ok(ticket);
            case "GET /user/ticket/{id}/view":
                return ok(ticket.get("replies"));
            case "POST /user/checkin":
                if (LocalDate.now().toString().equals(user.get("last_checkin"))) {
                    return fail("Already checked in today");
                }
                int traffic = 10 + random.nextInt(91);
                user.putAll(obj("last_checkin", LocalDate.now().toString(), "traffic", user.getIntValue("traffic") + traffic));
                return ok(traffic);
            default:
                return null;
        }
    }
}
