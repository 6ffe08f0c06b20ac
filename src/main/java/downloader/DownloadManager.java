/*
 * Runs downloads on one shared single-thread executor, so queued requests run one after another in
 * the order they were submitted. For each request, enqueue calls onStart, fetches the URL, streams
 * the body into directory/fileName and then calls onFinished with the file and its byte count, or
 * onError with a DownloadException. All listener callbacks run on the executor's thread, not the
 * caller's.
 */
package downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ad.download.DownloadException;
import ad.download.DownloadListener2;

/**
 * Downloads one file at a time in the background and tells the listener how it ended.
 */
public class DownloadManager {
    public static final DownloadManager instance = new DownloadManager();
    /**
     * One worker thread, never shut down here, so every enqueued task waits for the one before it
     * to finish.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static DownloadManager getInstance() {
        return instance;
    }

    public void enqueue(final DownloadRequest request, final DownloadListener2 listener) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
                File target = new File(request.directory, request.fileName);
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
                    int status = connection.getResponseCode();
                    // Any status but 200, a 206 or 304 included, ends the task with onError
                    // carrying that status; no file has been opened yet.
                    if (status != HttpURLConnection.HTTP_OK) {
                        connection.disconnect();
                        listener.onError(new DownloadException(status, "HTTP " + status));
                        return;
                    }
                    // Creates the directory and any missing parents before the output stream
                    // opens; the boolean result is ignored, so an unwritable directory shows up as
                    // the stream's exception.
                    request.directory.mkdirs();
                    long total = 0;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        // Copies at most 8192 bytes per read and adds each count to total; read
                        // returns -1 at the end of the stream.
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            total += n;
                        }
                    } finally {
                        // Runs whether the copy finished or threw; try-with-resources has already
                        // closed both streams by then.
                        connection.disconnect();
                    }
                    listener.onFinished(target, total);
                } catch (Exception e) {
                    // Any exception here, including one thrown from onFinished, deletes the partly
                    // written file and reports code -1; String.valueOf turns a null message into
                    // the text "null".
                    target.delete();
                    listener.onError(new DownloadException(-1, String.valueOf(e.getMessage()), e));
                }
            }
        });
    }
}
