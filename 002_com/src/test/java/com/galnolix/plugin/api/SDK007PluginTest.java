/*
 * Robolectric tests of plug-in launch and of URL building, run against a local stub server started
 * once for the class. The first test launches twice with the same host callbacks, first with four
 * strings and then with five. It checks which source sets the ids and the init URL, then waits for
 * the asynchronous init to fail. The second test gives ApiConstant.initAPI a hand-made InItResult
 * and checks each endpoint derived from it.
 */
package com.galnolix.plugin.api;

import static com.mivanix.demo.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.Bundle;

import com.galnolix.plugin.bridge.LaunchParameter;
import com.galnolix.plugin.bridge.SDKInterface;
import com.galnolix.plugin.core.data.InItResult;
import com.galnolix.plugin.core.lib.constant.ApiConstant;
import com.galnolix.plugin.core.lib.utils.JYGameConfig;
import com.galnolix.plugin.core.lib.utils.Log91;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.SdkServer;

/** The rules launch rests on: the five launch params, the base URL, the URLs appInit gives. */
@RunWith(RobolectricTestRunner.class)
public class SDK007PluginTest {
    /**
     * The stub server's address with a trailing slash. The launches pass it without one, yet the
     * init URL is still expected to equal BASE plus appInit.
     */
    private static final String BASE = "http://127.0.0.1:18007/";

    @BeforeClass
    public static void startServer() throws Exception {
        SdkServer.start();
    }

    @Test
    public void launchTakesAllFiveParamsOrNoneAndAnUnknownGameFailsInit() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A thread-safe list, so the init callback can add to it while waitFor keeps reading it.
        final List<String> results = new CopyOnWriteArrayList<>();
        SDKInterface host = new SDKInterface() {
            public void initSuccess() {
                results.add("initSuccess");
            }

            public void initFail() {
                results.add("initFail");
            }

            public void loginResult(int code, String msg, Bundle data) {
            }

            public void logoutResult(int code, String msg) {
            }

            public void payResult(int code, String msg, Bundle data) {
            }

            public void exitResult(int code) {
            }
        };
        // Clearing the ids first makes the next assertion show what this launch set, not a value
        // left over from another test.
        JYGameConfig.appId = null;
        JYGameConfig.agentId = null;
        SDK007Plugin.launch(new LaunchParameter(activity, host, null, new String[]{"777", "1", "2", "http://127.0.0.1:18007"}));
        assertEquals("12893", JYGameConfig.appId); // from sdk007_config.json, not the params

        SDK007Plugin.launch(new LaunchParameter(activity, host, null, new String[]{"777", "1", "2", "http://127.0.0.1:18007", "0"}));
        assertEquals("777", JYGameConfig.appId);
        assertEquals("2", JYGameConfig.channelId);
        assertEquals(BASE + "appInit", ApiConstant.SDK007_APP_INIT);
        // After the five-string launch, debug logging is expected to be off; it is switched on
        // again afterwards.
        assertFalse(Log91.isDEBUG());
        Log91.setDEBUG(true);
        waitFor(() -> results.contains("initFail")); // the server knows no game 777
    }

    @Test
    public void initApiPutsAccountCallsUnderApiUrlAndOrderCallsUnderPayUrl() {
        InItResult init = new InItResult();
        init.setApi_url(BASE + "api");
        init.setPay_url(BASE + "pay");
        init.setH5_url(BASE + "h5");
        // The second argument is null here, and only the three URLs of the result are set.
        ApiConstant.initAPI(init, null);
        // Account calls hang under api_url and order calls under pay_url, each joined with a
        // slash; h5_url is used as it is.
        assertEquals(BASE + "api/user/login", ApiConstant.SDK007_USER_LOGIN);
        assertEquals(BASE + "api/user/smallLists", ApiConstant.SDK007_SMALL_LIST);
        assertEquals(BASE + "api/bindPhone", ApiConstant.SDK007_bindPhone);
        assertEquals(BASE + "api/user/logout", ApiConstant.SDK007_USER_LOGOUT);
        assertEquals(BASE + "pay/user/order", ApiConstant.SDK007_CREATE_ORDER);
        assertEquals(BASE + "pay/user/pay", ApiConstant.SDK007_ORDER_PAY);
        assertEquals(BASE + "h5", ApiConstant.FLOAT_URL);
    }
}
