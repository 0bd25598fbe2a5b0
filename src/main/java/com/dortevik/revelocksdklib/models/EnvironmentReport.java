/*
 * Builds one environment row for the MOBILE_ENV event from strings, string arrays, numeric arrays,
 * flags and nested payloads, written in a fixed order. The constructor passes 41 pooled strings to
 * BaseEvent, one for each value sendEnvironment appends when every add call counts as one.
 * Inserting a value therefore means inserting a string at the matching spot. Scalars go straight
 * into items with a byte width for accumulateSize: 8 for Long and Double arrays, 4 for Integer and
 * 1 for Boolean. Strings and nested data go through the buffer's add helpers.
 */
package com.dortevik.revelocksdklib.models;

import static stringpool.StringPool.StrLkp;

public class EnvironmentReport extends BaseEvent {
    public EnvironmentReport() {
        super(EventType2.MOBILE_ENV.value, new String[]{
                StrLkp(78326), StrLkp(78327), StrLkp(78328), StrLkp(78329),
                StrLkp(78330), StrLkp(78331), StrLkp(78332), StrLkp(78333),
                StrLkp(78334), StrLkp(78335), StrLkp(78336), StrLkp(78337),
                StrLkp(78338), StrLkp(78339), StrLkp(78340), StrLkp(78341),
                StrLkp(78342), StrLkp(78343), StrLkp(78344), StrLkp(78345),
                StrLkp(78346), StrLkp(78347), StrLkp(78348), StrLkp(78349),
                StrLkp(78350), StrLkp(78351), StrLkp(78352), StrLkp(78353),
                StrLkp(78354), StrLkp(78355), StrLkp(78356), StrLkp(78357),
                StrLkp(78358), StrLkp(78359), StrLkp(78360), StrLkp(78361),
                StrLkp(78362), StrLkp(78363), StrLkp(78364), StrLkp(78324),
                StrLkp(78325)
        });
    };

    /**
     * All 35 arguments are placed by position and written mostly in parameter order. The
     * exceptions are the firstFlag string and a constant false, which sit between firstDoubles and
     * secondText.
     */
    public void sendEnvironment(Long timestamp, String[] textList, Long firstLong, String firstText, Double[] firstDoubles, String secondText, Long secondLong, Double[] secondDoubles, Integer firstInt, String thirdText, String fourthText, String fifthText, Boolean firstFlag, Boolean secondFlag, String sixthText, String seventhText, String eighthText, String ninthText, String tenthText, Boolean thirdFlag, Integer secondInt, Boolean fourthFlag, String eleventhText, Double doubleValue, String  twelfthText, String thirteenthText, Long thirdLong, String fourteenthText, String fifteenthText, Long fourthLong, String sixteenthText, Boolean fifthFlag, Boolean sixthFlag, PayloadBuffer<PayloadBuffer<String>> nestedTexts, String seventeenthText) {
        PayloadBuffer payloadBuffer = new PayloadBuffer();
        Integer marker = -1;
        payloadBuffer.items.add(marker);
        payloadBuffer.accumulateSize(marker, 4);
        payloadBuffer.items.add(timestamp);
        payloadBuffer.accumulateSize(timestamp, 8);
        payloadBuffer = payloadBuffer.addStringArray(textList);
        payloadBuffer.items.add(firstLong);
        payloadBuffer.accumulateSize(firstLong, 8);
        payloadBuffer = payloadBuffer.addString(firstText);
        payloadBuffer.items.add(firstDoubles);
        payloadBuffer.accumulateSize((Object) firstDoubles, 8);
        // firstFlag is written twice: here as one of two pooled strings, and later as a raw
        // Boolean. Because the ternary unboxes it, a null firstFlag throws NullPointerException.
        payloadBuffer = payloadBuffer.addString(firstFlag ? StrLkp(78365) : StrLkp(78366));
        // A constant false takes this slot regardless of any argument, with a width of 1.
        payloadBuffer.items.add(Boolean.FALSE);
        payloadBuffer.accumulateSize(Boolean.FALSE, 1);
        payloadBuffer = payloadBuffer.addString(secondText);
        payloadBuffer.items.add(secondLong);
        payloadBuffer.accumulateSize(secondLong, 8);
        payloadBuffer.items.add(secondDoubles);
        payloadBuffer.accumulateSize((Object) secondDoubles, 8);
        payloadBuffer.items.add(firstInt);
        payloadBuffer.accumulateSize(firstInt, 4);
        payloadBuffer = payloadBuffer.addString(thirdText).addString(fourthText).addString(fifthText);
        payloadBuffer.items.add(firstFlag);
        payloadBuffer.accumulateSize(firstFlag, 1);
        payloadBuffer.items.add(secondFlag);
        payloadBuffer.accumulateSize(secondFlag, 1);
        // sixthText is written once as a plain string and once wrapped alone in a nested payload.
        // A pooled constant sits between ninthText and tenthText.
        payloadBuffer = payloadBuffer.addString(sixthText).addPayload(new PayloadBuffer().addString(sixthText)).addString(seventhText).addString(eighthText).addString(ninthText).addString(StrLkp(78367)).addString(tenthText);
        payloadBuffer.items.add(thirdFlag);
        payloadBuffer.accumulateSize(thirdFlag, 1);
        // This slot holds null and, unlike its neighbours, adds nothing to the accumulated size.
        payloadBuffer.items.add(null);

        payloadBuffer.items.add(secondInt);
        payloadBuffer.accumulateSize(secondInt, 4);
        payloadBuffer.items.add(fourthFlag);
        payloadBuffer.accumulateSize(fourthFlag, 1);
        payloadBuffer = payloadBuffer.addString(eleventhText).addDouble(doubleValue).addString(twelfthText).addString(thirteenthText);
        payloadBuffer.items.add(thirdLong);
        payloadBuffer.accumulateSize(thirdLong, 8);
        payloadBuffer = payloadBuffer.addString(fourteenthText).addString(fifteenthText);
        payloadBuffer.items.add(fourthLong);
        payloadBuffer.accumulateSize(fourthLong, 8);
        payloadBuffer = payloadBuffer.addString(sixteenthText);
        payloadBuffer.items.add(fifthFlag);
        payloadBuffer.accumulateSize(fifthFlag, 1);
        payloadBuffer.items.add(sixthFlag);
        payloadBuffer.accumulateSize(sixthFlag, 1);
        // nestedTexts is appended as supplied, after the two trailing flags and before the closing
        // string.
        payloadBuffer = payloadBuffer.addPayload(nestedTexts);
        payloadBuffer = payloadBuffer.addString(seventeenthText);
        this.addRow(payloadBuffer);
    }
}
