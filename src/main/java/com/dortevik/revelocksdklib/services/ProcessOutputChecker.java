/*
 * Runs a fixed two-part command and returns true if it prints at least one line to standard
 * output.
 */
package com.dortevik.revelocksdklib.services;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.Callable;

import strings.StringLookup;

public class ProcessOutputChecker implements Callable<Boolean> {
    public final RootChecker rootChecker;

    public ProcessOutputChecker(final RootChecker rootChecker) {
        this.rootChecker = rootChecker;
    }

    @Override
    public Boolean call() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[] { StringLookup.get(48491), StringLookup.get(48492) });
            final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Only the first line is read. Its content is never inspected, only its presence.
            return bufferedReader.readLine() != null;
        } catch (Throwable t) {
            // Any failure, such as a command that cannot be started, counts as no output.
            return false;
        } finally {
            // The process is destroyed on every path, whether the first line was read or the
            // attempt failed.
            if (process != null) {
                process.destroy();
            }
        }
    }
}
