/*
 * Runs a command through RootChecker.readCommandOutput and scans each returned line for an entry
 * whose second field matches one of RemoteConfig's label keys and whose fourth field lists a
 * particular option. Returns false when the command yields no output.
 */
package com.dortevik.revelocksdklib.services;

import java.util.concurrent.Callable;

import strings.StringLookup;

/**
 * Splits each line of a command's output into fields and flags a matching
 * option on entries listed by RemoteConfig.
 */
public class CommandOutputChecker implements Callable<Boolean> {
    public final RootChecker rootChecker;

    public CommandOutputChecker(final RootChecker rootChecker) {
        this.rootChecker = rootChecker;
    }

    @Override
    public Boolean call() {
        final String[] readCommandOutput = this.rootChecker.readCommandOutput(StringLookup.get(48494));
        if (readCommandOutput == null) {
            return false;
        }
        boolean found = false;
        for (final String line : readCommandOutput) {
            final String[] split = line.split(StringLookup.get(48495));
            // Lines with fewer than four fields are skipped. For a line split into a, b, c, d, the
            // label is b and the option list is d.
            if (split.length >= 4) {
                final String label = split[1];
                final String optionList = split[3];
                for (final String labelKey : RemoteConfig.getLabelKeys()) {
                    if (label.equalsIgnoreCase(labelKey)) {
                        final String[] options = optionList.split(StringLookup.get(48496));
                        // The break leaves only this option loop. Remaining labels and lines are
                        // still scanned, but found never returns to false.
                        for (int j = 0; j < options.length; ++j) {
                            if (options[j].equalsIgnoreCase(StringLookup.get(48497))) {
                                found = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return found;
    }
}
