// STAND-IN (outside code): missing SDK class, written from its callers (the Marketing Cloud SDK storage files in the tree).
package com.salesforce.marketingcloud.storage;

import android.content.Context;

import com.salesforce.marketingcloud.util.FileUtils;
import com.salesforce.marketingcloud.util.StringCipher;

import java.io.File;

/** The SDK's files, in a folder of its own. */
public interface FileStore {

    /** Deletes every stored file. */
    void clear();

    final class Impl implements FileStore {
        private final File dir;
        private final StringCipher cipher;

        public Impl(Context context, StringCipher cipher, String name) {
            this.dir = new File(context.getFilesDir(), "mcsdk_" + name);
            this.cipher = cipher;
        }

        @Override
        public void clear() {
            if (dir.exists()) {
                FileUtils.deleteDirectory(dir);
            }
        }
    }
}
