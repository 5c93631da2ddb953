/*
 * Downloads a URL into a file on a fixed pool of daemon threads and reports to an
 * MGDownloadListener. startDownload checks the URL and the target folder on the caller's thread,
 * calls onPrepare, and queues download. download streams the response body into the file and
 * reports the length, throttled progress, and either a final progress plus onComplete or onError.
 * The callbacks run directly on the pool thread or are posted to the main looper, as the caller
 * chooses.
 */
package com.oblabex.partner.rnlibrary.runtime.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 下载引擎: downloads URLs to files over HttpURLConnection on its own pool of maxConnections threads.
 */
public class MGDownloadEngine {

    /**
     * Progress is reported at most once per 200 ms, plus one final report after the last byte.
     */
    private static final long PROGRESS_INTERVAL_MS = 200;

    private final ExecutorService mExecutor;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public MGDownloadEngine(final String threadPoolName, int maxConnections) {
        // Numbers threads as name-1, name-2 and so on; daemon threads do not hold up the JVM's
        // exit.
        final AtomicInteger count = new AtomicInteger();
        mExecutor = Executors.newFixedThreadPool(maxConnections, r -> {
            Thread t = new Thread(r, threadPoolName + "-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
    }

    /**
     * Downloads url into filePath. The url and the target folder are checked here, then
     * listener.onPrepare runs on this thread and the transfer is queued.
     *
     * @param createParentDirs     create the target's missing folders (else a missing folder throws)
     * @param callbackOnMainThread post the other callbacks to the main thread (else the download thread)
     */
    public void startDownload(final String url, final String filePath, final MGDownloadListener listener,
                              boolean createParentDirs, final boolean callbackOnMainThread)
            throws FileNotFoundException, URISyntaxException {
        // A malformed url throws here, before onPrepare and before anything is queued.
        final URI uri = new URI(url);
        final File file = new File(filePath);
        // The absolute path gives even a bare file name a parent folder to check.
        File parent = file.getAbsoluteFile().getParentFile();
        if (createParentDirs && parent != null) {
            parent.mkdirs();
        }
        // Also catches a mkdirs that failed, since its result is not checked.
        if (parent == null || !parent.isDirectory()) {
            throw new FileNotFoundException("No folder for " + filePath);
        }
        listener.onPrepare();
        mExecutor.execute(() -> download(uri, file, listener, callbackOnMainThread));
    }

    private void download(URI uri, File file, final MGDownloadListener listener, boolean onMain) {
        long downloaded = 0;
        HttpURLConnection conn = null;
        try {
            // Exceptions from toURL or the connection are caught below and reported through
            // onError.
            conn = (HttpURLConnection) uri.toURL().openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            // Any status outside 200 to 299 becomes an IOException, so onError gets 0 bytes done.
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + uri);
            }
            // -1 when the server sends no length; that value is passed on to every callback.
            final long length = conn.getContentLengthLong();
            dispatch(onMain, () -> listener.onReceiveFileLength(0, length));
            long start = System.currentTimeMillis();
            // Starting at 0 makes the first chunk always report progress.
            long lastReport = 0;
            // Closing the streams before the final reports means onComplete sees a fully written
            // file; an existing file is overwritten.
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    downloaded += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        // Copied into final locals for the lambda, since downloaded keeps
                        // changing.
                        final long done = downloaded;
                        final int speed = speed(done, start, now);
                        dispatch(onMain, () -> listener.onProgressUpdate(done, length, speed));
                    }
                }
            }
            final long done = downloaded;
            final int speed = speed(done, start, System.currentTimeMillis());
            dispatch(onMain, () -> listener.onProgressUpdate(done, length, speed));
            dispatch(onMain, () -> listener.onComplete(done, length, speed));
        } catch (final Exception e) {
            // Bytes written before the failure; the partly written file stays on disk.
            final long done = downloaded;
            dispatch(onMain, () -> listener.onError(done, e));
        } finally {
            // Runs on success and failure alike.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static int speed(long bytes, long start, long now) {
        // Bytes per second, e.g. 500000 bytes in 250 ms gives 2000000; the minimum of 1 ms avoids
        // dividing by zero.
        return (int) (bytes * 1000 / Math.max(1, now - start));
    }

    private void dispatch(boolean onMain, Runnable callback) {
        // Posted callbacks run later, in order, on the main thread; otherwise they run here and
        // hold up the download until they return.
        if (onMain) {
            mMainHandler.post(callback);
        } else {
            callback.run();
        }
    }
}
