/*
 * Sample host activity that picks one of two modes in onCreate. It then routes each button press,
 * back press and lifecycle step to whichever mode is set: the channel shell when the activity was
 * started with its action, otherwise the plug-in launched from the asset config. Results come back
 * through the SDKInterface callbacks, and each is appended as one line to the status view. If the
 * config cannot be read or launch returns null, the buttons only report that the plug-in is not
 * launched, and back behaves as normal.
 */
package com.mivanix.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galnolix.lib.channel.api.SDKQuick;
import com.galnolix.plugin.api.ResourceUtils;
import com.galnolix.plugin.api.SDK007Plugin;
import com.galnolix.plugin.bridge.LaunchParameter;
import com.galnolix.plugin.bridge.SDKInterface;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * The 007 demo, the plug-in's host: it launches SDK007Plugin with the ids and base URL of the
 * plug-in's config asset jsq007_config.json, sends each button (and back) to one of the plug-in's
 * calls, passes its lifecycle on and shows every result it gets. Started by the Quick channel's
 * action SDKQuick_SDK007_MainActivity, it drives the channel shell SDKQuick instead.
 */
public class MainActivity extends Activity implements SDKInterface, View.OnClickListener {
    private TextView status;
    private SDK007Plugin plugin;
    private SDKQuick channel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResourceUtils.getInstance().injectResource(this, getClassLoader());
        setContentView(R.layout.activity_main_game);
        status = findViewById(com.sunyou.demo.R.id.tv_status);
        for (int id : new int[]{R.id.btn_login, R.id.btn_logout, R.id.btn_pay, R.id.btn_create_info}) {
            findViewById(id).setOnClickListener(this);
        }
        // In channel mode the plug-in stays null and the asset config is never read. Every later
        // method checks channel first.
        if ("SDKQuick_SDK007_MainActivity".equals(getIntent().getAction())) {
            channel = new SDKQuick(this, this);
            return;
        }
        try (InputStream is = getAssets().open("jsq007_config.json")) {
            // The \\A delimiter makes next return the whole stream as one string. An empty asset
            // makes next throw, and the catch reports that like any other read or JSON error.
            JSONObject config = new JSONObject(new Scanner(is, "UTF-8").useDelimiter("\\A").next());
            // The five launch strings are appId, agentId, channelId, baseUrl and a final "1". A
            // missing key throws JSONException, and launch is skipped.
            plugin = SDK007Plugin.launch(new LaunchParameter(this, this, null, new String[]{config.getString("appId"),
                    config.getString("agentId"), config.getString("channelId"), config.getString("baseUrl"), "1"}));
        } catch (Exception e) {
            show("jsq007_config.json: " + e);
        }
        // This check is also reached after the catch, so a read failure prints two lines.
        if (plugin == null) {
            show("launch failed");
        }
    }

    @Override
    public void onClick(View v) {
        if (channel != null) {
            onChannelClick(v.getId());
        } else if (plugin == null) {
            show("plug-in not launched");
        } else if (v.getId() == R.id.btn_login) {
            plugin.loginSDK();
        } else if (v.getId() == R.id.btn_logout) {
            plugin.logout();
        } else if (v.getId() == R.id.btn_pay) {
            // Plug-in order: cpOrderId is made unique for each press from the current time, and
            // all values, including money 6, are passed as strings.
            Map<String, String> order = new HashMap<>();
            order.put("cpOrderId", "demo" + System.currentTimeMillis());
            order.put("money", "6");
            order.put("productId", "1001");
            order.put("productName", "60钻石");
            plugin.doPay(order);
        } else if (v.getId() == R.id.btn_create_info) {
            // The same role map is sent both as the role-created report and as the game account,
            // then echoed to the status.
            Map<String, String> role = sampleRole();
            role.put("combat_number", "100");
            role.put("role_action", "1");
            plugin.roleCreate(role);
            plugin.setGameAccount(role);
            show("role reported: " + role);
        }
    }

    private static Map<String, String> sampleRole() {
        Map<String, String> role = new HashMap<>();
        role.put("server_id", "1");
        role.put("server_name", "一区");
        role.put("role_id", "10001");
        role.put("role_name", "测试角色");
        role.put("role_level", "1");
        return role;
    }

    private void onChannelClick(int id) {
        Map<String, String> role = sampleRole();
        if (id == R.id.btn_login) {
            channel.login();
        } else if (id == R.id.btn_logout) {
            channel.logout();
        } else if (id == R.id.btn_pay) {
            // The channel order copies the sample role fields and adds its own keys, with amount
            // 600 where the plug-in order has money 6. It is sent as a JSON string.
            Map<String, String> order = new HashMap<>(role);
            order.put("cp_order_sn", "demo" + System.currentTimeMillis());
            order.put("product_id", "1001");
            order.put("props_name", "60钻石");
            order.put("amount", "600");
            channel.pay007(this, new JSONObject(order).toString());
        } else if (id == R.id.btn_create_info) {
            role.put("combat_number", "100");
            role.put("role_action", "1");
            channel.setRoleInfo(role);
            show("role reported: " + role);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the channel receives permission results; in plug-in mode they are not passed on.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (channel != null) {
            channel.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity while a channel or plug-in is set. The result of the
        // exit call arrives through exitResult.
        if (channel != null) {
            channel.exit();
        } else if (plugin != null) {
            plugin.exit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (channel != null) {
            channel.onStart();
        } else if (plugin != null) {
            plugin.onStart(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (channel != null) {
            channel.onResume();
        } else if (plugin != null) {
            plugin.onResume(this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart, onNewIntent and onActivityResult go to the channel only; the plug-in is not
        // told of them here.
        if (channel != null) {
            channel.onRestart();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (channel != null) {
            channel.onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (channel != null) {
            channel.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPause() {
        // On the way down, the channel or plug-in is told before super runs, the reverse of the
        // way up, so it acts while the activity is still in its current state.
        if (channel != null) {
            channel.onPause();
        } else if (plugin != null) {
            plugin.onPause(this);
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (channel != null) {
            channel.onStop();
        } else if (plugin != null) {
            plugin.onStop(this);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (channel != null) {
            channel.onDestroy();
        } else if (plugin != null) {
            plugin.onDestroy(this);
        }
        super.onDestroy();
    }

    /**
     * status is assigned near the start of onCreate, before any path that calls show.
     */
    private void show(String line) {
        status.append(line + "\n");
    }

    @Override
    public void initSuccess() {
        show("initSuccess");
    }

    @Override
    public void initFail() {
        show("initFail");
    }

    @Override
    public void loginResult(int code, String msg, Bundle data) {
        // A null bundle adds nothing; otherwise bundleText lists its entries.
        show("loginResult " + code + " " + msg + (data == null ? "" : " " + bundleText(data)));
    }

    @Override
    public void logoutResult(int code, String msg) {
        show("logoutResult " + code + " " + msg);
    }

    @Override
    public void payResult(int code, String msg, Bundle data) {
        show("payResult " + code + " " + msg);
    }

    @Override
    public void exitResult(int code) {
        show("exitResult " + code);
    }

    private static String bundleText(Bundle data) {
        StringBuilder sb = new StringBuilder("{");
        for (String key : data.keySet()) {
            // A separator goes before each entry except the first, which is when sb is just "{"
            // with length 1. Keys a and b give {a=1, b=2}.
            sb.append(sb.length() > 1 ? ", " : "").append(key).append('=').append(data.get(key));
        }
        return sb.append('}').toString();
    }
}
