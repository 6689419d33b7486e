/*
 * Backs the login screens. Each login route (password, phone code, app authorization, stored
 * token) checks its input, then chains RxJava observables: obtain a token, load the user info,
 * load the sub-account list. On success it saves credentials and posts the LoginResult to
 * loginListData, while every failure, from validation or any chain step, is posted as text to
 * loginToast. The login token kept in JYLoginManager links the steps, since one step stores it and
 * getSmallLists reads it back.
 */
package com.galnolix.plugin.core.lib.login.model;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.galnolix.plugin.core.BaseViewModel;
import com.galnolix.plugin.core.api.SDK007;
import com.galnolix.plugin.core.data.JYWanToken;
import com.galnolix.plugin.core.data.LoginResult;
import com.galnolix.plugin.core.lib.bean.JYWanAccount;
import com.galnolix.plugin.core.lib.bean.JYWanPhone;
import com.galnolix.plugin.core.lib.game.JYLoginManager;
import com.galnolix.plugin.core.lib.game.PlayerAccountManager;
import com.galnolix.plugin.core.lib.login.LoginPresenter;
import com.galnolix.plugin.core.lib.utils.Log91;
import com.galnolix.plugin.core.lib.utils.PhoneFormatUtils;
import com.galnolix.plugin.core.lib.utils.SharedPreferencesUtils;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.core.net.NetApi;
import com.galnolix.plugin.libs.framework.livedata.MutableLiveData;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.List;

public class JYWanLoginModel extends BaseViewModel {

    /**
     * Set to the most recent saved account by getLastLogin.
     */
    MutableLiveData<JYWanAccount> initAccount = new MutableLiveData<>();
    /**
     * Message channel for validation errors, network errors and the SMS status.
     */
    MutableLiveData<String> loginToast = new MutableLiveData<>();
    /**
     * Receives the global LoginResult once a login chain has succeeded.
     */
    MutableLiveData<LoginResult> loginListData = new MutableLiveData<>();
    private PopupWindow popupWindow;

    /**
     * Creates the live data only when the field is null; the fields are initialized with the
     * object, so normally the existing instance is returned.
     */
    public MutableLiveData<String> getLoginToast() {
        if (loginToast == null) {
            loginToast = new MutableLiveData<>();
        }
        return loginToast;
    }

    public MutableLiveData<LoginResult> getLoginListData() {
        if (loginListData == null) {
            loginListData = new MutableLiveData<>();
        }
        return loginListData;
    }


    public MutableLiveData<JYWanAccount> initAccount() {
        if (initAccount == null) {
            initAccount = new MutableLiveData<>();
        }
        return initAccount;
    }


    /**
     * JYWan 账号密码登录流程
     **/

