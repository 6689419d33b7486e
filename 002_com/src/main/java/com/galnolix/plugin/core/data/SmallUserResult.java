package com.galnolix.plugin.core.data;

/**
 * The small account's token (user/chooseSmall).
 */
public class SmallUserResult {
    private String small_token;

    public String getSmall_token() {
        return small_token;
    }
}
