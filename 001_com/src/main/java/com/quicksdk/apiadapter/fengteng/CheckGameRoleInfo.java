package com.quicksdk.apiadapter.fengteng;

import com.quicksdk.entity.GameRoleInfo;

/** The last game role the game reported, for the channel's checks. */
public class CheckGameRoleInfo {
    private static GameRoleInfo gameRoleInfo;

    public static void setGameRoleInfo(GameRoleInfo roleInfo) {
        gameRoleInfo = roleInfo;
    }
}
