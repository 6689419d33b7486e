package com.galnolix.plugin.core.download;

/**
 * A file to download: its URL, where it goes and how far it has come (0–100).
 */
public class DownloadTask {
    private final String url;
    private String directory;
    private String filename;
    private volatile int progress;

    public DownloadTask(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getProgress() {
        return progress;
    }

    void setProgress(int progress) {
        this.progress = progress;
    }
}
