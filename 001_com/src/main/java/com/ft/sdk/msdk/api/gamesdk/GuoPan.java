/*
 * Adapts the GuoPan channel SDK to Platform. Every channel login, whether a direct login or a
 * switch in the channel's UI, becomes a JSON string of uid and token. That string goes to
 * loginSuccessCallback with this object as the MLoginListener, so onVerified hears the server's
 * verdict. Pay passes the prepared reqData to the channel and turns its boolean result into the
 * game's listener calls. Channel failures in login checks and pay are also reported to the server
 * through httpManager.reportError.
 */
package com.ft.sdk.msdk.api.gamesdk;

import android.content.Context;
import android.os.Bundle;

import com.ft.sdk.msdk.api.Platform;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.api.callback.MLoginListener;
import com.ft.sdk.msdk.model.init.InitParams;
import com.ft.sdk.msdk.model.login.LoginDataConfig;
import com.ft.sdk.msdk.model.pay.MPayInfo;
import com.ft.sdk.msdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import stubs.guopan.GuoPanSdk;

/**
 * The GuoPan channel platform: the channel SDK logs the player in and the FT server checks that
 * login (uid and token); orders go to the channel's pay. A user switch in the channel's user
 * centre goes to the switch-account listener, a logout there to the back-to-login listener.
 */
public class GuoPan extends Platform implements MLoginListener {

    public GuoPan(Context context, InitParams initParams, FTResultListener listener) {
        super(context, initParams, listener);
    }

    @Override
    protected void initPlatform() {
        // The user listener is registered before init. It catches events started inside the
        // channel's own UI rather than by a game call.
        GuoPanSdk.setUserListener(new GuoPanSdk.UserListener() {
            @Override
            public void onSwitched(String uid, String token) {
                // If no switch-account listener has been set, a channel switch is dropped: it is
                // neither verified nor reported.
                if (switchAccountListener != null) {
                    loginSuccessCallback(context, loginParams(uid, token), switchAccountListener, GuoPan.this);
                }
            }

            @Override
            public void onLogout() {
                // The stored token is cleared first, so the login is gone even when no
                // back-to-login listener is set.
                LoginDataConfig.setLoginToken(context, "");
                if (backToLoginListener != null) {
                    backToLoginListener.onSuccess(new Bundle());
                }
            }
        });
        GuoPanSdk.init(context, new GuoPanSdk.InitCallback() {
            @Override
            public void onInit(boolean ok, String msg) {
                if (ok) {
                    initListener.onSuccess(new Bundle());
                } else {
                    // A failed init goes to Platform's onInitFail with the channel's message.
                    onInitFail(msg);
                }
            }
        });
    }

    @Override
    protected void loginPlatform(final FTResultListener listener) {
        GuoPanSdk.login(new GuoPanSdk.LoginCallback() {
            @Override
            public void onLogin(String uid, String token) {
                // GuoPan.this is passed as the MLoginListener, so onVerified below receives the
                // server's check of this login.
                loginSuccessCallback(context, loginParams(uid, token), listener, GuoPan.this);
            }

            @Override
            public void onLoginFail(String msg) {
                GuoPan.this.onLoginFail(msg);
            }
        });
    }

    /** Another channel user: the channel session ends and the channel logs in anew. */
    @Override
    public void changeAccount(Context context, FTResultListener listener) {
        // The base class handles the listener first. Then the channel session ends, and a new
        // channel login reports to that same listener.
        super.changeAccount(context, listener);
        GuoPanSdk.logout();
        loginPlatform(listener);
    }

    /** A refused login ends the channel session, so the next login starts a new one. */
    @Override
    public void onVerified(boolean verified, String msg) {
        if (!verified) {
            GuoPanSdk.logout();
            // The refusal is also reported to the server under type "login", with the server's
            // message.
            httpManager.reportError("login", msg);
        }
    }

    @Override
    protected void payPlatform(Context context, final MPayInfo payInfo, String reqData, final FTResultListener listener) {
        GuoPanSdk.pay(reqData, new GuoPanSdk.PayCallback() {
            @Override
            public void onPayResult(boolean paid, String msg) {
                // On success the bundle carries the game's order id under "m_order_no", the same
                // key GameSdk uses.
                if (paid) {
                    Bundle bundle = new Bundle();
                    bundle.putString("m_order_no", payInfo.getMoid());
                    listener.onSuccess(bundle);
                } else {
                    // Every channel pay failure uses code 203 with the channel's message, and is
                    // also reported under type "pay".
                    listener.onFail(203, msg);
                    httpManager.reportError("pay", msg);
                }
            }
        });
    }

    @Override
    public void exit(Context context, FTResultListener listener) {
        // Exit ends the channel session and reports success at once, without waiting for the
        // channel.
        GuoPanSdk.logout();
        listener.onSuccess(new Bundle());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.w("GuoPan--->onRequestPermissionsResult");
    }

    @Override
    public void setContext(Context ctx) {
        context = ctx;
    }

    /**
     * uid "42" and token "t" give {"uid":"42","token":"t"}. If JSON building throws, the result is
     * an empty string.
     */
    static String loginParams(String uid, String token) {
        try {
            return new JSONObject().put("uid", uid).put("token", token).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
