/*
 * Sends HTTP requests asynchronously and reports the outcome to a callback. Each public send
 * method fills in request options and posts an HttpTask to a TaskExecutor, so the request runs on
 * that executor's handler thread and not on the caller's thread. The task opens the connection,
 * applies an optional SSL setup shared through a static field, writes a body that may be
 * compressed, and then reads headers, body and status as the options ask. A failure is logged and
 * still leads to a callback with whatever the response object holds, so a status of 0 means no
 * response code was obtained.
 */
package com.dortevik.revelocksdklib.services;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;

import com.dortevik.revelocksdklib.models.JsonConvertible;
import com.dortevik.revelocksdklib.utils.CompressionUtils;
import com.dortevik.revelocksdklib.utils.Logger2;
import com.dortevik.revelocksdklib.utils.di.Injectable;

@Injectable
public class HttpRequester {
    public enum HttpMethod2 {
        GET, POST, PUT, HEAD, DELETE;
        public static HttpMethod2[] getAll() {
            return new HttpMethod2[]{GET, POST, PUT, HEAD, DELETE};
        }
    }

    /**
     * By default any request body is compressed, and neither headers nor the response body are
     * read; sendHead and sendGet each switch on one of the read flags.
     */
    public static class RequestOptions {
        public final java.util.Map<String, String> headers = new java.util.HashMap<String, String>();
        public boolean compressBody = true;
        public boolean readHeaders = false;
        public boolean readBody = false;
    }

    public static class HttpResponse {
        public int statusCode = 0;
        public Map<String, List<String>> headers;
        public byte[] body;

        public int getStatusCode() { return statusCode; }
        public Map<String, List<String>> getHeaders() { return headers; }
        public byte[] getBody() { return body; }

        public final HttpResponse setStatusCode(int s) { statusCode = s; return this; }
        public final HttpResponse setHeaders(Map<String, List<String>> h) { headers = h; return this; }
        public final void setBody(byte[] b) { body = b; }
        /**
         * Returns only the first value stored for the name, or null when headers were not read or
         * the name has no entry.
         */
        public String getHeader(String name) { return headers != null && headers.get(name) != null ? headers.get(name).get(0) : null;}
    }

    public interface ResponseCallback { void onResponse(HttpResponse res); }

    public interface SslConfigurer {
        void configureSsl(HttpsURLConnection urlConnection);
    }

    /**
     * runs the actual http request
     */
    public static class HttpTask implements Runnable {
        static {
            ypncmcas.t.a(HttpTask.class, 2635);
        }

        public static final String defaultTag = null;
        public static final String defaultLabel = null;

        public final String url;
        public final HttpMethod2 method;
        public final ResponseCallback callback;
        public final RequestOptions options;
        public final TaskExecutor executor;
        public byte[] body;
        public Logger2 logger;

        /**
         * options must not be null, because run reads its headers and flags without checking.
         */
        public HttpTask(String url, HttpMethod2 method, byte[] body, ResponseCallback callback, RequestOptions options, TaskExecutor executor) {
            this.url = url;
            this.method = method;
            this.body = body;
            this.callback = callback;
            this.options = options;
            this.executor = executor;
                logger = new Logger2(this);
        }

        /**
         * Codes 200 to 299 read from the input stream; any other code reads the error stream,
         * which can be null when the server sent no body.
         */
        public final InputStream getResponseStream(HttpURLConnection con) throws IOException {
            int responseCode = con.getResponseCode();
            return (responseCode >= 200 && responseCode <=299) ? con.getInputStream() : con.getErrorStream();
        }

        /**
         * The stream is read in full and closed even if reading throws. The bytes are decompressed
         * only when one response header holds one specific value, and a null stream gives an empty
         * array rather than null.
         */
        public final byte[] readResponseBody(HttpURLConnection con) throws IOException {
            byte[] result;
            InputStream respStream = getResponseStream(con);

            if(respStream != null) {
                byte[] body;
                try {
                    body = readFully(respStream);
                } finally {
                    respStream.close();
                }

                String compressedFlag = con.getHeaderField(ypncmcas.t.a(21561));

                if (ypncmcas.t.a(21562).equals(compressedFlag))
                    result = CompressionUtils.decompress(body);
                else
                    result = body;
            }
            else {
                result = new byte[0];
            }

            return result;
        }

