/*
 * Copies six role fields out of the game's map in the constructor, so later changes to that map do
 * not reach this object. extra is not read from the map and is set only through setExtra.
 */
package com.galnolix.plugin.core.lib.bean;

import java.util.Map;

/**
 * The game role the game reported, with the keys of its role map.
 */
public class PlayerRole {
    private String server_id;
    private String server_name;
    private String role_id;
    private String role_name;
    private String role_level;
    private String combat_number;
    private String extra;

    /**
     * A missing key leaves its field null; a null map throws NullPointerException on the first
     * get.
     */
    public PlayerRole(Map<String, String> role) {
        server_id = role.get("server_id");
        server_name = role.get("server_name");
        role_id = role.get("role_id");
        role_name = role.get("role_name");
        role_level = role.get("role_level");
        combat_number = role.get("combat_number");
    }

    public String getServer_id() {
        return server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getRole_level() {
        return role_level;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
