package com.galnolix.plugin.libs.event.bean;

import com.galnolix.plugin.core.lib.bean.PlayerRole;

/** The game role sent to the float page (type 18). */
public class FloatUserInfo {
    private final int type;
    private final PlayerRole msg;

    public FloatUserInfo(int type, PlayerRole msg) {
        this.type = type;
        this.msg = msg;
    }
}
