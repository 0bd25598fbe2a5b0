/*
 * Sends blocking OkHttp POST requests and turns each outcome into a response string. Each entry
 * point builds a new client with the optional certificate pinner from Constants and a one-minute
 * connect timeout, and adds fixed headers plus an XHR value taken from the current retailUser,
 * legalEntity or Helper.XHR. It then runs the call on the calling thread, so it must not run on
 * the Android main thread. Afterwards, server-time headers go to Helper.setServerTime, an
 * unauthorised response posts an UnauthorisedAccessEvent, and a connection failure posts a
 * NetworkUnreachableEvent. Network exceptions are caught, so callers get a default string instead
 * of an exception.
 */
package rs.seldedex.mBanking.util;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okio.Okio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.events.NetworkUnreachableEvent;
import rs.seldedex.mBanking.events.UnauthorisedAccessEvent;

import StringLookup.StringLookup;

public class MyHttpHelper {

    /**
     * Media type of the raw body built in makePost; it is parsed once, when the class loads.
     */
    public final static MediaType JSON = MediaType.parse(StringLookup.get(103962));

    /**
     * Keeps only the body text from makePost and drops the Response; makePost catches its own I/O
     * failures.
     */
    public static String post(String url, String body) throws IOException {
        return makePost(url, body).getResponseString();
    }

    /**
     * Always returns a ServiceResponse. Its Response is null when the call failed, and its text
     * then stays the looked-up default.
     */
    private static ServiceResponse makePost(String url, String body) {
        Helper.logInfo(StringLookup.get(104013), url);
        Helper.logInfo(StringLookup.get(104014), body);

        // A new client is made per call, so the pinner and timeout must be applied to each one
        // here.
        OkHttpClient client = new OkHttpClient();
        if (Constants.certificatePinner != null) {
            client.setCertificatePinner(Constants.certificatePinner);
        }
        client.setConnectTimeout(1, TimeUnit.MINUTES);
        // XHR precedence is retailUser, then legalEntity, then Helper.XHR, and otherwise the
        // looked-up default; the first non-null holder wins.
        String XHR = StringLookup.get(104015);
        if (Helper.retailUser != null) {
            XHR = Helper.retailUser.getXHR();
        } else if (Helper.legalEntity != null) {
            XHR = Helper.legalEntity.getXHR();
        } else if (Helper.XHR != null) {
            XHR = Helper.XHR;
        }

        RequestBody requestBody = RequestBody.create(JSON, body);

        // header() replaces any earlier value of the same name instead of adding a second one.
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .header(StringLookup.get(104016), StringLookup.get(104017))
                .header(StringLookup.get(104018), StringLookup.get(104019))
                .header(StringLookup.get(104020), StringLookup.get(104021))
                .header(StringLookup.get(104022), StringLookup.get(104023))
                .header(StringLookup.get(104024), MyApplication.USER_AGENT)
                .header(StringLookup.get(104025), XHR)
                .build();

        Response response = null;

        // execute() blocks until a response or failure. Connect and unknown-host failures notify
        // the UI, other failures are only logged, and in every failure case response stays null.
        try {
            response = client.newCall(request).execute();
        } catch (ConnectException | UnknownHostException e) {
            sendConnectionErrorEvent();
        } catch (Exception e) {
            Helper.logError(StringLookup.get(104026), e);
        }

        // Server time is updated only when both checked headers are present; the third header is
        // passed as found and may be null.
        if (response != null && response.header(StringLookup.get(104027)) != null && response.header(StringLookup.get(104028)) != null) {
            Helper.setServerTime(response.header(StringLookup.get(104027)), response.header(StringLookup.get(104029)), response.header(StringLookup.get(104028)));
        }

        String responseBody = StringLookup.get(104015);
        if (response != null) {
            // A marker header means unauthorised access: the event is posted, a fixed text
            // replaces the body, and the body is closed unread so its resources are released.
            if (response.header(StringLookup.get(104030)) != null) {
                EventBus.getDefault().post(new UnauthorisedAccessEvent(StringLookup.get(104031)));
                responseBody = StringLookup.get(104032);
                try {
                    response.body().close();
                } catch (IOException e) {
                    Helper.logError(StringLookup.get(104034), e);
                }
            } else {
                try {
                    // string() reads and closes the body, so it can be read only once. The text is
                    // also scanned for a marker that posts the same event, but the body is still
                    // returned to the caller.
                    responseBody = response.body().string();
                    if (responseBody.contains(StringLookup.get(104033))) {
                        EventBus.getDefault().post(new UnauthorisedAccessEvent(StringLookup.get(104031)));
                    }
                } catch (IOException e) {
                    Helper.logError(StringLookup.get(104034), e);
                }
            }
            // Every received response goes to CookieManager, from either branch.
            CookieManager.getInstance().parseResponse(response);
        }
        Helper.logInfo(StringLookup.get(104035), responseBody);
        return new ServiceResponse(responseBody, response);
    }

