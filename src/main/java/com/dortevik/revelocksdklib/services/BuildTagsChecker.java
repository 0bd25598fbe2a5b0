/*
 * Reports whether the Build.TAGS string contains a looked-up marker substring, returning false
 * when the platform provides no tags. It is one of the checks RootChecker submits to its executor.
 */
package com.dortevik.revelocksdklib.services;

import android.os.Build;

import java.util.concurrent.Callable;

import strings.StringLookup;

public class BuildTagsChecker implements Callable<Boolean> {
    public final RootChecker rootChecker;

    public BuildTagsChecker(final RootChecker rootChecker) {
        this.rootChecker = rootChecker;
    }

    @Override
    public Boolean call() {
        final String tags = Build.TAGS;
        return tags != null && tags.contains(StringLookup.get(48476));
    }
}
