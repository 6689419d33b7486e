package com.ft.sdk.http.okgo.model;

/** Stand-in for OkGo's Progress: how far a download is, by its tag. */
public class Progress {
    public static final int LOADING = 2;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public long totalSize = -1;
    public float fraction;
    public int status;
}