    /**
     * Same request as post, but keeps the Response for callers. That Response is null when the
     * request failed, and its body has already been read or closed.
     */
    public static ServiceResponse postWithResponse(String url, String body) throws IOException {
        return makePost(url, body);
    }

    /**
     * Sends each field of a JSON object as a multipart form field, plus one file part per entry in
     * files. Every value in body must be a String because each one is cast. Malformed JSON becomes
     * an IOException before any network call.
     */
    public static String formPost(String url, String body, JSONArray files) throws IOException {
        Helper.logInfo(StringLookup.get(103989), url);
        Helper.logInfo(StringLookup.get(103990), body);

        OkHttpClient client = new OkHttpClient();
        if (Constants.certificatePinner != null) {
            client.setCertificatePinner(Constants.certificatePinner);
        }
        client.setConnectTimeout(1, TimeUnit.MINUTES);
        String XHR = StringLookup.get(103991);
        if (Helper.retailUser != null) {
            XHR = Helper.retailUser.getXHR();
        } else if (Helper.legalEntity != null) {
            XHR = Helper.legalEntity.getXHR();
        } else if (Helper.XHR != null) {
            XHR = Helper.XHR;
        }

        MultipartBuilder formBody = new MultipartBuilder().type(MultipartBuilder.FORM);
        RequestBody requestBody = null;
        try {
            JSONObject jsonBody = new JSONObject(body);
            Iterator<String> keys = jsonBody.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = (String) jsonBody.get(key);
                formBody.addFormDataPart(key, value);
            }
            // Each entry in files supplies a path, a media type and a part file name under
            // looked-up keys, and every file part uses the same looked-up field name.
            if (files != null && files.length() > 0) {
                for (int i = 0; i < files.length(); i++) {
                    File file = new File(files.getJSONObject(i).getString(StringLookup.get(103992)));
                    String fileType = files.getJSONObject(i).getString(StringLookup.get(103993));

                    formBody
                            .addFormDataPart(
                                    StringLookup.get(103994),
                                    files.getJSONObject(i).getString(StringLookup.get(103995)),
                                    RequestBody.create(MediaType.parse(fileType), file)
                            );
                }
            }
            requestBody = formBody.build();
        } catch (JSONException e) {
            throw new IOException(e);
        }

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .header(StringLookup.get(103996), StringLookup.get(103997))
                .header(StringLookup.get(103998), StringLookup.get(103999))
                .header(StringLookup.get(104000), StringLookup.get(104001))
                .header(StringLookup.get(104002), MyApplication.USER_AGENT)
                .header(StringLookup.get(104003), XHR)
                .build();

        Response response = null;

        try {
            response = client.newCall(request).execute();
        } catch (ConnectException | UnknownHostException e) {
            sendConnectionErrorEvent();
        } catch (Exception e) {
            Helper.logError(StringLookup.get(104004), e);
        }

        if (response != null && response.header(StringLookup.get(104005)) != null && response.header(StringLookup.get(104006)) != null) {
            Helper.setServerTime(response.header(StringLookup.get(104005)), response.header(StringLookup.get(104007)), response.header(StringLookup.get(104006)));
        }

