package com.galnolix.plugin.core.data;

/**
 * The game update appInit offers (game_source_info): its version, file and notes.
 */
public class SDKUpdate {
    private int sdk_version;
    private String file_url;
    private String remark;

    public int getSdk_version() {
        return sdk_version;
    }

    public String getFile_url() {
        return file_url;
    }

    public String getRemark() {
        return remark;
    }
}
