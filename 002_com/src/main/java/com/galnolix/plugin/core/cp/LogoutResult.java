package com.galnolix.plugin.core.cp;

/**
 * A logout result for the game: code 1 logged out, -1 not logged in.
 */
public class LogoutResult {
    private final int code;
    private final String resultMsg;

    public LogoutResult(int code, String resultMsg) {
        this.code = code;
        this.resultMsg = resultMsg;
    }

    public int getCode() {
        return code;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
