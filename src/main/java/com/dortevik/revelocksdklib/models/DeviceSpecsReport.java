/*
 * Builds one device-specifications row for the MOBILE_DEVICE_SPECS event and hands it to the
 * BaseEvent row store through addRow. The constructor registers the event type with 17 pooled
 * strings, the same count as the values sendDeviceSpecs appends when each add call counts as one,
 * so a new value needs a new string in both places. Each scalar goes straight into the items list
 * with accumulateSize told its byte width: 8 for Long, 4 for Integer. Strings and the double go
 * through the buffer's add helpers.
 */
package com.dortevik.revelocksdklib.models;

import static stringpool.StringPool.StrLkp;

public class DeviceSpecsReport extends BaseEvent {
    public DeviceSpecsReport() {
        super(EventType2.MOBILE_DEVICE_SPECS.value, new String[]{
                StrLkp(78077), StrLkp(78078), StrLkp(78079), StrLkp(78080),
                StrLkp(78081), StrLkp(78082), StrLkp(78083), StrLkp(78084),
                StrLkp(78085), StrLkp(78086), StrLkp(78087), StrLkp(78088),
                StrLkp(78089), StrLkp(78090), StrLkp(78091), StrLkp(78075),
                StrLkp(78076)
        });
    }

    public void sendDeviceSpecs(Long timestamp, String firstText, String secondText, String thirdText, String fourthText, Long firstLong, Integer firstInt, String fifthText, String sixthText, Double doubleValue, Integer[] intArray, Integer secondInt, Long secondLong, Long thirdLong, Long fourthLong, String seventhText) {
        PayloadBuffer payloadBuffer = new PayloadBuffer();
        // A -1 Integer opens the row ahead of the timestamp, as in the other report builders.
        Integer marker=-1;
        payloadBuffer.items.add(marker);
        payloadBuffer.accumulateSize(marker, 4);
        payloadBuffer.items.add(timestamp);
        payloadBuffer.accumulateSize(timestamp, 8);
        payloadBuffer = payloadBuffer.addString(firstText).addString(secondText).addString(thirdText).addString(fourthText);
        payloadBuffer.items.add(firstLong);
        payloadBuffer.accumulateSize(firstLong, 8);
        payloadBuffer.items.add(firstInt);
        payloadBuffer.accumulateSize(firstInt, 4);
        payloadBuffer = payloadBuffer.addString(fifthText).addString(sixthText).addDouble(doubleValue);
        payloadBuffer.items.add(intArray);
        // The (Object) cast fixes which accumulateSize overload the Integer array binds to, and 4
        // is the width given for it, the same as for a single Integer.
        payloadBuffer.accumulateSize((Object) intArray, 4);
        payloadBuffer.items.add(secondInt);
        payloadBuffer.accumulateSize(secondInt, 4);
        payloadBuffer.items.add(secondLong);
        payloadBuffer.accumulateSize(secondLong, 8);
        payloadBuffer.items.add(thirdLong);
        payloadBuffer.accumulateSize(thirdLong, 8);
        payloadBuffer.items.add(fourthLong);
        payloadBuffer.accumulateSize(fourthLong, 8);
        payloadBuffer = payloadBuffer.addString(seventhText);
        this.addRow(payloadBuffer);
    }
}
