package stubs.server;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static stubs.server.SdkServer.map;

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
    /** When set, order/tips fails (as when the server is down after appInit). */
    public static volatile boolean tipsDown;

    /**
     * A 007 user as user/userInfo gives it; age_status "0" not verified yet, "1" adult, "3" minor
     * (may not play). Its password and small accounts stay on the server.
     */
    public static final class User {
        public String phone = "";
        String account;
        String user_id;
        public String age_status = "1";
        transient String password = "";
        transient final List<Small> smalls = new ArrayList<>();
        transient String small_token = "";
    }

    /** A small account (game sub-account) of a user. */
    static final class Small {
        final int id;
        final String nickname;

        Small(int id, String nickname) {
            this.id = id;
            this.nickname = nickname;
        }
    }

    /** Logged-in users by login token; the login calls add to it, user/logout removes. */
    public static final Map<String, User> SESSIONS = new ConcurrentHashMap<>();
    /** Users by account (a phone-registered user's account is its phone). */
    public static final Map<String, User> USERS = new ConcurrentHashMap<>();
    /** The last SMS code sent to each phone (the console prints it; tests read it here): the server's one map. */
    public static final Map<String, String> SMS = SdkServer.SMS_CODES;
    private static final AtomicInteger IDS = new AtomicInteger(1000);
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
        return SdkServer.GSON.toJson(map("code", OK, "msg", "", "data", data));
    }

    static String error(int code, String msg) {
        return SdkServer.GSON.toJson(map("code", code, "msg", msg));
    }

    /** What a call answers for the logged-in user. */
    interface UserCall {
        String answer(User user) throws Exception;
    }

    /** Answers for the user whose login token the call gives, or that the token is not valid. */
    static String withUser(SdkServer.Call call, UserCall then) throws Exception {
        User user = SESSIONS.get(call.param("token"));
        return user == null ? error(TOKEN_INVALID, "token失效") : then.answer(user);
    }

    static void register() {
        SdkServer.on("appInit", call -> GAMES.contains(call.param("appId")) ? ok(appInit()) : error(1, "游戏不存在"));
        SdkServer.on("api/order/tips", call -> tipsDown ? error(1, "服务器繁忙") : ok(map("coupon_tips", "1. 优惠券仅限本游戏使用。\n2. 每笔订单限用一张。\n",
                "tips", "7币、7豆可抵扣部分金额，1个抵扣0.01元。\n")));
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
        SdkServer.on("api/user/userInfo", call -> withUser(call, Calls007::ok));
        login();
        // Logging out ends the session; a session that has already ended is logged out too.
        SdkServer.on("api/user/logout", call -> {
            SESSIONS.remove(call.param("token"));
            return ok("");
        });
        Calls007Pay.register();
        Calls007Float.register();
    }

    /** The login calls: SMS, phone, account and password, the 007 App, small accounts, real name, bind phone. */
    private static void login() {
        SdkServer.on("api/user/sendSms", call -> sms(call.param("phone")));
        SdkServer.on("api/user/phoneRegisterLogin", call -> {
            String phone = call.param("phone");
            if (!SdkServer.checkSms(phone, call.param("code"))) {
                return error(1, "验证码错误");
            }
            User user = byPhone(phone);
            return ok(session(user != null ? user : newUser(phone, "", phone)));
        });
        SdkServer.on("api/user/register", call -> {
            String account = call.param("account");
            String password = call.param("password");
            if (account.length() < 6 || password.length() < 6) {
                return error(1, "账号和密码至少6位");
            }
            if (!password.equals(call.param("confirm_password"))) {
                return error(1, "两次输入的密码不一致");
            }
            return USERS.containsKey(account) ? error(1, "账号已存在") : ok(session(newUser(account, password, "")));
        });
        SdkServer.on("api/user/login", call -> {
            User user = USERS.get(call.param("account"));
            boolean right = user != null && !user.password.isEmpty() && user.password.equals(call.param("password"));
            return right ? ok(session(user)) : error(1, "账号或密码错误");
        });
        // The 007 App's own call (its stand-in, stubs.app007.App007Activity): it authorises the
        // game's login for the App's user, known by phone.
        SdkServer.on("hezi/authorize", call -> {
            String phone = call.param("phone");
            User user = byPhone(phone);
            if (phone.isEmpty()) {
                return error(1, "请输入手机号");
            }
            Map<String, String> token = session(user != null ? user : newUser(phone, "", phone));
            token.put("hezi_token", SdkServer.newToken());
            return ok(token);
        });
        SdkServer.on("api/user/smallLists", call -> withUser(call, user -> ok(Collections.singletonMap("lists", user.smalls))));
        SdkServer.on("api/user/addSmall", call -> withUser(call, user -> {
            if (call.param("small_account").isEmpty()) {
                return error(1, "请输入小号名称");
            }
            user.smalls.add(new Small(IDS.incrementAndGet(), call.param("small_account")));
            return ok("");
        }));
        SdkServer.on("api/user/chooseSmall", call -> withUser(call, user -> {
            if (user.smalls.stream().noneMatch(s -> String.valueOf(s.id).equals(call.param("small_uid")))) {
                return error(1, "小号不存在");
            }
            user.small_token = SdkServer.newToken();
            return ok(Collections.singletonMap("small_token", user.small_token));
        }));
        SdkServer.on("api/user/realNameVerify", call -> withUser(call, user -> {
            LocalDate birth = SdkServer.birthDate(call.param("id_card"));
            if (call.param("real_name").isEmpty() || birth == null || !call.param("id_card").matches("\\d{17}[\\dXx]")) {
                return error(1, "身份信息有误");
            }
            boolean adult = Period.between(birth, LocalDate.now()).getYears() >= 18;
            user.age_status = adult ? "1" : "3";
            return adult ? ok("") : error(1, "认证成功，未成年人暂不能进入游戏");
        }));
        SdkServer.on("api/bindPhoneSms", call -> withUser(call, user -> {
            User owner = byPhone(call.param("phone"));
            return owner != null && owner != user ? error(1, "该手机号已绑定其他账号") : sms(call.param("phone"));
        }));
        SdkServer.on("api/bindPhone", call -> withUser(call, user -> {
            if (!SdkServer.checkSms(call.param("phone"), call.param("code"))) {
                return error(1, "验证码错误");
            }
            user.phone = call.param("phone");
            return ok("");
        }));
    }

    private static String sms(String phone) {
        SdkServer.sendSms(phone);
        return ok("");
    }

    private static User byPhone(String phone) {
        return phone.isEmpty() ? null : USERS.values().stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null);
    }

    /** A new user, not verified yet, with the one small account every user starts with. */
    private static User newUser(String account, String password, String phone) {
        User user = new User();
        user.account = account;
        user.password = password;
        user.phone = phone;
        user.age_status = "0";
        user.user_id = String.valueOf(IDS.incrementAndGet());
        user.smalls.add(new Small(IDS.incrementAndGet(), "小号1"));
        USERS.put(account, user);
        return user;
    }

    /** A new login token of the user: JYWanToken's token. */
    private static Map<String, String> session(User user) {
        String token = SdkServer.newToken();
        SESSIONS.put(token, user);
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("token", token);
        return answer;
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
            update.put("file_url", base + "app/game.apk?v=" + gameVersion);
            update.put("remark", "新版本 " + gameVersion + "：修复已知问题。");
            init.put("game_source_info", update);
        }
        return init;
    }
}
