/*
 * Stand-in for File-Loader (com.krishna.fileloader), which the package registry does not serve.
 * Only the members the app calls: it downloads the URL with HttpURLConnection into the directory
 * asked (directory type 4 = the shared public directory of that name) on a background thread and
 * reports the file, or the failure, on the main thread.
 */
package com.krishna.fileloader;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileLoader {
    public static final int DIR_INTERNAL = 1;
    public static final int DIR_CACHE = 2;
    public static final int DIR_EXTERNAL_PRIVATE = 3;
    public static final int DIR_EXTERNAL_PUBLIC = 4;

    private final Context context;
    private String url;
    private String directoryName;
    private int directoryType = DIR_CACHE;

    private FileLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FileLoader with(Context context) {
        return new FileLoader(context);
    }

    public FileLoader load(String url) {
        this.url = url;
        return this;
    }

    public FileLoader fromDirectory(String directoryName, int directoryType) {
        this.directoryName = directoryName;
        this.directoryType = directoryType;
        return this;
    }

    private File directory() {
        File base;
        switch (directoryType) {
            case DIR_INTERNAL:
                base = context.getFilesDir();
                break;
            case DIR_EXTERNAL_PRIVATE:
                base = context.getExternalFilesDir(null);
                break;
            case DIR_EXTERNAL_PUBLIC:
                return Environment.getExternalStoragePublicDirectory(directoryName);
            default:
                base = context.getCacheDir();
        }
        return directoryName == null ? base : new File(base, directoryName);
    }

    public void asFile(final FileRequestListener<File> listener) {
        final FileLoadRequest request = new FileLoadRequest(url, directoryName, directoryType);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                File dir = directory();
                if (!dir.exists() && !dir.mkdirs()) {
                    throw new IllegalStateException("Cannot create " + dir);
                }
                String name = Uri.parse(url).getLastPathSegment();
                File target = new File(dir, name == null ? "download_" + System.currentTimeMillis() : name);
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    int code = connection.getResponseCode();
                    if (code < 200 || code > 299) {
                        throw new IllegalStateException("HTTP " + code + " for " + url);
                    }
                    try (InputStream in = connection.getInputStream();
                         OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                } finally {
                    connection.disconnect();
                }
                final FileResponse<File> response = new FileResponse<>(target);
                main.post(() -> listener.onLoad(request, response));
            } catch (final Exception e) {
                main.post(() -> listener.onError(request, e));
            }
        }).start();
    }
}
