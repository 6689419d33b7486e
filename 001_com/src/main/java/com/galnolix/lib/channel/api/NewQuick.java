/*
 * Bean for the product code and key that SDKQuick parses from an asset JSON file and passes to the
 * SDK's init call.
 */
package com.galnolix.lib.channel.api;

public class NewQuick {
    String ProductCode;
    String ProductKey;

    public String getProductCode() {
        return ProductCode;
    }

    public String getProductKey() {
        return ProductKey;
    }

    public void setProductCode(String productCode) {
        ProductCode = productCode;
    }

    public void setProductKey(String productKey) {
        ProductKey = productKey;
    }
}
