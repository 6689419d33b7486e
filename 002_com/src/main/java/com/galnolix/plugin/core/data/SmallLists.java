package com.galnolix.plugin.core.data;

import java.util.List;

/**
 * The small accounts (user/smallLists) of a login.
 */
public class SmallLists {
    private List<SmallRole> lists;

    public List<SmallRole> getLists() {
        return lists;
    }
}
