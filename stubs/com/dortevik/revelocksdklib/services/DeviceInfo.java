// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.services;

import com.dortevik.revelocksdklib.models.DeviceInfoRecord;
import com.dortevik.revelocksdklib.utils.di.Inject;
import com.dortevik.revelocksdklib.utils.di.Injectable;

/** Posts event batches to the data endpoint of the region. */
@Injectable
public class DeviceInfo {
    public interface SendCallback {
        void onResponse(HttpRequester.HttpResponse response);
    }

    private final HttpRequester requester;

    @Inject
    public DeviceInfo(HttpRequester requester) {
        this.requester = requester;
    }

    public void send(String endpoint, DeviceInfoRecord body, final SendCallback callback) {
        if (endpoint == null) {
            callback.onResponse(new HttpRequester.HttpResponse());
            return;
        }
        HttpRequester.RequestOptions options = new HttpRequester.RequestOptions();
        requester.postJson(endpoint, body, options, new HttpRequester.ResponseCallback() {
            @Override
            public void onResponse(HttpRequester.HttpResponse res) {
                callback.onResponse(res);
            }
        });
    }
}
