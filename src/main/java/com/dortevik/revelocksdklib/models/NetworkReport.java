/*
 * Builds a MOBILE_NETWORK row of eight values: the marker, the timestamp, a string, two nested
 * payloads built by the caller, a string, a list built from networkInfos and a closing flag.
 * buildNetworkList is the only conversion done here; it turns each NetworkInfo2 into a payload of
 * three strings.
 */
package com.dortevik.revelocksdklib.models;

import static stringpool.StringPool.StrLkp;

import com.dortevik.revelocksdklib.utils.syswrap.SysWrapInfo.NetworkInfo2;
import java.util.Iterator;
import java.util.Set;

public class NetworkReport extends BaseEvent {
    public NetworkReport() {
        super(EventType2.MOBILE_NETWORK.value, new String[]{
                StrLkp(78424), StrLkp(78425), StrLkp(78426), StrLkp(78427),
                StrLkp(78428), StrLkp(78429), StrLkp(78422), StrLkp(78423)
        });
    }

    public void sendNetwork(Long timestamp, String firstText, PayloadBuffer<PayloadBuffer<?>> entries, PayloadBuffer<PayloadBuffer<String>> nestedTexts, String secondText, Set<NetworkInfo2> networkInfos, Boolean flag) {
        PayloadBuffer payloadBuffer = new PayloadBuffer();
        Integer marker=-1;
        payloadBuffer.items.add(marker);
        payloadBuffer.accumulateSize(marker, 4);
        payloadBuffer.items.add(timestamp);
        payloadBuffer.accumulateSize(timestamp, 8);
        // entries and nestedTexts are appended as supplied; only networkInfos is converted here.
        payloadBuffer = payloadBuffer.addString(firstText).addPayload(entries).addPayload(nestedTexts).addString(secondText).addPayload(this.buildNetworkList(networkInfos));
        payloadBuffer.items.add(flag);
        payloadBuffer.accumulateSize(flag, 1);
        this.addRow(payloadBuffer);
    }

    /**
     * Each info yields its name, address and type, in that order, as one nested payload. Payloads
     * follow the Set's iteration order, which for a HashSet is unspecified, so list order may vary
     * between runs.
     */
    public final PayloadBuffer<PayloadBuffer<String>> buildNetworkList(Set<NetworkInfo2> networkInfos) {
        PayloadBuffer<PayloadBuffer<String>> payloadBuffer = new PayloadBuffer();
        Iterator iterator = networkInfos.iterator();

        while(iterator.hasNext()) {
            NetworkInfo2 info = (NetworkInfo2)iterator.next();
            PayloadBuffer infoPayload = (new PayloadBuffer()).addString(info.getName());
            payloadBuffer.addPayload(infoPayload.addString(info.getAddress()).addString(info.getType()));
        }

        return payloadBuffer;
    }
}
