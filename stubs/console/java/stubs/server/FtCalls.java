package stubs.server;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stubs.guopan.GuoPanSdk;

import static stubs.server.SdkServer.map;

/**
 * Stand-in server part: the FT SDK's calls (init, device init, login check, orders, role reports,
 * errors, events, the own platform's accounts and its user agreement page), paths under ft/. Every answer is Base64 of the UTF-8 JSON {code, message, data}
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
    /** The own platform's accounts: name → account, pwd, phone ("" unbound), certified / minor ("1"). */
    public static final Map<String, Map<String, String>> ACCOUNTS = new ConcurrentHashMap<>();
    /** own-platform login token → account name. */
    public static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    /** phone → the last SMS code "sent" to it (the server's one map, which Calls007.SMS is too). */
    public static final Map<String, String> SMS = SdkServer.SMS_CODES;
    /** What the own platform's pages are told at each login: phone-bind and real-name modes, service QQ, logo. */
    public static final Map<String, Object> SETTINGS = new ConcurrentHashMap<>(map("login_mode", "1",
            "bind_status", "1", "certification_type", "1", "service_qq", "800800", "hide_logo", "0"));

    private static final Random RANDOM = new Random();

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
        registerAccounts();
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

    private static void registerAccounts() {
        SdkServer.on("ft/account/login", call -> {
            Map<String, String> a = ACCOUNTS.get(call.param("account"));
            if (a == null) {
                return answer(404, "账号不存在", null);
            }
            return a.get("pwd").equals(call.param("password")) ? login(call, a) : answer(401, "密码错误", null);
        });
        SdkServer.on("ft/account/register", call -> {
            String name = call.param("account");
            if (ACCOUNTS.containsKey(name)) {
                return answer(409, "账号已存在", null);
            }
            return login(call, newAccount(name, call.param("password"), ""));
        });
        SdkServer.on("ft/account/suggest", call -> {
            String name;
            do {
                name = "ft" + (100000 + RANDOM.nextInt(900000));
            } while (ACCOUNTS.containsKey(name));
            String uinfo = encode(map("vname", name, "pwd", Long.toString(RANDOM.nextInt(Integer.MAX_VALUE), 36)));
            return encode(map("code", 200, "message", "ok", "data", null, "uinfo", uinfo));
        });
        SdkServer.on("ft/sms/send", call -> {
            String phone = call.param("phone");
            boolean bound = byPhone(phone) != null;
            if (bound && !"3".equals(call.param("type"))) {
                return answer(409, "该手机号已绑定账号", null);
            }
            if (!bound && "3".equals(call.param("type"))) {
                return answer(404, "该手机号未绑定账号", null);
            }
            SdkServer.sendSms(phone);
            return answer(200, "验证码已发送", null);
        });
        SdkServer.on("ft/account/phone_register", call -> {
            String phone = call.param("phone");
            if (!SdkServer.checkSms(phone, call.param("code"))) {
                return answer(401, "验证码错误", null);
            }
            if (byPhone(phone) != null || ACCOUNTS.containsKey(phone)) {
                return answer(409, "该手机号已注册", null);
            }
            return login(call, newAccount(phone, call.param("password"), phone));
        });
        SdkServer.on("ft/account/sms_login", call -> {
            Map<String, String> a = byPhone(call.param("phone"));
            if (!SdkServer.checkSms(call.param("phone"), call.param("code"))) {
                return answer(401, "验证码错误", null);
            }
            if (a == null) {
                return answer(404, "该手机号未绑定账号", null);
            }
            a.put("pwd", call.param("password"));
            return login(call, a);
        });
        SdkServer.on("ft/account/bind_phone", call -> {
            Map<String, String> a = ACCOUNTS.get(SESSIONS.getOrDefault(call.param("token"), ""));
            String phone = call.param("phone");
            if (a == null) {
                return answer(401, "登录已失效，请重新登录", null);
            }
            if (!SdkServer.checkSms(phone, call.param("code"))) {
                return answer(401, "验证码错误", null);
            }
            if (byPhone(phone) != null) {
                return answer(409, "该手机号已绑定账号", null);
            }
            a.put("phone", phone);
            return answer(200, "绑定成功", null);
        });
        SdkServer.on("ft/account/realname", call -> {
            Map<String, String> a = ACCOUNTS.get(SESSIONS.getOrDefault(call.param("token"), ""));
            String id = call.param("id_no");
            if (a == null) {
                return answer(401, "登录已失效，请重新登录", null);
            }
            LocalDate birth = SdkServer.birthDate(id);
            if (!id.matches("\\d{17}[\\dXx]") || birth == null || call.param("name").length() < 2) {
                return answer(400, "身份信息有误", null);
            }
            boolean minor = birth.plusYears(18).isAfter(LocalDate.now());
            a.put("certified", "1");
            a.put("minor", minor ? "1" : "");
            return minor ? answer(201, "认证成功，您是未成年人", null) : answer(200, "认证成功", null);
        });
        SdkServer.on("ft/agreement", call -> "<html><body><h3>用户协议</h3><p>示例平台用户协议。</p>"
                + "<button onclick=\"androidUtils.closeView()\">关闭</button></body></html>");
    }

    private static Map<String, String> newAccount(String name, String pwd, String phone) {
        Map<String, String> a = new ConcurrentHashMap<>(Map.of("account", name, "pwd", pwd, "phone", phone));
        ACCOUNTS.put(name, a);
        return a;
    }

    private static Map<String, String> byPhone(String phone) {
        return ACCOUNTS.values().stream().filter(a -> !phone.isEmpty() && phone.equals(a.get("phone")))
                .findFirst().orElse(null);
    }

    /** An own-platform login: a token flagged "1" (its orders pay at the own cashier), the account's state, the settings. */
    private static String login(SdkServer.Call call, Map<String, String> a) {
        String token = SdkServer.newToken();
        TOKENS.put(token, "1");
        SESSIONS.put(token, a.get("account"));
        Map<String, Object> data = map("login_token", token, "appid", call.param("appid"), "cchid", call.param("cchid"),
                "uname", a.get("account"), "phone_bound", !a.get("phone").isEmpty(),
                "certified", "1".equals(a.get("certified")), "minor", "1".equals(a.get("minor")));
        data.putAll(SETTINGS);
        return answer(200, "登录成功", data);
    }

    private static String record(List<Map<String, String>> into, SdkServer.Call call) {
        into.add(call.params);
        return answer(200, "ok", null);
    }

    static String encode(Object json) {
        return Base64.getEncoder().encodeToString(SdkServer.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    static String answer(int code, String message, Object data) {
        return encode(map("code", code, "message", message, "data", data));
    }
}
