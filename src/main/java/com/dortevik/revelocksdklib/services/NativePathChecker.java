/*
 * Wraps RootChecker.checkNativePaths as a Callable so the native path probe can run on the
 * executor. It yields false when the native tool is unavailable or fails to link.
 */
package com.dortevik.revelocksdklib.services;

import java.util.concurrent.Callable;

public class NativePathChecker implements Callable<Boolean> {
    public final RootChecker rootChecker;

    public NativePathChecker(final RootChecker rootChecker) {
        this.rootChecker = rootChecker;
    }

    @Override
    public Boolean call() {
        return this.rootChecker.checkNativePaths();
    }
}
