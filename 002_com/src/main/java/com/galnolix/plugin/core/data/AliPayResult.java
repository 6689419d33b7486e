/*
 * Copies the three keys of a raw pay result map into final fields once, so later reads need no
 * map; a null map leaves all three fields null.
 */
package com.galnolix.plugin.core.data;

import java.util.Map;

/**
 * The map PayTask.payV2 returns; resultStatus "9000" means paid.
 */
public class AliPayResult {
    private final String resultStatus;
    private final String result;
    private final String memo;

    /**
     * A map that lacks a key gives null for that field only, since Map.get returns null for an
     * absent key.
     */
    public AliPayResult(Map<String, String> rawResult) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        result = rawResult == null ? null : rawResult.get("result");
        memo = rawResult == null ? null : rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
