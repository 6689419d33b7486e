package stubs.server;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stubs.guopan.GuoPanSdk;

/**
 * Stand-in server part: the FT SDK's calls (init, device init, login check, orders, role reports,
 * errors, events), paths under ft/. Every answer is Base64 of the UTF-8 JSON {code, message, data}
 * (ApiUrlBuilder.parseResponse); the init and order cdata are Base64 of JSON {flag}. Apps, tokens,
 * orders and reports live in memory. It is the billing too: no order is ever paid.
 */
public final class FtCalls {
    /** app key → {appid, platform flag}: "1" the SDK's own platform, "0" the GuoPan channel. */
    static final Map<String, String[]> APPS = new ConcurrentHashMap<>();
    /** login token → flag of the platform that logged the player in ("0" channel), the order route. */
    public static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    public static final Map<String, Map<String, String>> ORDERS = new ConcurrentHashMap<>();
    public static final List<Map<String, String>> DEVICES = new CopyOnWriteArrayList<>();
    public static final List<Map<String, String>> ROLES = new CopyOnWriteArrayList<>();
    public static final List<Map<String, String>> ERRORS = new CopyOnWriteArrayList<>();
    public static final List<Map<String, String>> EVENTS = new CopyOnWriteArrayList<>();
    private static final AtomicInteger ORDER_SEQ = new AtomicInteger(100000);

    private FtCalls() {
    }

    static void register() {
        APPS.put("YOUR_APP_KEY", new String[]{"1001", "1"}); // com.ft.demo.MainActivity
        APPS.put("YOUR_APP_ID", new String[]{"1001", "0"});  // com.ft.sdk.demo.MainActivity
        SdkServer.on("ft/init", call -> {
            String[] app = APPS.get(call.param("appkey"));
            if (app == null || !app[0].equals(call.param("appid"))) {
                return answer(401, "应用参数错误", null);
            }
            return answer(200, "ok", map("cdata", encode(map("flag", app[1]))));
        });
        SdkServer.on("ft/device/init", call -> record(DEVICES, call));
        SdkServer.on("ft/role", call -> record(ROLES, call));
        SdkServer.on("ft/error", call -> record(ERRORS, call));
        SdkServer.on("ft/event", call -> record(EVENTS, call));
        SdkServer.on("ft/login/verify", call -> {
            JsonObject p = JsonParser.parseString(call.param("params")).getAsJsonObject();
            String uid = p.has("uid") ? p.get("uid").getAsString() : "";
            if (!GuoPanSdk.verify(uid, p.has("token") ? p.get("token").getAsString() : null)) {
                return answer(401, "渠道登录校验失败", null);
            }
            String token = SdkServer.newToken();
            TOKENS.put(token, "0");
            return answer(200, "ok", map("login_token", token, "appid", call.param("appid"),
                    "cchid", call.param("cchid"), "uname", uid));
        });
        SdkServer.on("ft/order/create", call -> {
            String flag = TOKENS.get(call.param("access_token"));
            if (flag == null) {
                return answer(401, "登录已失效，请重新登录", null);
            }
            String no = "FT" + ORDER_SEQ.incrementAndGet();
            Map<String, String> order = new LinkedHashMap<>(call.params);
            order.put("status", "unpaid");
            ORDERS.put(no, order);
            String cch = SdkServer.GSON.toJson(map("order_no", no, "amount", call.param("dmoney"),
                    "subject", call.param("productName")));
            return answer(200, "ok", map("m_order_no", no, "cch_data", cch, "cdata", encode(map("flag", flag))));
        });
        SdkServer.on("ft/order/pay", call -> {
            Map<String, String> order = ORDERS.get(call.param("m_order_no"));
            if (order == null || !order.get("access_token").equals(call.param("access_token"))) {
                return answer(404, "订单不存在", null);
            }
            return answer(200, "ok", map("status", order.get("status")));
        });
    }

    private static String record(List<Map<String, String>> into, SdkServer.Call call) {
        into.add(call.params);
        return answer(200, "ok", null);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String encode(Object json) {
        return Base64.getEncoder().encodeToString(SdkServer.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    static String answer(int code, String message, Object data) {
        return encode(map("code", code, "message", message, "data", data));
    }
}
