package stubs.guopan;

import android.app.Activity;
import android.content.Context;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the GuoPan channel SDK that the FT SDK's GuoPan platform drives: no screens. Login
 * gives a new channel user and session token (kept here, so the channel's server side can check it:
 * {@link #verify}); pay always answers unpaid. What the channel's user centre would do (switch the
 * user, log out) is {@link #switchUser()} and {@link #userLogout()}.
 */
public final class GuoPanSdk {

    public interface InitCallback {
        void onInit(boolean ok, String msg);
    }

    public interface LoginCallback {
        void onLogin(String uid, String token);

        void onLoginFail(String msg);
    }

    public interface PayCallback {
        void onPayResult(boolean paid, String msg);
    }

    /** Hears the user's own actions in the channel's user centre. */
    public interface UserListener {
        void onSwitched(String uid, String token);

        void onLogout();
    }

    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>(); // token -> uid
    private static final Random RANDOM = new Random();
    private static boolean initialized;
    private static String token;
    private static int users;
    private static UserListener userListener;

    private GuoPanSdk() {
    }

    /** The channel SDK runs in an Activity. */
    public static void init(Context context, InitCallback callback) {
        initialized = context instanceof Activity;
        callback.onInit(initialized, initialized ? "" : "渠道SDK需要Activity");
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    /** Logs in the current channel user, or a new one when nobody is logged in. */
    public static void login(LoginCallback callback) {
        if (!initialized) {
            callback.onLoginFail("渠道SDK未初始化");
            return;
        }
        if (token == null) {
            newSession();
        }
        callback.onLogin(SESSIONS.get(token), token);
    }

    /** Ends the channel session quietly (the game's own switch or exit). */
    public static void logout() {
        if (token != null) {
            SESSIONS.remove(token);
            token = null;
        }
    }

    public static void pay(String orderData, PayCallback callback) {
        callback.onPayResult(false, token == null ? "渠道未登录" : "未支付");
    }

    /** The user picks another account in the channel's user centre. */
    public static void switchUser() {
        logout();
        newSession();
        if (userListener != null) {
            userListener.onSwitched(SESSIONS.get(token), token);
        }
    }

    /** The user logs out in the channel's user centre. */
    public static void userLogout() {
        logout();
        if (userListener != null) {
            userListener.onLogout();
        }
    }

    /** The channel server's check of a session token, as the game server asks it. */
    public static boolean verify(String uid, String sessionToken) {
        return sessionToken != null && uid != null && uid.equals(SESSIONS.get(sessionToken));
    }

    private static synchronized void newSession() {
        token = Long.toHexString(RANDOM.nextLong());
        SESSIONS.put(token, "gp" + (10000 + ++users));
    }
}
