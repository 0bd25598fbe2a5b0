/*
 * Builds a KEEP_ALIVE row of three values: a -1 marker, the timestamp and one string, matching the
 * three pooled strings passed to BaseEvent. Each sendKeepAlive call adds one row to this event.
 */
package com.dortevik.revelocksdklib.models;

import static stringpool.StringPool.StrLkp;

public class KeepAliveReport extends BaseEvent {
    public KeepAliveReport() {
        super(EventType2.KEEP_ALIVE.value, new String[]{
                StrLkp(78297), StrLkp(78295), StrLkp(78296)
        });
    }

    public void sendKeepAlive(Long timestamp, String text) {
        PayloadBuffer payloadBuffer = new PayloadBuffer();
        Integer marker=-1;
        payloadBuffer.items.add(marker);
        payloadBuffer.accumulateSize(marker, 4);
        payloadBuffer.items.add(timestamp);
        payloadBuffer.accumulateSize(timestamp, 8);;
        payloadBuffer = payloadBuffer.addString(text);
        this.addRow(payloadBuffer);
    }
}
