package com.ft.sdk.msdk.module.init;

/** The game's ids from the SDK's config asset: app, channel (cchid) and media (mdid). */
public class GetGameConfig {
    private final String appid;
    private final String cchid;
    private final String mdid;

    public GetGameConfig(String appid, String cchid, String mdid) {
        this.appid = appid;
        this.cchid = cchid;
        this.mdid = mdid;
    }

    public String getAppid() {
        return appid;
    }

    public String getCchid() {
        return cchid;
    }

    public String getMdid() {
        return mdid;
    }
}
