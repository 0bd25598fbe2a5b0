// STAND-IN (outside code): missing Marketing Cloud SDK image loader class, written from its callers (the media/ files in the tree). Loads http(s) URLs, files, content and android.resource URIs and decodes them with BitmapFactory.
package com.salesforce.marketingcloud.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Reads the image's bytes and decodes them, sampled down to the request's size when it has one. */
class StreamLoader extends RequestHandler {
    private static final int TIMEOUT_MILLIS = 15000;

    private final Context context;

    StreamLoader(@NonNull Context context) {
        this.context = context;
    }

    @Override
    boolean canHandleRequest(@NonNull ImageRequest request) {
        String scheme = request.uri.getScheme();
        return isNetwork(scheme) || "file".equalsIgnoreCase(scheme) || "content".equalsIgnoreCase(scheme)
                || "android.resource".equalsIgnoreCase(scheme);
    }

    @Override
    void load(@NonNull ImageManager manager, @NonNull ImageRequest request, @NonNull Callback callback) throws IOException {
        boolean network = isNetwork(request.uri.getScheme());
        byte[] data = network ? download(request.uri) : read(request.uri);

        BitmapFactory.Options options = new BitmapFactory.Options();
        if (request.hasSize()) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight, request.targetWidth, request.targetHeight);
            options.inJustDecodeBounds = false;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            callback.onError(new IOException("not a decodable image: " + request.uri));
        } else {
            callback.onSuccess(new Result(bitmap, network ? ImageManager.LoadedFrom.NETWORK : ImageManager.LoadedFrom.DISK));
        }
    }

    /** The largest power of two that keeps the image at least as large as the target. */
    static int sampleSize(int width, int height, int targetWidth, int targetHeight) {
        int sample = 1;
        while (width / (sample * 2) >= targetWidth && height / (sample * 2) >= targetHeight) {
            sample *= 2;
        }
        return sample;
    }

    private static boolean isNetwork(String scheme) {
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private byte[] read(Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("no stream for " + uri);
        }
        try {
            return readAll(in);
        } finally {
            in.close();
        }
    }

    private static byte[] download(Uri uri) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                throw new IOException("HTTP " + code + " for " + uri);
            }
            InputStream in = connection.getInputStream();
            try {
                return readAll(in);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
