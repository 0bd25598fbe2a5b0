// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.services;

import com.dortevik.revelocksdklib.utils.di.Injectable;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * The native integrity tool is not rebuilt: system properties are read through getprop and paths
 * are checked from Java.
 */
@Injectable
public class ToolCheckNativeService {
    private boolean logDebugMessages;

    public boolean isAvailable() {
        return false;
    }

    public void setLogDebugMessages(boolean enabled) {
        logDebugMessages = enabled;
    }

    /** How many of the paths exist. */
    public int checkForPath(String[] paths) {
        int found = 0;
        if (paths != null) {
            for (String p : paths) {
                if (p != null && new File(p).exists()) {
                    found++;
                }
            }
        }
        return found;
    }

    public String getPropertyValue(String key) {
        if (key == null) {
            return null;
        }
        try {
            Process p = new ProcessBuilder("getprop", key).start();
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
                String line = r.readLine();
                return line == null ? "" : line.trim();
            }
        } catch (Exception e) {
            return "";
        }
    }

    /** The native self-check value; without the native library there is none. */
    public int giveValue() {
        return 0;
    }
}
