package stubs.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in server part: what the 007 float ball's H5 panel reaches (its page at h5_url, a picture
 * it saves, the wallet top-up user/walletPayment, the VIP card's user/cardOrder and
 * user/card/payment under pay/) and the update file that appInit's game_source_info names
 * (app/game.apk?v=). Its orders are the pay server's (Calls007Pay), so queryOrder answers for
 * them: never paid.
 */
public final class Calls007Float {
    /** VIP cards the page sells, product_id → price. */
    static final Map<String, String> CARDS = new LinkedHashMap<>();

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
        SdkServer.on("h5/", call -> PAGE);
        SdkServer.on("h5/qrcode.png", call -> picture());
        SdkServer.on("pay/user/walletPayment", call -> withUser(call, user -> {
            if (!call.param("pay_amount").matches("[1-9][0-9]{0,5}")) {
                return Calls007.error(1, "充值金额不正确");
            }
            return pay(call, newOrder(user, new BigDecimal(call.param("pay_amount"))));
        }));
        SdkServer.on("pay/user/cardOrder", call -> withUser(call, user -> {
            String price = CARDS.get(call.param("product_id"));
            if (price == null) {
                return Calls007.error(1, "会员卡不存在");
            }
            Map<String, String> order = new LinkedHashMap<>();
            order.put("order_sn", newOrder(user, new BigDecimal(price)));
            order.put("pay_amount", price);
            return Calls007.ok(order);
        }));
        SdkServer.on("pay/user/card/payment", call -> withUser(call, user -> {
            Calls007Pay.Order order = Calls007Pay.ORDERS.get(call.param("order_sn"));
            return order == null || !order.user_id.equals(user.user_id)
                    ? Calls007.error(1, "订单不存在") : pay(call, call.param("order_sn"));
        }));
        SdkServer.on("app/game.apk", call -> apk(call.param("v")));
    }

    private interface UserCall {
        String answer(Calls007.User user) throws Exception;
    }

    private static String withUser(SdkServer.Call call, UserCall then) throws Exception {
        Calls007.User user = Calls007.SESSIONS.get(call.param("token"));
        return user == null ? Calls007.error(Calls007.TOKEN_INVALID, "token失效") : then.answer(user);
    }

    /** A new order of the pay server, which queryOrder then answers for (unpaid). */
    private static String newOrder(Calls007.User user, BigDecimal amount) {
        String sn = "007" + System.currentTimeMillis() + Calls007Pay.ORDERS.size();
        Calls007Pay.ORDERS.put(sn, new Calls007Pay.Order(user.user_id, amount));
        return sn;
    }

    /** Where the order is paid, as user/pay gives it: Alipay's order string or QR link, WeChat's page or QR link. */
    private static String pay(SdkServer.Call call, String sn) {
        boolean app = "app".equals(call.param("type"));
        String url;
        if ("1".equals(call.param("pay_way"))) {
            url = app ? "out_trade_no=" + sn + "&total_amount=" + Calls007Pay.ORDERS.get(sn).amount : SdkServer.baseUrl() + "pay/qr/alipay/" + sn;
        } else if ("2".equals(call.param("pay_way"))) {
            url = app ? SdkServer.baseUrl() + "h5/wxpay?order_sn=" + sn : "weixin://wxpay/bizpayurl?pr=" + sn;
        } else {
            return Calls007.error(1, "不支持的支付方式");
        }
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("order_sn", sn);
        answer.put("url", url);
        return Calls007.ok(answer);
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
            + "<button onclick=\"send({type:16})\">公告</button><button onclick=\"send({type:17})\">隐藏悬浮球</button>"
            + "<button onclick=\"send({type:2})\">退出登录</button><button onclick=\"send({type:12})\">关闭</button>"
            + "<pre id=\"out\"></pre></body></html>";
}
