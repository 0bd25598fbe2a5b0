/*
 * Builds a MOBILE_SENSORS row from six lists of Object arrays, each appended whole through
 * addObjectArrays after the -1 marker and the timestamp. The eight values written match the eight
 * pooled strings given to BaseEvent, one per add call. The six lists keep their parameter order in
 * the row.
 */
package com.dortevik.revelocksdklib.models;

import static stringpool.StringPool.StrLkp;

import java.util.List;

public class SensorsReport extends BaseEvent {
    public SensorsReport() {
        super(EventType2.MOBILE_SENSORS.value, new String[]{
                StrLkp(78370), StrLkp(78371), StrLkp(78372), StrLkp(78373),
                StrLkp(78374), StrLkp(78375), StrLkp(78368), StrLkp(78369)
        });
    }

    public void sendSensors(Long timestamp, List<Object[]> firstSamples, List<Object[]> secondSamples, List<Object[]> thirdSamples, List<Object[]> fourthSamples, List<Object[]> fifthSamples, List<Object[]> sixthSamples) {
        PayloadBuffer payloadBuffer = new PayloadBuffer();
        Integer marker=-1;
        payloadBuffer.items.add(marker);
        payloadBuffer.accumulateSize(marker, 4);
        payloadBuffer.items.add(timestamp);
        payloadBuffer.accumulateSize(timestamp, 8);
        // All six lists go straight to addObjectArrays, so how an empty or null list is stored
        // depends on that method.
        payloadBuffer = payloadBuffer.addObjectArrays(firstSamples).addObjectArrays(secondSamples).addObjectArrays(thirdSamples).addObjectArrays(fourthSamples).addObjectArrays(fifthSamples).addObjectArrays(sixthSamples);
        this.addRow(payloadBuffer);
    }
}
