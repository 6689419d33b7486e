package com.galnolix.plugin.libs.event.bean;

/** The activity page's closing choice: do not show it again today. */
public class TodayIFShow {
    private boolean today_not_show;

    public boolean isToday_not_show() {
        return today_not_show;
    }
}
