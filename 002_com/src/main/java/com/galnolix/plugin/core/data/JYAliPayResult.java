package com.galnolix.plugin.core.data;

/**
 * A pay answer carrying the Alipay order string or the WeChat H5 URL.
 */
public class JYAliPayResult {
    private String url;

    public String getUrl() {
        return url;
    }
}
