// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.models;

import com.dortevik.revelocksdklib.models.internal.BiometricEntry;
import com.dortevik.revelocksdklib.models.internal.BiometricInput;

import java.util.ArrayList;
import java.util.List;

/** The typing biometrics of a login: the username and password fields. */
public class BiometricsLoginSample extends BaseEvent {
    public BiometricsLoginSample() {
        super(EventType2.MOBILE_BIOMETRICS_LOGIN.code, new String[]{"id", "timestamp", "device", "label", "username", "password"});
    }

    public static BiometricsLoginSample fromBiometrics(long timestamp, String deviceId, String label,
            BiometricInput username, BiometricInput password) {
        BiometricsLoginSample sample = new BiometricsLoginSample();
        PayloadBuffer<Object> row = new PayloadBuffer<>();
        row.addInt(-1);
        row.addLong(timestamp);
        row.addString(deviceId);
        row.addString(label);
        row.addObjectArray(describe(username));
        row.addObjectArray(describe(password));
        sample.addRow(row);
        return sample;
    }

    private static Object[] describe(BiometricInput input) {
        if (input == null) {
            return new Object[0];
        }
        List<Object> entries = new ArrayList<>();
        for (BiometricEntry e : input.getEntries()) {
            entries.add(e.toArray());
        }
        return new Object[]{input.getHash(), input.getLength(), input.getDuration(), input.getPresence(),
                input.getFlag(), input.getPreviousText(), entries.toArray()};
    }
}