    public void doLoginByAccount(final String jyAccount, final String jyPwd) {
        // Validation stops before any request is made; for example "abc12" fails the six-character
        // minimum and only a toast is posted.
        if (TextUtils.isEmpty(jyAccount) || TextUtils.isEmpty(jyPwd)) {
            loginToast.postValue("账号密码不能为空");
            return;
        }
        if (jyAccount.length() < 6 || jyPwd.length() < 6) {
            loginToast.postValue("账号密码应该长度应该大于6位");
            return;
        }

        // Three requests run in order: the password login yields a token and stores it,
        // getUserInfo stores the profile, and getSmallLists loads sub-accounts with the stored
        // token. An error at any step skips the rest and reaches the error consumer.
        getObservableByAccount(jyAccount, jyPwd).flatMap(new Function<JYWanToken, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(JYWanToken jyWanToken) {
                return LoginPresenter.getUserInfo(jyWanToken);
            }
        }).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Boolean aBoolean) {
                return LoginPresenter.getSmallLists(JYLoginManager.getLoginToken());
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                // Records type 1 for doLogin's auto-login check and saves the account and password
                // to the account list. It also stores the account name with the token as a phone
                // entry before posting the result.
                if (aBoolean) {
                    SharedPreferencesUtils.getInstance().setLastLoginType(SDK007.getInstance().getContext(), 1);
                    JYWanAccount jyWanAccount = new JYWanAccount(jyAccount, jyPwd);
                    PlayerAccountManager.savaAccount(SDK007.getInstance().getContext(), jyWanAccount);
                    String loginToken = JYLoginManager.getLoginToken();
                    JYWanPhone jyWanPhone = new JYWanPhone(jyAccount, loginToken);
                    PlayerAccountManager.savaPhone(SDK007.getInstance().getContext(), jyWanPhone);
                    loginListData.postValue(JYLoginManager.getLoginResult());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Log91.e(throwable.getMessage());
                loginToast.postValue(throwable.getMessage());
            }
        });
    }


    /**
     * Password login at subscription time; the returned token is stored globally before it is
     * emitted, so later steps can read it.
     */
    private Observable<JYWanToken> getObservableByAccount(final String jyAccount, final String jyPwd) {
        return Observable.create(new ObservableOnSubscribe<JYWanToken>() {

            @Override
            public void subscribe(final ObservableEmitter<JYWanToken> emitter) {
                NetApi.loginByPwd(jyAccount, jyPwd, new JsonCallback<JYWanToken>() {
                    @Override
                    public void onError(Exception e) {
                        emitter.onError(e);
                    }

                    @Override
                    public void onResponse(JYWanToken token) {
                        JYLoginManager.setLoginToken(token.getToken());
                        emitter.onNext(token);
                    }
                });
            }
        });
    }


    /**
     * 获取最新一次登录的账号
     **/
    public void getLastLogin(Context context) {

        // Index 0 is taken as the latest account; an empty list posts nothing.
        List<JYWanAccount> accountList = PlayerAccountManager.getAccountList(context);
        if (accountList.size() > 0) {
            initAccount.postValue(accountList.get(0));
        }
    }

    /**
     * JYWan Phone  登录流程
     **/

    public void doLoginByPhone(final String phone, final String verifyCode) {
        // Checks run in order: both fields present, a valid phone format, then a code of at least
        // six characters.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verifyCode)) {
            loginToast.postValue("未输入手机号或验证码");
            return;
        }
        if (!PhoneFormatUtils.isPhoneLegal(phone)) {
            loginToast.postValue("请检查手机号码是否正确");
            return;
        }
        if (verifyCode.length() < 6) {
            loginToast.postValue("验证码错误");
            return;
        }

        // Same chain as the password route, starting from the phone-code login instead.
        getObservableByPhone(phone, verifyCode).flatMap(new Function<JYWanToken, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(JYWanToken jyWanToken) {
                return LoginPresenter.getUserInfo(jyWanToken);
            }
        }).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Boolean aBoolean) {
                return LoginPresenter.getSmallLists(JYLoginManager.getLoginToken());
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if (aBoolean) {
                    // Type 2 makes doLogin count the saved phone and token as one credential.
                    SharedPreferencesUtils.getInstance().setLastLoginType(SDK007.getInstance().getContext(), 2);
                    String loginToken = JYLoginManager.getLoginToken();
                    JYWanPhone jyWanPhone = new JYWanPhone(phone, loginToken);
                    PlayerAccountManager.savaPhone(SDK007.getInstance().getContext(), jyWanPhone);
                    loginListData.postValue(JYLoginManager.getLoginResult());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Log91.e(throwable.getMessage());
                loginToast.postValue(throwable.getMessage());
            }
        });
    }

    /**
     * App 授权登录流程
     **/

    public void doLoginByApp(String token, String heziToken) {
        // Only the main token is required; heziToken is passed on as given and becomes the app
        // token inside getUserInfo.
        if (TextUtils.isEmpty(token)) {
            loginToast.postValue("授权信息为null");
            return;
        }
        JYWanToken jyWanToken = new JYWanToken();
        jyWanToken.setToken(token);
        jyWanToken.setHezi_token(heziToken);
        LoginPresenter.getUserInfo(jyWanToken)
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean aBoolean) {
                        // The token becomes the login token only after the user info succeeds,
                        // because this route has no token request step that would store it.
                        if (aBoolean) {
                            JYLoginManager.setLoginToken(token);
                        }
                        return LoginPresenter.getSmallLists(JYLoginManager.getLoginToken());
                    }
                }).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            // Type 3; the phone saved is the one from the fetched profile, paired
                            // with the app token.
                            SharedPreferencesUtils.getInstance().setLastLoginType(SDK007.getInstance().getContext(), 3);
                            String loginToken = JYLoginManager.getLoginToken();
                            String phone = JYLoginManager.getUserInfo().getPhone();
                            JYWanPhone jyWanPhone = new JYWanPhone(phone, loginToken);
                            PlayerAccountManager.savaPhone(SDK007.getInstance().getContext(), jyWanPhone);
                            loginListData.postValue(JYLoginManager.getLoginResult());
                        }
                    }
                }
                , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log91.e(throwable.getMessage());
                        loginToast.postValue(throwable.getMessage());
                    }
                });
    }

    //本地token直接登录
    public void doLoginByToken(Context context) {
        // Reuses the token saved by an earlier phone, account or app login. An empty token makes
        // getUserInfo fail, and that error is posted as a toast.
        final JYWanToken jyWanToken = new JYWanToken();
        jyWanToken.setToken(PlayerAccountManager.getPhoneToken(context));
        LoginPresenter.getUserInfo(jyWanToken)

                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean aBoolean) {
                        if (aBoolean) {
                            JYLoginManager.setLoginToken(jyWanToken.getToken());
                        }
                        return LoginPresenter.getSmallLists(JYLoginManager.getLoginToken());
                    }
                }).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            // Unlike the other routes, this one saves nothing and keeps the last
                            // login type, since the credential is already stored.
                            loginListData.postValue(JYLoginManager.getLoginResult());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log91.e(throwable.getMessage());
                        loginToast.postValue(throwable.getMessage());
                    }
                });
    }


    /**
     * Phone-code login at subscription time; like getObservableByAccount, it stores the token
     * before emitting it.
     */
    private Observable<JYWanToken> getObservableByPhone(final String phone, final String verifyCode) {
        return Observable.create(new ObservableOnSubscribe<JYWanToken>() {

            @Override
            public void subscribe(final ObservableEmitter<JYWanToken> emitter) {
                NetApi.loginByPhone(phone, verifyCode, new JsonCallback<JYWanToken>() {
                    @Override
                    public void onError(Exception e) {
                        Log91.d("登录失败：" + e.getMessage());
                        emitter.onError(e);
                    }

                    @Override
                    public void onResponse(JYWanToken token) {
                        JYLoginManager.setLoginToken(token.getToken());
                        emitter.onNext(token);
                    }
                });


            }
        });
    }

    public void showPopWindow(View view) {
        // With no saved accounts, a toast is posted and no popup is shown.
        if (PlayerAccountManager.getAccountList(view.getContext()).size() <= 0) {
            loginToast.postValue("您目前暂无其他账号");
            return;
        }
        // Shown only if a popup exists and is not already open. Below API 24 it drops down from
        // the view; otherwise it is placed at the view's screen coordinates, so its top-left
        // corner sits on the view's top-left corner.
        if (popupWindow != null && !popupWindow.isShowing()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                popupWindow.showAsDropDown(view);
            } else {
                int[] location = new int[2];  //获取Button按钮所在的xy坐标，方便计算出弹窗应该显示的位置
                view.getLocationOnScreen(location);
                popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]);
            }
        }
    }

    public void hidePopWindow() {
        // Dismisses only an open popup, so repeated calls have no effect.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

    }


    /**
     * Requests a verification code for the phone; both the success notice and any error message go
     * to loginToast.
     */
    public void sendSMS(final String phone) {
        NetApi.sendSMS(phone, new JsonCallback<String>() {
            @Override
            public void onError(Exception e) {
                Log91.d("获取验证码：" + e.getMessage());
                loginToast.postValue(e.getMessage());
            }


            @Override
            public void onResponse(String s) {
                loginToast.postValue("验证码发送成功");
            }
        });


    }
}
