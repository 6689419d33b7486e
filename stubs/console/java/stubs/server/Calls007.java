package stubs.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in server part: the 007 plug-in's calls (appInit, user/*, order/*, pay), all POSTed forms
 * answered in the envelope its JsonCallback reads: {"code":0,"msg":"","data":...}; code 401 means
 * the login token is not (or no longer) valid, any other non-zero code is an error with its msg.
 * appInit sits at the base URL; the account calls under {base}api/, the order calls under
 * {base}pay/, which appInit's api_url and pay_url give.
 */
public final class Calls007 {
    static final int OK = 0;
    static final int TOKEN_INVALID = 401;

    /** The game version appInit offers; above the app's app_new_version (125) it asks to update. 0 offers none. */
    public static volatile int gameVersion = 0;

    /** A 007 user as user/userInfo gives it. */
    static final class User {
        String phone = "";
        String account;
        String user_id;
        String age_status = "1";
    }

    /** Logged-in users by login token; the login calls add to it, user/logout removes. */
    static final Map<String, User> SESSIONS = new ConcurrentHashMap<>();
    /** Devices that reported their activation. */
    public static final Set<String> ACTIVATED = ConcurrentHashMap.newKeySet();
    /** The games (appId) this server serves. */
    static final Set<String> GAMES = ConcurrentHashMap.newKeySet();
    /** Roles reported by user/createRole, by server_id + "/" + role_id. */
    public static final Map<String, Map<String, String>> ROLES = new ConcurrentHashMap<>();

    static {
        GAMES.add("12893");
    }

    private Calls007() {
    }

    static String ok(Object data) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", OK);
        envelope.put("msg", "");
        envelope.put("data", data);
        return SdkServer.GSON.toJson(envelope);
    }

    static String error(int code, String msg) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", code);
        envelope.put("msg", msg);
        return SdkServer.GSON.toJson(envelope);
    }

    static void register() {
        SdkServer.on("appInit", call -> GAMES.contains(call.param("appId")) ? ok(appInit()) : error(1, "游戏不存在"));
        SdkServer.on("api/order/tips", call -> {
            Map<String, String> tips = new LinkedHashMap<>();
            tips.put("coupon_tips", "1. 优惠券仅限本游戏使用。\n2. 每笔订单限用一张。\n");
            tips.put("tips", "7币、7豆可抵扣部分金额，1个抵扣0.01元。\n");
            return ok(tips);
        });
        SdkServer.on("api/user/activation", call -> {
            ACTIVATED.add(call.param("deviceId"));
            return ok("");
        });
        SdkServer.on("api/user/createRole", call -> {
            if (call.param("role_id").isEmpty()) {
                return error(1, "角色信息不完整");
            }
            ROLES.put(call.param("server_id") + "/" + call.param("role_id"), call.params);
            return ok("");
        });
        SdkServer.on("api/user/userInfo", call -> {
            User user = SESSIONS.get(call.param("token"));
            return user == null ? error(TOKEN_INVALID, "token失效") : ok(user);
        });
        // Logging out ends the session; a session that has already ended is logged out too.
        SdkServer.on("api/user/logout", call -> {
            SESSIONS.remove(call.param("token"));
            return ok("");
        });
        Calls007Pay.register();
    }

    private static Map<String, Object> appInit() {
        String base = SdkServer.baseUrl();
        Map<String, Object> init = new LinkedHashMap<>();
        init.put("game_name", "007测试游戏");
        init.put("api_url", base + "api");
        init.put("pay_url", base + "pay");
        init.put("h5_url", base + "h5");
        init.put("refer_url", base);
        init.put("privacy_url", base + "h5/privacy");
        init.put("notice_url", base + "h5/notice");
        init.put("activity_notice", base + "h5/activity");
        init.put("real_name_auth", 1);
        init.put("bind_phone", 0);
        init.put("notice_switch", 1);
        init.put("notice_nums", 1);
        init.put("small_tip", "小号是同一账号下的不同游戏角色，可随时切换。");
        init.put("app_download_url", base + "h5/app");
        init.put("is_low_game", 0);
        if (gameVersion > 0) {
            Map<String, Object> update = new LinkedHashMap<>();
            update.put("sdk_version", gameVersion);
            update.put("file_url", base + "app/game_" + gameVersion + ".apk");
            update.put("remark", "新版本 " + gameVersion + "：修复已知问题。");
            init.put("game_source_info", update);
        }
        return init;
    }
}
