/*
 * Builds one keystroke row for the MOBILE_KEYSTROKES_LOGIN event from two groups of input, each
 * made of a string, an Integer array, a count and a flag. The second group's string is never
 * written itself; only the hex form of its checksum goes into the row. The twelve pooled strings
 * given to BaseEvent match the twelve values written, one per add call.
 */
package com.dortevik.revelocksdklib.models;

import static stringpool.StringPool.StrLkp;

import com.dortevik.revelocksdklib.services.Checksum;

public class KeystrokesLoginReport extends BaseEvent {
    public KeystrokesLoginReport() {
        super(EventType2.MOBILE_KEYSTROKES_LOGIN.value, new String[]{
                StrLkp(78469), StrLkp(78470), StrLkp(78471), StrLkp(78472),
                StrLkp(78473), StrLkp(78474), StrLkp(78475), StrLkp(78476),
                StrLkp(78477), StrLkp(78478), StrLkp(78467), StrLkp(78468)
        });
    }

    public void sendKeystrokesLogin(Long timestamp, String firstText, Integer[] firstValues, Integer firstCount, Boolean firstFlag, String secondText, Integer[] secondValues, Integer secondCount, Boolean secondFlag, String thirdText) {
        PayloadBuffer payloadBuffer = new PayloadBuffer();

        Integer marker=-1;
        payloadBuffer.items.add(marker);
        payloadBuffer.accumulateSize(marker, 4);;
        payloadBuffer.items.add(timestamp);
        payloadBuffer.accumulateSize(timestamp, 8);
        payloadBuffer = payloadBuffer.addString(firstText);
        payloadBuffer.items.add(firstValues);
        payloadBuffer.accumulateSize((Object) firstValues, 4);
        payloadBuffer.items.add(firstCount);
        payloadBuffer.accumulateSize(firstCount, 4);
        payloadBuffer.items.add(firstFlag);
        payloadBuffer.accumulateSize(firstFlag, 1);
        // A null secondText is replaced by a pooled default before hashing. getBytes uses the
        // platform charset, and Checksum.compute is seeded with 0. Integer.toHexString prints the
        // result unsigned and without leading zeros, so 255 becomes ff and -1 becomes ffffffff.
        payloadBuffer = payloadBuffer.addString(Integer.toHexString(Checksum.compute((secondText == null ? StrLkp(78479) : secondText).getBytes(), 0)));
        payloadBuffer.items.add(secondValues);
        payloadBuffer.accumulateSize((Object) secondValues, 4);
        payloadBuffer.items.add(secondCount);
        payloadBuffer.accumulateSize(secondCount, 4);
        payloadBuffer.items.add(secondFlag);
        payloadBuffer.accumulateSize(secondFlag, 1);

        // A pooled constant comes before thirdText, and the two are the last strings in the row.
        payloadBuffer = payloadBuffer.addString(StrLkp(78480)).addString(thirdText);
        this.addRow(payloadBuffer);
    }
}
