// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.utils.syswrap;

import android.os.Build;

import com.dortevik.revelocksdklib.utils.di.Injectable;

/** The device facts the services read, behind one object so they can be replaced. */
@Injectable
public class SysWrapper {
    public int getSdkVersion() { return Build.VERSION.SDK_INT; }
    public int getSdkInt() { return Build.VERSION.SDK_INT; }
    public int sdkInt() { return Build.VERSION.SDK_INT; }
    public String brand() { return String.valueOf(Build.BRAND); }
    public String device() { return String.valueOf(Build.DEVICE); }
    public String fingerprint() { return String.valueOf(Build.FINGERPRINT); }
    public String hardware() { return String.valueOf(Build.HARDWARE); }
    public String model() { return String.valueOf(Build.MODEL); }
    public String manufacturer() { return String.valueOf(Build.MANUFACTURER); }
    public String product() { return String.valueOf(Build.PRODUCT); }
}
