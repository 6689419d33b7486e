package com.quicksdk.apiadapter.fengteng;

/** What the channel's sign-in check said of the user's age: kept for the channel's extra calls. */
public class ExtendAdapter {
    private static final ExtendAdapter INSTANCE = new ExtendAdapter();
    private boolean adultChannel;
    private int ageChannel;

    public static ExtendAdapter getInstance() {
        return INSTANCE;
    }

    public void setAdultChannel(boolean adultChannel) {
        this.adultChannel = adultChannel;
    }

    public void setAgeChannel(int ageChannel) {
        this.ageChannel = ageChannel;
    }
}
