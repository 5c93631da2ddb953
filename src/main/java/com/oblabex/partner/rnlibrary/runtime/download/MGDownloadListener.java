package com.oblabex.partner.rnlibrary.runtime.download;

/**
 * Callbacks of one download started by {@link MGDownloadEngine#startDownload}.
 */
public interface MGDownloadListener {

    /** Called on the caller's thread before the download is queued, so the target can be cleared. */
    void onPrepare();

    /** The server answered: bytes already written (0) and the length it announced (-1 if unknown). */
    void onReceiveFileLength(long downloadedBytes, long fileLength);

    /** speed: average bytes per second since the transfer started. */
    void onProgressUpdate(long downloadedBytes, long fileLength, int speed);

    /** The whole file is written and closed. */
    void onComplete(long downloadedBytes, long fileLength, int speed);

    void onError(long downloadedBytes, Throwable e);
}
