/*
 * Records one ambient-light sample as a SampleBase row: a -1 marker, the timestamp, a Float value
 * of width 4, a string and a closing -1 marker. These five values match the five pooled strings in
 * the constructor.
 */
package com.dortevik.revelocksdklib.models;

import static stringpool.StringPool.StrLkp;

public class LightReport extends SampleBase {
    public LightReport() {
        super(EventType2.MOBILE_LIGHT.value, new String[]{
                StrLkp(78306), StrLkp(78307), StrLkp(78308), StrLkp(78304), StrLkp(78305)
        });
    }

    public void sendLight(Long timestamp, Float value, String text) {
        PayloadBuffer payloadBuffer = new PayloadBuffer();
        Integer marker=-1;
        payloadBuffer.items.add(marker);
        payloadBuffer.accumulateSize(marker, 4);
        payloadBuffer.items.add(timestamp);
        payloadBuffer.accumulateSize(timestamp, 8);
        payloadBuffer.items.add(value);
        payloadBuffer.accumulateSize(value, 4);
        payloadBuffer = payloadBuffer.addString(text);
        // The closing marker mirrors the opening one, as in the other sensor sample reports.
        payloadBuffer.items.add(marker);
        payloadBuffer.accumulateSize(marker, 4);
        this.addRow(payloadBuffer);
    }
}
