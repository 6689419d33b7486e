package com.galnolix.plugin.core.lib.game;

import com.galnolix.plugin.core.lib.bean.PlayerRole;
import com.galnolix.plugin.core.lib.utils.Log91;
import com.galnolix.plugin.core.net.JsonCallback;
import com.galnolix.plugin.core.net.TrackNetApi;

import java.util.Map;

/**
 * The game's role reports. Both keep the role for orders and the float page; a created role is
 * also reported to the server. Keys: server_id, server_name, role_id, role_name, role_level,
 * combat_number.
 */
public class RolePresenter {
    private static final RolePresenter instance = new RolePresenter();

    public static RolePresenter instance() {
        return instance;
    }

    /** The role the player enters the game with, or its update. */
    public void setGameAccount(Map<String, String> roleInfo) {
        PlayerRoleManager.setPlayerRole(new PlayerRole(roleInfo));
    }

    public void createRole(Map<String, String> roleInfo) {
        PlayerRoleManager.setPlayerRole(new PlayerRole(roleInfo));
        TrackNetApi.roleCreate(roleInfo, new JsonCallback<String>() {
            @Override
            public void onError(Exception e) {
                Log91.d("创角上报失败：" + e.getMessage());
            }

            @Override
            public void onResponse(String data) {
                Log91.d("创角上报成功");
            }
        });
    }
}
