/*
 * Keeps the last reported role in one static field that the whole process shares. setPlayerRole
 * replaces it, checkGamePlay tells whether any role has been set, and role2PayMap turns a role
 * into the key-value part of an order.
 */
package com.galnolix.plugin.core.lib.game;

import com.galnolix.plugin.core.lib.bean.PlayerRole;

import java.util.HashMap;
import java.util.Map;

/**
 * The game role last reported; an order needs one.
 */
public class PlayerRoleManager {
    private static PlayerRole playerRole;

    public static void setPlayerRole(PlayerRole role) {
        playerRole = role;
    }

    public static PlayerRole getPlayerRole() {
        return playerRole;
    }

    /**
     * Only null is checked, so a role whose fields are all null still counts.
     */
    public static boolean checkGamePlay() {
        return playerRole != null;
    }

    /** The role's part of an order request. */
    public static Map<String, String> role2PayMap(PlayerRole role) {
        // Uses the role passed in, not the stored one, and a null role throws
        // NullPointerException.
        Map<String, String> map = new HashMap<>();
        map.put("server_id", role.getServer_id());
        map.put("server_name", role.getServer_name());
        map.put("role_id", role.getRole_id());
        map.put("role_name", role.getRole_name());
        map.put("role_level", role.getRole_level());
        return map;
    }
}
