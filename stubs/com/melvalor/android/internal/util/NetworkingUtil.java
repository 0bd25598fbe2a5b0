// STAND-IN (outside code): missing SDK class, written from its callers (MelvalorImpl, ContextImpl, QueuedEventSender and the other SDK classes).
package com.melvalor.android.internal.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class NetworkingUtil {

    private NetworkingUtil() {
    }

    /** Milliseconds of an HTTP date (RFC 1123), or null when it does not parse. */
    public static Long millisFromHttpDateString(String value) {
        if (value == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(value).getTime();
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] byteArrayFromInputStream(InputStream in, int expectedLength) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(expectedLength, 32));
        byte[] buf = new byte[4096];
        int r;
        while ((r = in.read(buf)) > 0) {
            out.write(buf, 0, r);
        }
        return out.toByteArray();
    }

    public static boolean openURLFromString(Context context, String url) {
        if (context == null || url == null || url.isEmpty()) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** Non-zero when the error is a connectivity problem (1 no host, 2 refused, 3 timeout, 4 other I/O). */
    public static int connectivityProblemForError(Exception e) {
        if (e instanceof UnknownHostException) return 1;
        if (e instanceof ConnectException) return 2;
        if (e instanceof SocketTimeoutException) return 3;
        if (e instanceof IOException) return 4;
        return 0;
    }
}
