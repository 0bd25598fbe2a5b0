/*
 * Builds a MOBILE_LOCATION_APPS row from a count and a list of app details. buildAppList turns
 * each ApkDetails into its own payload through toPayload and nests them all in one list payload.
 * sendLocationApps appends that list after the marker, timestamp and count, giving four values to
 * match the four pooled strings.
 */
package com.dortevik.revelocksdklib.models;

import static stringpool.StringPool.StrLkp;

import com.dortevik.revelocksdklib.models.internal.ApkDetails;
import java.util.Iterator;
import java.util.List;

public class LocationAppsReport extends BaseEvent {
    public LocationAppsReport() {
        super(EventType2.MOBILE_LOCATION_APPS.value, new String[]{
                StrLkp(78312), StrLkp(78313), StrLkp(78310), StrLkp(78311)
        });
    }

    /**
     * Keeps list order. An empty list gives an empty nested payload, and a null list throws on
     * iterator().
     */
    private PayloadBuffer<PayloadBuffer<?>> buildAppList(List<ApkDetails> apps) {
        PayloadBuffer<PayloadBuffer<?>> payloadBuffer = new PayloadBuffer();
        Iterator iterator = apps.iterator();

        while(iterator.hasNext()) {
            ApkDetails app = (ApkDetails)iterator.next();
            payloadBuffer.addPayload(app.toPayload());
        }

        return payloadBuffer;
    }

    public void sendLocationApps(Long timestamp, Integer count, List<ApkDetails> apps) {
        PayloadBuffer payloadBuffer = new PayloadBuffer();
        Integer marker=-1;
        payloadBuffer.items.add(marker);
        payloadBuffer.accumulateSize(marker, 4);;
        payloadBuffer.items.add(timestamp);
        payloadBuffer.accumulateSize(timestamp, 8);;
        // count is written as given and is not checked against apps.size().
        payloadBuffer.items.add(count);
        payloadBuffer.accumulateSize(count, 4);
        PayloadBuffer<PayloadBuffer<?>> appList = this.buildAppList(apps);
        payloadBuffer = payloadBuffer.addPayload(appList);
        this.addRow(payloadBuffer);
    }
}
