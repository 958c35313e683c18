// Stand-in for the chat SDK, written from the app's callers. There is no file server: files are
// "uploaded" by copying them into the storage folder on this machine and "downloaded" by copying
// from a remote URL (a file: URL of that folder, or any URL Java can open) to a local path.
package com.easemob.cloud;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.UUID;

public class HttpFileManager {
    private final File storage;

    public HttpFileManager(Context context, String storageUrl) {
        // storageUrl must be a file: URI of a folder in this stub, since new File(URI) throws
        // IllegalArgumentException for any other scheme, such as the http URL of the file server
        // that the real class takes.
        storage = new File(URI.create(storageUrl));
    }

    /** Copies the local file into storage; onSuccess gets its remote URL. appKey and headers are not needed here. */
    public void uploadFile(String localPath, String appKey, Map headers, CloudOperationCallback callback) {
        File source = new File(String.valueOf(localPath));
        File target = new File(storage, UUID.randomUUID() + "-" + source.getName());
        if (copy(source.toURI().toString(), target, callback)) {
            callback.onSuccess(target.toURI().toString());
        }
    }

    /** Copies remoteUrl to localPath; onSuccess gets the local path. appKey and headers are not needed here. */
    public void downloadFile(String remoteUrl, String localPath, String appKey, Map headers, CloudOperationCallback callback) {
        if (copy(remoteUrl, new File(localPath), callback)) {
            callback.onSuccess(localPath);
        }
    }

    private static boolean copy(String url, File target, CloudOperationCallback callback) {
        try {
            URLConnection connection = (url.indexOf(':') > 1 ? new URL(url) : new File(url).toURI().toURL()).openConnection();
            long length = connection.getContentLength();
            target.getAbsoluteFile().getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int read, reported = -1;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                    done += read;
                    int percent = length > 0 ? (int) (done * 100 / length) : 0;
                    if (percent != reported) {
                        reported = percent;
                        callback.onProgress(percent);
                    }
                }
            } finally {
                in.close();
                out.close();
            }
            return true;
        } catch (Exception e) {
            callback.onError(e.toString());
            return false;
        }
    }
}
