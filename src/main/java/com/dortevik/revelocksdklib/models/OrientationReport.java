/*
 * Records one orientation sample as a SampleBase row: a -1 marker, the timestamp, three Double
 * values written through addDouble, a string and a closing -1 marker. These seven values match the
 * constructor's seven pooled strings.
 */
package com.dortevik.revelocksdklib.models;

import static stringpool.StringPool.StrLkp;

public class OrientationReport extends SampleBase {
    public OrientationReport() {
        super(EventType2.MOBILE_ORIENTATION.value, new String[]{
                StrLkp(78497), StrLkp(78498), StrLkp(78499), StrLkp(78500),
                StrLkp(78501), StrLkp(78495), StrLkp(78496)
        });
    }

    public void sendOrientation(Long timestamp, Double x, Double y, Double z, String text) {
        PayloadBuffer payloadBuffer = new PayloadBuffer();

        Integer marker=-1;
        payloadBuffer.items.add(marker);
        payloadBuffer.accumulateSize(marker, 4);
        payloadBuffer.items.add(timestamp);
        payloadBuffer.accumulateSize(timestamp, 8);
        // Unlike GyroscopeReport's Float axes, these three values go through addDouble rather than
        // a direct items.add.
        payloadBuffer = payloadBuffer.addDouble(x).addDouble(y).addDouble(z).addString(text);
        payloadBuffer.items.add(marker);
        payloadBuffer.accumulateSize(marker, 4);;
        this.addRow(payloadBuffer);
    }
}
