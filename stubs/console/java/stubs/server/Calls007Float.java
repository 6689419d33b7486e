package stubs.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Stand-in server part: what the 007 float ball's H5 panel reaches (its page at h5_url, a picture
 * it saves, the wallet top-up user/walletPayment, the VIP card's user/cardOrder and
 * user/card/payment under pay/) and the update file that appInit's game_source_info names
 * (app/game.apk?v=). Orders are kept in memory and never paid: each answer gives a pay URL that
 * nothing behind it ever settles.
 */
public final class Calls007Float {
    /** VIP cards the page sells, product_id → price. */
    static final Map<String, String> CARDS = new LinkedHashMap<>();
    /** Orders made here by order_sn: the request that made it; none is ever paid. */
    public static final Map<String, Map<String, String>> ORDERS = new ConcurrentHashMap<>();
    private static final AtomicInteger SEQ = new AtomicInteger(700000);

    static {
        CARDS.put("1", "30.00");
        CARDS.put("2", "98.00");
    }

    private Calls007Float() {
    }

    static void register() {
        String version = System.getenv("GAME_VERSION"); // a console started with it offers that update
        if (version != null) {
            Calls007.gameVersion = Integer.parseInt(version);
        }
        SdkServer.on("h5", call -> PAGE);
        SdkServer.on("h5/qrcode.png", call -> picture());
        SdkServer.on("pay/user/walletPayment", call -> {
            String wrong = check(call);
            if (wrong != null) {
                return wrong;
            }
            if (!call.param("pay_amount").matches("[1-9][0-9]{0,5}")) {
                return Calls007.error(1, "充值金额不正确");
            }
            return Calls007.ok(pay(newOrder(call), call));
        });
        SdkServer.on("pay/user/cardOrder", call -> {
            if (!Calls007.SESSIONS.containsKey(call.param("token"))) {
                return Calls007.error(Calls007.TOKEN_INVALID, "token失效");
            }
            String price = CARDS.get(call.param("product_id"));
            if (price == null) {
                return Calls007.error(1, "会员卡不存在");
            }
            call.params.put("pay_amount", price);
            Map<String, String> order = new LinkedHashMap<>();
            order.put("order_sn", newOrder(call));
            order.put("pay_amount", price);
            return Calls007.ok(order);
        });
        SdkServer.on("pay/user/card/payment", call -> {
            String wrong = check(call);
            if (wrong != null) {
                return wrong;
            }
            Map<String, String> order = ORDERS.get(call.param("order_sn"));
            if (order == null || !order.get("token").equals(call.param("token"))) {
                return Calls007.error(1, "订单不存在");
            }
            return Calls007.ok(pay(call.param("order_sn"), call));
        });
        SdkServer.on("app/game.apk", call -> apk(call.param("v")));
    }

    /** The token and pay way every payment needs; null when they hold. */
    private static String check(SdkServer.Call call) {
        if (!Calls007.SESSIONS.containsKey(call.param("token"))) {
            return Calls007.error(Calls007.TOKEN_INVALID, "token失效");
        }
        if (!call.param("pay_way").matches("[12]")) {
            return Calls007.error(1, "支付方式不正确");
        }
        return null;
    }

    private static String newOrder(SdkServer.Call call) {
        String sn = "V" + SEQ.incrementAndGet();
        ORDERS.put(sn, new LinkedHashMap<>(call.params));
        return sn;
    }

    /** Where the order is paid: Alipay's order string in its app, else a page or QR code on this server. */
    private static Map<String, String> pay(String sn, SdkServer.Call call) {
        String amount = ORDERS.get(sn).get("pay_amount");
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("order_sn", sn);
        answer.put("url", "1".equals(call.param("pay_way")) && "app".equals(call.param("type"))
                ? "out_trade_no=" + sn + "&total_amount=" + amount + "&subject=007"
                : SdkServer.baseUrl() + "pay/cashier?order_sn=" + sn + "&pay_way=" + call.param("pay_way"));
        return answer;
    }

    /** A picture the page offers to save (type 21): a plain square. */
    private static byte[] picture() throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 64; i++) {
            image.setRGB(i % 64, i / 64, 0x3D7BF7);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The update file of version v: 256 KB standing in for the game's package. */
    private static byte[] apk(String v) {
        byte[] head = ("stand-in game package, version " + v + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] file = new byte[256 * 1024];
        System.arraycopy(head, 0, file, 0, head.length);
        return file;
    }

    /** The float panel's page: each button sends a message through androidUtils; answers come to androidCallJs. */
    private static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>007</title>"
            + "<script>function send(m){androidUtils.jsCallAndroid(JSON.stringify(m));}"
            + "function androidCallJs(json){document.getElementById('out').textContent=json;}</script></head><body>"
            + "<button onclick=\"send({type:1,msg:{pay_amount:6,pay_way:1}})\">充值6元</button>"
            + "<button onclick=\"send({type:19,msg:{product_id:'1'}})\">开通会员</button>"
            + "<button onclick=\"send({type:3,msg:JSON.stringify({id:2,nickname:'小号2'})})\">切换小号</button>"
            + "<button onclick=\"send({type:16})\">公告</button><button onclick=\"send({type:17})\">隐藏悬浮球</button>"
            + "<button onclick=\"send({type:2})\">退出登录</button><button onclick=\"send({type:12})\">关闭</button>"
            + "<pre id=\"out\"></pre></body></html>";
}