        @Override
        public void run() {
            HttpResponse res = new HttpResponse();
            try {
                URL urlParser = new URL(url);

                if(Logger2.isInfoEnabled())
                    method.name();

                HttpURLConnection con = (HttpURLConnection) urlParser.openConnection();
                // Only the connect timeout is set here; no read timeout is set.
                con.setConnectTimeout(5000);

                // The SSL hook runs before the method and headers are set, and only on HTTPS
                // connections.
                if(sslConfigurer != null && con instanceof HttpsURLConnection)
                    sslConfigurer.configureSsl((HttpsURLConnection)con);

                con.setRequestMethod(method.name());

                if (!options.headers.isEmpty()) {
                    for (java.util.Map.Entry<String, String> h : options.headers.entrySet()) {
                        con.setRequestProperty(h.getKey(), h.getValue());
                    }
                }

                if (body != null) {
                    con.setDoOutput(true);

                    // A request header is set first and then the body field is replaced by its
                    // compressed form; if compression throws, the original bytes are kept and
                    // sent.
                    if(options.compressBody) {
                        con.setRequestProperty(ypncmcas.t.a(21563), ypncmcas.t.a(21564));
                        try {
                            body = CompressionUtils.compress(body);
                        } catch (IOException e) {}
                    }

                    DataOutputStream os = new DataOutputStream(con.getOutputStream());
                    try {
                        os.write(body);
                        os.flush();
                    } catch (IOException e) {
                        // On a write failure the connection is closed and the exception goes on to
                        // the outer catch, which logs it.
                        con.disconnect();
                        throw e;
                    } finally {
                        os.close();
                    }
                }

                // Headers and body are read before the status code; getResponseCode sends the
                // request if no earlier call has done so.
                if (options.readHeaders)
                    res.setHeaders(con.getHeaderFields());

                if (options.readBody) {
                    res.setBody(readResponseBody(con));
                }

                res.setStatusCode(con.getResponseCode());
            } catch (Exception e) {
                logger.error(ypncmcas.t.a(21565), new Object[]{e.getMessage()});
            }

            if (callback != null) {
                deliver(res);
            }

            Logger2.isInfoEnabled();
        }

        /**
         * Copies the stream in 1024-byte chunks until read returns -1, then returns all bytes
         * gathered.
         */
        public byte[] readFully(InputStream inputStream)
                throws IOException
        {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, length);
            }
            return bos.toByteArray();
        }

        /**
         * Anything the callback throws is caught so it cannot escape onto the executor's thread.
         */
        public final void deliver(final HttpResponse res) {
            try {
                callback.onResponse(res);
            } catch (final Throwable e) {
            }
        }
    }

    public final TaskExecutor taskRunner;
    /**
     * Static, so setting it through any instance changes SSL setup for every task that has not yet
     * opened its connection.
     */
    public static SslConfigurer sslConfigurer;

    public HttpRequester(TaskExecutor taskRunner) {
        this.taskRunner = taskRunner;
    }

    public void setSslConfigurer(SslConfigurer sslConfigurer) {
        HttpRequester.sslConfigurer = sslConfigurer;
    }

    /**
     * The task runs on the executor passed in; if that executor is stopped, post drops the task
     * and the callback never runs.
     */
    public void dispatch(String url, HttpMethod2 method, byte[] body, ResponseCallback callback, RequestOptions options, TaskExecutor executor) {
        executor.post(new HttpTask(url, method, body, callback, options, executor));
    }

    /**
     * A null options argument is replaced by defaults; an options object that is passed in is
     * changed in place.
     */
    public void sendHead(String url, RequestOptions options, ResponseCallback callback) {
        if(options == null) options = new RequestOptions();
        options.readHeaders = true;
        dispatch(url, HttpMethod2.HEAD, null, callback, options, taskRunner);
    }

    /**
     * The JSON text is encoded with a named charset, and a header is added to the caller's
     * options, which must not be null here. If JSON conversion throws, nothing is sent and no
     * callback runs.
     */
    public void postJson(String url, JsonConvertible json, RequestOptions options, ResponseCallback callback) {
        try {
            byte[] body = json.toJson().toString().getBytes(Charset.forName(ypncmcas.t.a(21011)));
            options.headers.put(ypncmcas.t.a(21012), ypncmcas.t.a(21013));
            dispatch(url, HttpMethod2.POST, body, callback, options, taskRunner);
        } catch (JSONException e) {}
    }

    public void postBytes(String url, byte[] body, RequestOptions options, ResponseCallback callback) {
        dispatch(url, HttpMethod2.POST, body, callback, options, taskRunner);
    }

    /**
     * Works like sendHead but switches on body reading and uses GET.
     */
    public void sendGet(String url, RequestOptions options, ResponseCallback callback) {
        if(options == null) options = new RequestOptions();
        options.readBody = true;
        dispatch(url, HttpMethod2.GET, null, callback, options, taskRunner);
    }
}
