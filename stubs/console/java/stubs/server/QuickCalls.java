package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static stubs.server.SdkServer.map;

/**
 * Stand-in server part: the Quick channel's two calls to 007. channel/login checks the channel's
 * FT login token with the FT part of this server and gives the channel user (by channel code and
 * uid) a 007 user and session; channel/order makes the game's order, amount in fen, a channel order
 * of that user. Orders stay unpaid.
 */
public final class QuickCalls {
    /** 007 users of channel users, by channel_code + "/" + uid. */
    static final Map<String, Calls007.User> CHANNEL_USERS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT = new AtomicInteger(50000);

    private QuickCalls() {
    }

    static void register() {
        SdkServer.on("channel/login", call -> {
            JsonObject login = JsonParser.parseString(call.param("channel_login_data")).getAsJsonObject();
            String channelToken = login.get("token").getAsString();
            String ftToken = channelToken.replaceFirst(".*access_token=", "");
            if (!Calls007.GAMES.contains(call.param("appId"))) {
                return Calls007.error(1, "游戏不存在");
            }
            if (!FtCalls.TOKENS.containsKey(ftToken)) {
                return Calls007.error(1, "渠道登录校验失败");
            }
            String key = login.get("channel_code").getAsString() + "/" + login.get("uid").getAsString();
            Calls007.User user = CHANNEL_USERS.computeIfAbsent(key, k -> {
                Calls007.User u = new Calls007.User();
                u.user_id = String.valueOf(NEXT.incrementAndGet());
                u.account = "qk" + u.user_id;
                return u;
            });
            String token = SdkServer.newToken();
            Calls007.SESSIONS.put(token, user);
            return Calls007.ok(map("user_id", user.user_id, "token", token, "auth", SdkServer.newToken(),
                    "age_status", Integer.parseInt(user.age_status)));
        });
        SdkServer.on("channel/order", call -> Calls007.withUser(call, user -> {
            JsonObject order = JsonParser.parseString(call.param("order_data")).getAsJsonObject();
            Map<String, String> channelOrder = new LinkedHashMap<>();
            for (String key : new String[]{"server_id", "server_name", "role_id", "role_name", "role_level",
                    "cp_order_sn", "product_id", "props_name", "amount"}) {
                if (!order.has(key)) {
                    return Calls007.error(1, "订单参数不正确：" + key);
                }
                channelOrder.put(key, order.get(key).getAsString());
            }
            if (!channelOrder.get("amount").matches("[1-9][0-9]*")) {
                return Calls007.error(1, "订单金额不正确");
            }
            NEXT.incrementAndGet(); // the order's number, kept nowhere: the users' ids share this count
            return Calls007.ok(channelOrder);
        }));
    }
}
