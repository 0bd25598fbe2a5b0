// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.models.internal;

import android.content.pm.ApplicationInfo;

import com.dortevik.revelocksdklib.models.PayloadBuffer;

/** An installed package: its info, name, version and native ABIs. */
public class ApkDetails {
    public ApplicationInfo info;
    public String packageName;
    public String versionName;
    public String[] abis = new String[0];

    public ApplicationInfo getInfo() { return info; }
    public String[] getAbis() { return abis; }

    public PayloadBuffer<Object> toPayload() {
        return new PayloadBuffer<Object>().addString(packageName).addString(versionName);
    }
}
