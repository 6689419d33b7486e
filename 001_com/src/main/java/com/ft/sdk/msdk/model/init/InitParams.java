package com.ft.sdk.msdk.model.init;

/**
 * The game's init settings from the SDK's config asset: splash (1 shows it), usesdk (100 turns on
 * event reports and Toutiao) and usePlatformExit (1 leaves exit to the platform).
 */
public class InitParams {
    int isSplashShow;
    int usesdk;
    int usePlatformExit;

    public InitParams() {
    }

    public InitParams(int isSplashShow, int usesdk, int usePlatformExit) {
        this.isSplashShow = isSplashShow;
        this.usesdk = usesdk;
        this.usePlatformExit = usePlatformExit;
    }

    public int getIsSplashShow() {
        return isSplashShow;
    }

    public int getUsesdk() {
        return usesdk;
    }

    public int getUsePlatformExit() {
        return usePlatformExit;
    }
}
