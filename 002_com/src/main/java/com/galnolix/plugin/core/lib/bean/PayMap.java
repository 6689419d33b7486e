package com.galnolix.plugin.core.lib.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * The game's order map and the order's pay ways (id to description), handed to the cashier.
 */
public class PayMap implements Serializable {
    private Map<String, String> map;
    private Map<String, String> payWay;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    public Map<String, String> getPayWay() {
        return payWay;
    }

    public void setPayWay(Map<String, String> payWay) {
        this.payWay = payWay;
    }
}
