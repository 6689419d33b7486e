/*
 * Lazily created singleton that gives the base class its platform: getInstance builds one instance
 * under the lock object, and getPlatform returns a new GuoPan for each call with the given
 * context, parameters and listener.
 */
package com.ft.sdk.msdk;

import android.content.Context;

import com.ft.sdk.msdk.api.BaseFTGameApi;
import com.ft.sdk.msdk.api.FTGameSDKInterface;
import com.ft.sdk.msdk.api.callback.FTResultListener;
import com.ft.sdk.msdk.api.gamesdk.GuoPan;
import com.ft.sdk.msdk.model.init.InitParams;

public class FTGameSDK extends BaseFTGameApi {
    public static FTGameSDK instance;
    public static byte[] lock = new byte[0];

    private FTGameSDK() {
    }

    public static FTGameSDK getInstance() {
        if(instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new FTGameSDK();
                }
            }
        }
        return instance;
    }

    @Override
    public FTGameSDKInterface getPlatform(Context ctx, InitParams params, FTResultListener listener) {
        return new GuoPan(ctx, params, listener);
    }
}
