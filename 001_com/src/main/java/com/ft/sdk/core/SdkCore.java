/*
 * Holds one shared instance, created on first use, that forwards event codes to an AccountApi
 * client for reporting once init has run.
 */
package com.ft.sdk.core;

import android.content.Context;

import com.ft.sdk.http.api.AccountApi;
import com.ft.sdk.msdk.model.init.InitParams;

public class SdkCore {

    public static byte[] lock = new byte[0];
    public static SdkCore instance;

    public static SdkCore getInstance() {
        if (instance == null)
            synchronized (lock) {
                if (instance == null) {
                    instance = new SdkCore();
                }
            }
        return instance;
    }

    private AccountApi httpClient;
    private InitParams initParams;

    /**
     * Each call replaces the stored params, but the client is built only on the first call, so
     * contexts passed later are not used.
     */
    public void init(Context context, InitParams initParams) {
        this.initParams = initParams;
        if (null == httpClient){
            httpClient = new AccountApi(context);

        }
    }

    // 仅在初始化参数的usesdk为100时上报
    public void report(String eventcode) {
        if (null != httpClient && null != initParams&&initParams.getUsesdk() == 100) {
            httpClient.reportEvent(eventcode);
        }
    }


}
