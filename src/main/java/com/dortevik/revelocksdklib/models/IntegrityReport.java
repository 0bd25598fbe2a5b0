/*
 * Creates a MOBILE_INTEGRITY report holding exactly one row: a -1 marker, the timestamp and two
 * flags. The static factory builds the report and its row together, so callers receive a filled
 * report instead of calling a send method. The constructor's four pooled strings match those four
 * values.
 */
package com.dortevik.revelocksdklib.models;

import static stringpool.StringPool.StrLkp;

public class IntegrityReport extends SampleBase {
    public IntegrityReport() {
        super(EventType2.MOBILE_INTEGRITY.value, new String[]{
                StrLkp(78276), StrLkp(78277), StrLkp(78274), StrLkp(78275)
        });
    }

    public static IntegrityReport createIntegrity(Long timestamp, boolean firstFlag, boolean secondFlag) {
        IntegrityReport integrityReport = new IntegrityReport();
        PayloadBuffer payloadBuffer = new PayloadBuffer();
        Integer marker=-1;
        payloadBuffer.items.add(marker);
        payloadBuffer.accumulateSize(marker, 4);
        payloadBuffer.items.add(timestamp);
        payloadBuffer.accumulateSize(timestamp, 8);
        // The primitive flags are autoboxed to Boolean when added and are sized at 1 byte each.
        payloadBuffer.items.add(firstFlag);
        payloadBuffer.accumulateSize(firstFlag, 1);
        payloadBuffer.items.add(secondFlag);
        payloadBuffer.accumulateSize(secondFlag, 1);
        integrityReport.addRow(payloadBuffer);
        return integrityReport;
    }
}
