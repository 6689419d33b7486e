/*
 * Drives the SDK's login life cycle. doLogin chooses between the auto-login dialog and the full
 * login dialog from stored preferences. getUserInfo and getSmallLists wrap network calls as RxJava
 * observables that the login model chains together. chooseChildAccount finishes a login by
 * selecting a sub-account and reporting success to the game through CPCallback. Logout,
 * sub-account switching and token expiry share one teardown of global state: the GameSDKConstant
 * flags, TokenPresenter polling, the floating view and the stored logout flag.
 */
package com.galnolix.plugin.core.lib.login;

import android.app.Activity;
import android.text.TextUtils;

import com.galnolix.plugin.core.api.CPCallback;
import com.galnolix.plugin.core.api.SDK007;
import com.galnolix.plugin.core.certificate.CertificateManager;
import com.galnolix.plugin.core.cp.LogoutResult;
import com.galnolix.plugin.core.cp.UserResult;
import com.galnolix.plugin.core.data.JYUserInfo;
import com.galnolix.plugin.core.data.JYWanToken;
import com.galnolix.plugin.core.data.LoginResult;
import com.galnolix.plugin.core.data.SmallLists;
import com.galnolix.plugin.core.data.SmallRole;
import com.galnolix.plugin.core.data.SmallUserResult;
import com.galnolix.plugin.core.lib.bean.UserInfo;
import com.galnolix.plugin.core.lib.constant.GameSDKConstant;
import com.galnolix.plugin.core.lib.floatView.FloatViewManager;
import com.galnolix.plugin.core.lib.game.JYLoginManager;
import com.galnolix.plugin.core.lib.game.PlayerAccountManager;
import com.galnolix.plugin.core.lib.utils.Log91;
import com.galnolix.plugin.core.lib.utils.SharedPreferencesUtils;
import com.galnolix.plugin.core.lib.utils.ToastUtil;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.core.net.NetApi;
import com.galnolix.plugin.libs.event.bean.DismissDialog;
import com.galnolix.plugin.libs.event.bean.PopChangeChild;
import com.galnolix.plugin.libs.event.bean.UserLogin;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter {

    /**
     * Single shared instance, created lazily by instance().
     */
    private static LoginPresenter presenter;


    /**
     * Creates the shared presenter on the first call; every later call returns that same object.
     */
    public static LoginPresenter instance() {
        if (presenter == null) {
            presenter = new LoginPresenter();
        }
        return presenter;
    }


    //登录方法
    public void doLogin(Activity context) {
        // Marks a login as in progress before any dialog opens; doLogout's success handler clears
        // this flag again.
        GameSDKConstant.isLogining = true;
        SharedPreferencesUtils.getInstance().getIsThreeLogin(context);
        boolean isAutoLogin = SharedPreferencesUtils.getInstance().getAutoLogin(context);
        boolean isLogout = SharedPreferencesUtils.getInstance().getIsLogout(context);
        // Counts the remembered credentials; it stays 0 when nothing usable is stored, which
        // forces the full login dialog.
        int accountCount = 0;
        int lastLoginType = SharedPreferencesUtils.getInstance().getLastLoginType(context);
        // Types 2 and 3 are written by the phone-code and app-authorized logins in
        // JYWanLoginModel. Both keep a phone plus token pair, so they count as one credential only
        // when both strings are non-empty.
        if (lastLoginType == 2 || lastLoginType == 3) {
            String phone = PlayerAccountManager.getPhone(context);
            String phoneToken = PlayerAccountManager.getPhoneToken(context);
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(phoneToken)) {
                accountCount = 1;
            }
        } else {
            // Any other type, including 1 from password login, counts the saved account list
            // instead.
            accountCount = PlayerAccountManager.getAccountList(context).size();
        }
        // Auto-login needs the preference on, no logout since the last login, and at least one
        // credential. For example, once doLogout has set the logout flag to true, the full dialog
        // appears even with saved accounts.
        if (isAutoLogin && !isLogout && accountCount > 0) {
            AutoLoginDialog.showAutoDialog(context);
        } else {
            GameLoginDialog.showLoginDialog(context);
        }
    }

    public boolean isLogin() {
        return false;
    }


    /**
     * 登出
     *
     * @param context
     */
    public void doLogout(final Activity context) {
        // Without a login token there is nothing to revoke, so the user gets a toast and the game
        // gets no logout callback.
        if (TextUtils.isEmpty(JYLoginManager.getLoginToken())) {
            ToastUtil.makeText(context, "没有登录，注销失败");
            return;
        }
        NetApi.logout(JYLoginManager.getLoginToken(), new JsonCallback<String>() {
            @Override
            public void onError(Exception e) {
                // On failure local state is left untouched; only the game is told, with code -1.
                Log91.d("注销失败：" + e.getMessage());
                CPCallback.onLogoutListener(new LogoutResult(-1, "注销失败：" + e.getMessage()));
            }

            @Override
            public void onResponse(String s) {
                // Teardown order: clear both flags, stop token polling, hide the float view, and
                // persist the logout flag so the next doLogin skips auto-login. Only then is the
                // game notified with code 1.
                GameSDKConstant.isLogining = false;
                GameSDKConstant.isLogin = false;
                TokenPresenter.getPresenter().stopSDKPolling();
                FloatViewManager.getInstance(context).hide();
                SharedPreferencesUtils.getInstance().setIsLogout(context, true);
                CPCallback.onLogoutListener(new LogoutResult(1, "注销成功"));
            }
        });

    }


    /**
     * 获取用户信息
     *
     * @param token
     */
    public static Observable<Boolean> getUserInfo(final JYWanToken token) {
        // The request is sent at subscription time. The emitter signals one true after the user
        // info is stored, or an error, so the following flatMap runs at most once per
        // subscription.
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Throwable {
                // An empty token fails at once with an error instead of sending a request.
                if (!TextUtils.isEmpty(token.getToken())) {
                    NetApi.get007UserInfo(token.getToken(), new JsonCallback<JYUserInfo>() {
                        @Override
                        public void onError(Exception e) {
                            Log91.d("登录失败：" + e.getMessage());
                            emitter.onError(e);
                        }

                        @Override
                        public void onResponse(JYUserInfo jyUserInfo) {
                            // Stores the profile, keeps the token's hezi value as the app token,
                            // and sets the phone-bound flag when the profile has a non-empty
                            // phone. All of this happens before true is emitted, so later chain
                            // steps can read these values.
                            JYLoginManager.setUserInfo(jyUserInfo);
                            GameSDKConstant.APP_Token = token.getHezi_token();
                            GameSDKConstant.isPhoneBind = !TextUtils.isEmpty(jyUserInfo.getPhone());
                            emitter.onNext(true);
                        }
                    });
                } else {
                    emitter.onError(new Exception("token获取失败"));
                }
            }
        });

    }

    /**
     * Same pattern as getUserInfo, for the sub-account list. The list is stored in JYLoginManager
     * before true is emitted, and an empty token gives an error without a request.
     */
    public static ObservableSource<Boolean> getSmallLists(String loginToken) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> emitter) throws Throwable {
                if (!TextUtils.isEmpty(loginToken)) {
                    NetApi.get007SmallList(loginToken, new JsonCallback<SmallLists>() {
                        @Override
                        public void onError(Exception e) {
                            Log91.d("登录失败：" + e.getMessage());
                            emitter.onError(e);
                        }

                        @Override
                        public void onResponse(SmallLists smallLists) {
                            JYLoginManager.setSmallList(smallLists.getLists());
                            emitter.onNext(true);
                        }
                    });
                } else {
                    emitter.onError(new Exception("获取小号列表token失效"));
                }
            }
        });
    }

    /**
     * 切换子账号
     *
     * @param smallRole
     */
    public static void chooseChildAccount(final SmallRole smallRole) {


        // Selects the sub-account on the server; the returned small token later becomes the auth
        // value of the success result.
        NetApi.chooseSmall(smallRole.getId(), new JsonCallback<SmallUserResult>() {

            @Override
            public void onError(Exception e) {
                // A failure only shows a toast with the error message; the game receives no
                // callback.
                ToastUtil.makeText(SDK007.getInstance().getActivity(), e.getMessage());
            }

            @Override
            public void onResponse(SmallUserResult smallUserResult) {
                JYLoginManager.setSmallToken(smallUserResult.getSmall_token());
                final LoginResult loginResult = JYLoginManager.getLoginResult();
                final Activity context = SDK007.getInstance().getActivity();
                // Builds the locally saved user record from the main account's login result plus
                // the chosen sub-account's id and nickname.
                UserInfo userInfo = new UserInfo();
                userInfo.account = loginResult.getUserInfo().getAccount();
                userInfo.token = loginResult.getToken();
                userInfo.user_id = String.valueOf(loginResult.getUserInfo().getUser_id());
                userInfo.small_id = String.valueOf(smallRole.getId());
                userInfo.nickname = smallRole.getNickname();
                userInfo.phone = loginResult.getUserInfo().getPhone();
                JYWanUserInfo.saveUserInfo(context, userInfo);
                Log91.e(smallRole.toString());
                // The final success step is wrapped in a listener given to CertificateManager. It
                // builds the game's UserResult, using the sub-account id as userId. It then sets
                // the login flag, posts UserLogin, shows the float view, clears the logout flag
                // and restarts token polling.
                CertificateManager.loginListener = new LoginPresenterListener() {
                    @Override
                    public void loginSuccess() {
                        UserResult userResult = new UserResult();
                        userResult.setResultCode(1);
                        userResult.setResultMsg("登录成功");
                        userResult.setUserId(String.valueOf(smallRole.getId()));
                        userResult.setToken(loginResult.getToken());
                        userResult.setAuth(JYLoginManager.getSmallToken());
                        userResult.setAgeStatus(Integer.valueOf(loginResult.getUserInfo().getAge_status()));
                        CPCallback.onLoginCallback(userResult);
                        GameSDKConstant.isLogin = true;
                        EventBus.getDefault().post(new UserLogin());
                        FloatViewManager.getInstance(context).show();
                        SharedPreferencesUtils.getInstance().setIsLogout(context, false);
                        TokenPresenter.getPresenter().startSDKPolling();
                    }
                };
                // The listener is assigned before this call, so it is already in place when the
                // certificate step runs.
                CertificateManager.certificateSwitch(context);
            }
        });
    }

    /**
     * Logs the player out locally and tells the game with code 1. It then opens the dialog to log
     * in again as the sub-account with the given id and nickname, and sets isLogining because that
     * new login starts immediately.
     */
    public static void popChangeChild(PopChangeChild child) {
        Activity activity = SDK007.getInstance().getActivity();
        GameSDKConstant.isLogin = false;
        FloatViewManager.getInstance(activity).hide();
        SharedPreferencesUtils.getInstance().setIsLogout(activity, true);
        GameSDKConstant.isLogining = true;
        CPCallback.onLogoutListener(new LogoutResult(1, "切换小号"));
        ChangeChildLoginDialog.showDialog(activity, child.getId(), child.getNickname());
    }

    /**
     * Token失效后重新登录
     */
    public static void TokenInvalid2Login() {
        // Stops polling first, clears the login flag, posts DismissDialog on the event bus, marks
        // the player as logged out, hides the float view and tells the game with code 1. Unlike
        // doLogout, it makes no server call and leaves isLogining unchanged.
        TokenPresenter.getPresenter().stopSDKPolling();
        GameSDKConstant.isLogin = false;
        EventBus.getDefault().post(new DismissDialog());
        SharedPreferencesUtils.getInstance().setIsLogout(SDK007.getInstance().getActivity(), true);

        FloatViewManager.getInstance(SDK007.getInstance().getActivity()).hide();
        CPCallback.onLogoutListener(new LogoutResult(1, "token失效"));
    }
}
