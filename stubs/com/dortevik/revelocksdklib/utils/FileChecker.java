// STAND-IN (outside code): missing SDK class, written from its callers in the revelock SDK.
package com.dortevik.revelocksdklib.utils;

import com.dortevik.revelocksdklib.utils.di.Injectable;

import java.io.File;

/** File checks of the integrity services. */
@Injectable
public class FileChecker {
    public boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /** True when the path exists and can be read. */
    public boolean exists2(String path) {
        if (path == null) {
            return false;
        }
        File f = new File(path);
        return f.exists() && f.canRead();
    }

    public boolean existsIn(String parent, String filename) {
        return parent != null && filename != null && new File(parent, filename).exists();
    }
}
