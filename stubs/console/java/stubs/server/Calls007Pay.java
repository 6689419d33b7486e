package stubs.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubs.server.SdkServer.map;

/**
 * Stand-in server part (billing, not rebuilt): the 007 plug-in's pay calls. It creates orders,
 * prices them with the game's discount, a coupon and the user's 7币/7豆 (1 each = 0.01元), lists
 * coupons and answers user/pay with an Alipay order string or QR link, a WeChat H5 page or QR link,
 * or a balance payment. No payment ever arrives: new wallets hold 0 and queryOrder answers unpaid.
 */
public final class Calls007Pay {
    /** The game's pay settings, as its operator would set them. */
    public static volatile int[] payWays = {1, 2, 3};
    public static volatile int rechargeSwitch = 1;
    public static volatile int couponSwitch = 1;
    public static volatile String discount = "9.5";

    /** An order of user/order; paid only once its price has been taken from the wallet. */
    public static final class Order {
        final String user_id;
        final BigDecimal amount;
        public volatile boolean paid;

        Order(String userId, BigDecimal amount) {
            this.user_id = userId;
            this.amount = amount;
        }
    }

    /** What a user holds: the recharge balance in 元 (0 when new), 7币, 7豆. */
    public static final class Wallet {
        public volatile BigDecimal balance = BigDecimal.ZERO;
        int coins = 100;
        int beans = 50;
    }

    /** Orders by order_sn. */
    public static final Map<String, Order> ORDERS = new ConcurrentHashMap<>();
    /** Wallets by user_id. */
    public static final Map<String, Wallet> WALLETS = new ConcurrentHashMap<>();
    /** The coupons every user holds: id, type (2 首充, 3 续充, else 通用), minimum amount, value, name. */
    private static final Object[][] COUPONS = {
            {1, 1, "6", "1", "通用优惠券"}, {2, 2, "1", "0.5", "首充优惠券"}, {3, 3, "100", "10", "续充优惠券"}};

    private Calls007Pay() {
    }

    static void register() {
        SdkServer.on("api/user/balance", call -> Calls007.withUser(call, user ->
                Calls007.ok(map("recharge_balance", wallet(user.user_id).balance.setScale(2, RoundingMode.DOWN).toPlainString()))));
        SdkServer.on("pay/user/order", call -> Calls007.withUser(call, user -> {
            BigDecimal amount;
            try {
                amount = new BigDecimal(call.param("amount"));
            } catch (NumberFormatException e) {
                return Calls007.error(1, "金额不正确");
            }
            if (amount.signum() <= 0 || call.param("cp_order_sn").isEmpty() || call.param("role_id").isEmpty()) {
                return Calls007.error(1, "订单信息不完整");
            }
            String sn = newOrder(user, amount);
            Order order = ORDERS.get(sn);
            Wallet wallet = wallet(user.user_id);
            List<Map<String, Object>> ways = new ArrayList<>();
            for (int way : payWays) {
                ways.add(map("id", way, "desc", way == 1 ? "支付宝" : way == 2 ? "微信" : "余额"));
            }
            String total = money(amount);
            return Calls007.ok(map("order_sn", sn, "total_amount", total, "pay_amount", total, "discount_amount", "0.00",
                    "discount", discount, "pay_way", ways, "coupon_nums", coupons(order, true).size(),
                    "coupon_switch", couponSwitch, "recharge_switch", rechargeSwitch,
                    "seven_coin", String.valueOf(wallet.coins), "seven_beans", String.valueOf(wallet.beans)));
        }));
        SdkServer.on("pay/user/getOrderPrice", call -> withOrder(call, (user, order) -> Calls007.ok(price(call, order))));
        SdkServer.on("pay/user/payCouponLists", call -> withOrder(call, (user, order) -> {
            List<Map<String, Object>> available = coupons(order, true);
            List<Map<String, Object>> notAvailable = coupons(order, false);
            return Calls007.ok(map("available_count", available.size(), "available", available,
                    "not_available_count", notAvailable.size(), "not_available", notAvailable));
        }));
        SdkServer.on("pay/user/pay", call -> withOrder(call, (user, order) -> {
            String sn = call.param("order_sn");
            String way = call.param("pay_way");
            if (Arrays.stream(payWays).mapToObj(String::valueOf).noneMatch(way::equals)) {
                return Calls007.error(1, "不支持的支付方式");
            }
            BigDecimal pay = new BigDecimal((String) price(call, order).get("pay_amount"));
            String url = payUrl(call, sn, "app_id=" + call.param("appId") + "&out_trade_no=" + sn + "&total_amount=" + money(pay));
            if (url != null) {
                return Calls007.ok(map("url", url));
            }
            Wallet wallet = wallet(user.user_id);
            synchronized (wallet) {
                if (wallet.balance.compareTo(pay) < 0) {
                    return Calls007.error(1, "余额不足");
                }
                wallet.balance = wallet.balance.subtract(pay);
            }
            order.paid = true;
            return Calls007.ok("支付成功");
        }));
        SdkServer.on("pay/user/queryOrder", call -> withOrder(call, (user, order) ->
                order.paid ? Calls007.ok("") : Calls007.error(1, "订单未支付")));
    }

