/*
 * Builds a MOBILE_NETWORK_STATUS report holding one row through the static createNetworkStatus
 * factory. Three nested types turn structured input into payload pieces. NetworkEntry.toEntries
 * nests each entry with its tags, NamedPair.toPairs stores each pair as a two-element string
 * array, and SignalRange.toArray reduces optional bounds to a Double array or null. The factory
 * writes the marker, the timestamp, strings, these pieces and two flags: eleven values, matching
 * the eleven pooled strings.
 */
package com.dortevik.revelocksdklib.models;

import static stringpool.StringPool.StrLkp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NetworkStatusReport extends BaseEvent {
    public NetworkStatusReport() {
        super(EventType2.MOBILE_NETWORK_STATUS.value, new String[]{
                StrLkp(78434), StrLkp(78435), StrLkp(78436), StrLkp(78437),
                StrLkp(78438), StrLkp(78439), StrLkp(78440), StrLkp(78441),
                StrLkp(78442), StrLkp(78432), StrLkp(78433)
        });
    }

    public static NetworkStatusReport createNetworkStatus(Long timestamp,
                                                          String firstText,
                                                          List<NetworkStatusReport.NetworkEntry> entries,
                                                          String secondText,
                                                          String thirdText,
                                                          NetworkStatusReport.SignalRange firstRange,
                                                          NetworkStatusReport.SignalRange secondRange,
                                                          List<NamedPair> pairs,
                                                          boolean firstFlag,
                                                          boolean secondFlag)

         {
        NetworkStatusReport networkStatusReport = new NetworkStatusReport();
        Integer marker=-1;
        PayloadBuffer payloadBuffer = new PayloadBuffer();
        payloadBuffer.items.add(marker);
        payloadBuffer.accumulateSize(marker, 4);
        payloadBuffer.items.add(timestamp);
        payloadBuffer.accumulateSize(timestamp, 8);;
        // entries must be non-null, since toEntries iterates it.
        payloadBuffer = payloadBuffer.addString(firstText).addPayload(NetworkEntry.toEntries(entries)).addString(secondText).addString(thirdText);
        // firstRange and secondRange must be non-null. Each toArray result is written as one
        // Double array of width 8, or as null when the range has no bounds and allowEmpty is
        // false.
        Double[] firstValues = firstRange.toArray();
        payloadBuffer.items.add(firstValues);
        payloadBuffer.accumulateSize((Object) firstValues, 8);
        Double[] secondValues = secondRange.toArray();
        payloadBuffer.items.add(secondValues);
        payloadBuffer.accumulateSize((Object) secondValues, 8);
        payloadBuffer = payloadBuffer.addPayload(NamedPair.toPairs(pairs));
        payloadBuffer.items.add(firstFlag);
        payloadBuffer.accumulateSize(firstFlag, 1);
        payloadBuffer.items.add(secondFlag);
        payloadBuffer.accumulateSize(secondFlag, 1);

        networkStatusReport.addRow(payloadBuffer);
        return networkStatusReport;
    }

    /**
     * Holds a string key and value, which toPairs serializes as one two-element array.
     */
    public static class NamedPair {
        public final String key;
        public final String value;

        public NamedPair(String key, String value) {
            this.key = key;
            this.value = value;
        }

         /**
          * Pairs keep list order; for example, pairs (a,1) and (b,2) give two arrays, [a,1] and
          * [b,2]. A null key or value is placed in its array as null.
          */
         public static PayloadBuffer<String[]> toPairs(List<NamedPair> pairs) {

             PayloadBuffer<String[]> payloadBuffer = new PayloadBuffer<>();
             Iterator iterator = pairs.iterator();

             while(iterator.hasNext()) {
                 NamedPair pair = (NamedPair)iterator.next();
                 payloadBuffer.addStringArray(new String[]{pair.key, pair.value});
             }

             return payloadBuffer;
         }
    }

    /**
     * Holds a name, a kind, an int weight and a list of tag strings, which toEntries serializes.
     */
    public static class NetworkEntry {
        public final String name;
        public final String kind;
        public final int weight;
        public final List<String> tags;

        public NetworkEntry(String name, String kind, int weight, List<String> tags) {
            this.name = name;
            this.kind = kind;
            this.weight = weight;
            this.tags = tags;
        }

         /**
          * Each entry becomes a nested payload of name, kind, weight (width 4) and a payload of
          * its tags in list order. The tags payload is built first but appended last, so the
          * written order is name, kind, weight, tags. A null tags list throws.
          */
         public static PayloadBuffer<PayloadBuffer<?>> toEntries(List<NetworkEntry> entries) {

             PayloadBuffer<PayloadBuffer<?>> payloadBuffer = new PayloadBuffer<>();
             Iterator iterator = entries.iterator();

             while(iterator.hasNext()) {
                 NetworkEntry entry = (NetworkEntry)iterator.next();
                 PayloadBuffer entryPayload = new PayloadBuffer();
                 PayloadBuffer tagsPayload = new PayloadBuffer();
                 Iterator tagIterator = entry.tags.iterator();

                 while(tagIterator.hasNext()) {
                     String tag = (String)tagIterator.next();
                     tagsPayload.addString(tag);
                 }

                 entryPayload.addString(entry.name);
                 entryPayload.addString(entry.kind);
                 entryPayload.items.add(entry.weight);
                 entryPayload.accumulateSize(entry.weight, 4);
                 entryPayload.addPayload(tagsPayload);
                 payloadBuffer.addPayload(entryPayload);
             }

             return payloadBuffer;
         }
    }

     /**
      * Holds optional minimum and maximum bounds, plus a flag that decides what an empty range
      * becomes in toArray.
      */
     public static class SignalRange {
         public final Double minimum;
         public final Double maximum;
         public final boolean allowEmpty;

         public SignalRange(Double minimum, Double maximum, boolean allowEmpty) {
             this.minimum = minimum;
             this.maximum = maximum;
             this.allowEmpty = allowEmpty;
         }

         /**
          * Makes a range with no bounds. Its toArray gives an empty array when allowEmpty is true
          * and null otherwise.
          */
         public static SignalRange withFlag(boolean allowEmpty) {
             return new SignalRange((Double)null, (Double)null, allowEmpty);
         }

         /**
          * Returns the bounds that are present, minimum first. (-90.0, -40.0) gives [-90.0,
          * -40.0], (-90.0, null) gives [-90.0] and (null, -40.0) gives [-40.0], so a one-element
          * array does not show which bound it came from. (null, null) gives [] when allowEmpty is
          * true, else null.
          */
         public Double[] toArray() {

             ArrayList values = new ArrayList();
             if (this.minimum != null) {
                 values.add(this.minimum);
             }

             if (this.maximum != null) {
                 values.add(this.maximum);
             }

             if (values.size() != 0) {
                 return (Double[])values.toArray(new Double[0]);
             } else {
                 return this.allowEmpty ? new Double[0] : null;
             }
         }
     }
}
