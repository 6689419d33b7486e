package stubs.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import static stubs.server.SdkServer.map;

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
        SdkServer.on("pay/user/walletPayment", call -> Calls007.withUser(call, user -> {
            if (!call.param("pay_amount").matches("[1-9][0-9]{0,5}")) {
                return Calls007.error(1, "充值金额不正确");
            }
            return pay(call, Calls007Pay.newOrder(user, new BigDecimal(call.param("pay_amount"))));
        }));
        SdkServer.on("pay/user/cardOrder", call -> Calls007.withUser(call, user -> {
            String price = CARDS.get(call.param("product_id"));
            if (price == null) {
                return Calls007.error(1, "会员卡不存在");
            }
            return Calls007.ok(map("order_sn", Calls007Pay.newOrder(user, new BigDecimal(price)), "pay_amount", price));
        }));
        SdkServer.on("pay/user/card/payment", call -> Calls007Pay.withOrder(call, (user, order) -> pay(call, call.param("order_sn"))));
        SdkServer.on("app/game.apk", call -> apk(call.param("v")));
    }

    /** Where the order is paid, as user/pay gives it (Calls007Pay.payUrl), with its order_sn. */
    private static String pay(SdkServer.Call call, String sn) {
        String url = Calls007Pay.payUrl(call, sn, "out_trade_no=" + sn + "&total_amount=" + Calls007Pay.ORDERS.get(sn).amount);
        return url == null ? Calls007.error(1, "不支持的支付方式") : Calls007.ok(map("order_sn", sn, "url", url));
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
