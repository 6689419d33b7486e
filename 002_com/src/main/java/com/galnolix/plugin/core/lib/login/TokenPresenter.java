/*
 * A single shared instance holds the current polling subscription. startSDKPolling first disposes
 * any earlier one, so at most one timer runs through this presenter, and stopSDKPolling ends it.
 * Each tick sends both the login token and the small-account token, and a successful answer is
 * ignored.
 */
package com.galnolix.plugin.core.lib.login;

import com.galnolix.plugin.core.data.JYUserInfo;
import com.galnolix.plugin.core.lib.game.JYLoginManager;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.core.net.NetApi;
import com.suny.libs.net.exception.TokenException;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * While logged in, asks the server every minute whether the login token still holds; when it
 * doesn't, the game is told to log in again.
 */
public class TokenPresenter {
    private static final TokenPresenter presenter = new TokenPresenter();
    private Disposable polling;

    public static TokenPresenter getPresenter() {
        return presenter;
    }

    public void startSDKPolling() {
        stopSDKPolling();
        // Observable.interval first emits after one minute and then once a minute, on RxJava's
        // computation scheduler, until disposed.
        polling = Observable.interval(1, 1, TimeUnit.MINUTES).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long tick) {
                NetApi.sdkCheckToken(JYLoginManager.getLoginToken(), JYLoginManager.getSmallToken(), new JsonCallback<JYUserInfo>() {
                    @Override
                    public void onError(Exception e) {
                        // The null check drops a token error that arrives after stopSDKPolling
                        // cleared the field, so a stop also stops the relogin.
                        if (e instanceof TokenException && polling != null) {
                            LoginPresenter.TokenInvalid2Login();
                        }
                    }

                    @Override
                    public void onResponse(JYUserInfo data) {
                    }
                });
            }
        });
    }

    public void stopSDKPolling() {
        if (polling != null) {
            polling.dispose();
            polling = null;
        }
    }
}
