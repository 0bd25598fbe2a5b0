/*
 * Records one gyroscope sample as a row on a SampleBase event. The row holds a -1 marker, the
 * timestamp, three Float axis values of width 4, a string and a closing -1 marker. The
 * constructor's seven pooled strings match those seven values, one per add call.
 */
package com.dortevik.revelocksdklib.models;

import static stringpool.StringPool.StrLkp;

public class GyroscopeReport extends SampleBase {
    public GyroscopeReport() {
        super(EventType2.MOBILE_GYROSCOPE.value, new String[]{
                StrLkp(78263), StrLkp(78264), StrLkp(78265), StrLkp(78266),
                StrLkp(78267), StrLkp(78261), StrLkp(78262)
        });
    }

    public void sendGyroscope( Long timestamp,Float x, Float y, Float z, String text) {
        PayloadBuffer payloadBuffer = new PayloadBuffer();
        Integer marker=-1;
        payloadBuffer.items.add(marker);
        payloadBuffer.accumulateSize(marker, 4);
        payloadBuffer.items.add(timestamp);
        payloadBuffer.accumulateSize(timestamp, 8);
        payloadBuffer.items.add(x);
        payloadBuffer.accumulateSize(x, 4);
        payloadBuffer.items.add(y);
        payloadBuffer.accumulateSize(y, 4);
        payloadBuffer.items.add(z);
        payloadBuffer.accumulateSize(z, 4);
        payloadBuffer = payloadBuffer.addString(text);
        // The same -1 marker closes the row, so a gyroscope row both begins and ends with it.
        payloadBuffer.items.add(marker);
        payloadBuffer.accumulateSize(marker, 4);
        this.addRow(payloadBuffer);
    }
}