    /** What a call answers for the logged-in user's order. */
    interface OrderCall {
        String answer(Calls007.User user, Order order) throws Exception;
    }

    /** Answers for the user's order that the call names (order_sn), or that there is none. */
    static String withOrder(SdkServer.Call call, OrderCall then) throws Exception {
        return Calls007.withUser(call, user -> {
            Order order = ORDERS.get(call.param("order_sn"));
            return order == null || !order.user_id.equals(user.user_id)
                    ? Calls007.error(1, "订单不存在") : then.answer(user, order);
        });
    }

    /** A new order of the user, which queryOrder then answers for (unpaid); its order_sn. */
    static String newOrder(Calls007.User user, BigDecimal amount) {
        String sn = "007" + System.currentTimeMillis() + ORDERS.size();
        ORDERS.put(sn, new Order(user.user_id, amount));
        return sn;
    }

    /**
     * Where the order is paid, as user/pay gives it: the Alipay order string given (in the app) or
     * Alipay's QR link, WeChat's H5 page (in the app) or its QR link; null for another pay_way.
     */
    static String payUrl(SdkServer.Call call, String sn, String alipayOrder) {
        boolean app = "app".equals(call.param("type"));
        if ("1".equals(call.param("pay_way"))) {
            return app ? alipayOrder : SdkServer.baseUrl() + "pay/qr/alipay/" + sn;
        } else if ("2".equals(call.param("pay_way"))) {
            return app ? SdkServer.baseUrl() + "h5/wxpay?order_sn=" + sn : "weixin://wxpay/bizpayurl?pr=" + sn;
        }
        return null;
    }

    private static Wallet wallet(String userId) {
        return WALLETS.computeIfAbsent(userId, id -> new Wallet());
    }

    /** The coupons that the order's amount reaches (or, with false, those it does not). */
    private static List<Map<String, Object>> coupons(Order order, boolean available) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Object[] c : COUPONS) {
            boolean reached = order.amount.compareTo(new BigDecimal((String) c[2])) >= 0;
            if (reached == available) {
                list.add(map("id", c[0], "type", c[1], "limit", c[2], "par_value", c[3], "name", c[4],
                        "sent_value_name", "007测试游戏", "disappear_time", "2099-12-31",
                        "message", reached ? "" : "未满" + c[2] + "元"));
            }
        }
        return list;
    }

    /**
     * The order's price: the game's discount, then the chosen coupon if the amount reaches it, then
     * 7币 and 7豆 as asked, each taking at most what leaves 0.01元 to pay.
     */
    private static Map<String, Object> price(SdkServer.Call call, Order order) {
        BigDecimal discounted = order.amount.multiply(new BigDecimal(discount)).divide(BigDecimal.TEN, 2, RoundingMode.HALF_UP);
        BigDecimal coupon = BigDecimal.ZERO;
        for (Map<String, Object> c : coupons(order, true)) {
            if (String.valueOf(c.get("id")).equals(call.param("coupon_id"))) {
                coupon = new BigDecimal((String) c.get("par_value")).min(discounted.subtract(new BigDecimal("0.01"))).max(BigDecimal.ZERO);
            }
        }
        Wallet wallet = wallet(order.user_id);
        long left = discounted.subtract(coupon).movePointRight(2).longValue();
        long coins = "1".equals(call.param("seven_coin_pay")) ? Math.max(0, Math.min(wallet.coins, left - 1)) : 0;
        long beans = "1".equals(call.param("seven_beans_pay")) ? Math.max(0, Math.min(wallet.beans, left - coins - 1)) : 0;
        BigDecimal pay = BigDecimal.valueOf(left - coins - beans, 2);
        return map("total_amount", money(order.amount), "pay_amount", money(pay),
                "discount_amount", money(order.amount.subtract(pay)), "pay_discount_amount", money(order.amount.subtract(discounted)),
                "coupon_amount", money(coupon), "seven_coin_cost", String.valueOf(coins), "seven_beans_cost", String.valueOf(beans),
                "seven_coin_cost_price", money(BigDecimal.valueOf(coins, 2)), "seven_beans_cost_price", money(BigDecimal.valueOf(beans, 2)),
                "welfare_amount", money(BigDecimal.valueOf(coins + beans, 2)));
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