        String responseBody = StringLookup.get(103991);
        // Unauthorised handling matches makePost, except a body read error propagates as
        // IOException and the response is not passed to CookieManager.
        if (response != null && response.header(StringLookup.get(104008)) != null) {
            EventBus.getDefault().post(new UnauthorisedAccessEvent(StringLookup.get(104009)));
            responseBody = StringLookup.get(104010);
            response.body().close();
        } else if (response != null) {
            responseBody = response.body().string();
            if (responseBody.contains(StringLookup.get(104011))) {
                EventBus.getDefault().post(new UnauthorisedAccessEvent(StringLookup.get(104009)));
            }
        }
        Helper.logInfo(StringLookup.get(104012), responseBody);
        return responseBody;
    }

    /**
     * Uploads at most one file from path as a multipart part. A path starting with the looked-up
     * prefix is parsed as a Uri and read through the ContentResolver; any other path is used as a
     * local file.
     */
    public static String formPost(String url, String body, String path) throws IOException {
        Helper.logInfo(StringLookup.get(103963), url);
        Helper.logInfo(StringLookup.get(103964), body);

        OkHttpClient client = new OkHttpClient();
        if (Constants.certificatePinner != null) {
            client.setCertificatePinner(Constants.certificatePinner);
        }
        client.setConnectTimeout(1, TimeUnit.MINUTES);
        String XHR = StringLookup.get(103965);
        if (Helper.retailUser != null) {
            XHR = Helper.retailUser.getXHR();
        } else if (Helper.legalEntity != null) {
            XHR = Helper.legalEntity.getXHR();
        } else if (Helper.XHR != null) {
            XHR = Helper.XHR;
        }

        MultipartBuilder formBody = new MultipartBuilder().type(MultipartBuilder.FORM);

        if (path != null) {
            RequestBody data = null;
            String fileUrl = StringLookup.get(103967);
            String fileName;
            // The looked-up media type and file name are defaults that apply only when the
            // resolver gives no type or Helper gives no name.
            if (path.startsWith(StringLookup.get(103966))) {
                Uri uri = Uri.parse(path);
                // try-with-resources closes the stream even if reading fails. The whole content is
                // buffered as a byte array, so memory use grows with file size.
                try (InputStream inputStream = MyApplication.getContext().getContentResolver().openInputStream(uri)) {
                    byte[] byteStringArray = Okio.buffer(Okio.source(inputStream)).readByteArray();
                    String mimeType = MyApplication.getContext().getContentResolver().getType(uri);
                    if (mimeType != null) {
                        fileUrl = mimeType;
                    }

                    fileName = Helper.getFileNameFromUri(MyApplication.getContext(), uri);
                    if (fileName == null) {
                        fileName = StringLookup.get(103968);
                    }

                    data = RequestBody.create(MediaType.parse(fileUrl), byteStringArray);
                }
            } else {
                // fileUrl holds the media type string. For a local file, that type comes from
                // URLConnection's guess, and the opened stream is closed at once because only the
                // type is needed. A missing file throws FileNotFoundException before any request.
                File file = new File(path);
                if (file.exists()) {
                    fileName = file.getName();
                    URLConnection connection = file.toURL().openConnection();
                    String fileUrl2 = connection.getContentType();
                    connection.getInputStream().close();
                    if (fileUrl2 != null) {
                        fileUrl = fileUrl2;
                    }
                    data = RequestBody.create(MediaType.parse(fileUrl), file);
                } else {
                    throw new FileNotFoundException(StringLookup.get(103970) + path);
                }
            }
            if (data != null) {
                formBody.addFormDataPart(StringLookup.get(103969), fileName, data);
            }
        }

        RequestBody requestBody = formBody.build();

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .header(StringLookup.get(103971), StringLookup.get(103972))
                .header(StringLookup.get(103973), StringLookup.get(103974))
                .header(StringLookup.get(103975), StringLookup.get(103976))
                .header(StringLookup.get(103977), MyApplication.USER_AGENT)
                .header(StringLookup.get(103978), XHR)
                .build();

        Response response = null;

        try {
            response = client.newCall(request).execute();
        } catch (ConnectException | UnknownHostException e) {
            sendConnectionErrorEvent();
        } catch (Exception e) {
            Helper.logError(StringLookup.get(103979), e);
        }

        if (response != null && response.header(StringLookup.get(103980)) != null && response.header(StringLookup.get(103981)) != null) {
            Helper.setServerTime(response.header(StringLookup.get(103980)), response.header(StringLookup.get(103982)), response.header(StringLookup.get(103981)));
        }

        String responseBody = StringLookup.get(103965);

        // Same unauthorised checks as the other posts; here a body read failure is logged and the
        // default text is returned.
        if (response != null && response.header(StringLookup.get(103984)) != null) {
            EventBus.getDefault().post(new UnauthorisedAccessEvent(StringLookup.get(103983)));
            responseBody = StringLookup.get(103985);
            response.body().close();
        } else if (response != null) {
            try {
                responseBody = response.body().string();
                if (responseBody.contains(StringLookup.get(103986))) {
                    EventBus.getDefault().post(new UnauthorisedAccessEvent(StringLookup.get(103983)));
                }
            } catch (IOException e) {
                Helper.logError(StringLookup.get(103987), e);
            }
        }
        Helper.logInfo(StringLookup.get(103988), responseBody);
        return responseBody;
    }

    /**
     * Posting through a main-looper Handler makes the EventBus post happen on the main thread,
     * even though the request ran on another thread.
     */
    private static void sendConnectionErrorEvent() {
        new Handler(Looper.getMainLooper()).post(
                new Runnable() {

            @Override
            public void run() {
                EventBus.getDefault().post(new NetworkUnreachableEvent(StringLookup.get(63788)));
            }
        });
    }

    /**
     * Convenience form that sends an empty body through makePost.
     */
    public static String post(String url) throws IOException {
        return post(url, "");
    }
}
