package com.galnolix.plugin.libs.event.bean;

/** A pay result sent back to the float page (code 0 = paid). */
public class H5PayDone {
    private final int type;
    private final int code;
    private final String msg;

    public H5PayDone(int type, int code, String msg) {
        this.type = type;
        this.code = code;
        this.msg = msg;
    }
}
