/*
 * Checks whether any package named by RemoteConfig cookie keys, plus the optional extra names, is
 * installed, using RootChecker.hasInstalledPackage.
 */
package com.dortevik.revelocksdklib.services;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public class PackageChecker implements Callable<Boolean> {
    public final String[] packageNames;
    public final RootChecker rootChecker;

    public PackageChecker(final RootChecker rootChecker, final String[] packageNames) {
        this.rootChecker = rootChecker;
        this.packageNames = packageNames;
    }

    @Override
    public Boolean call() {
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size and would
        // throw on addAll. A null or empty extra array leaves only the configured names.
        final List<String> list = new ArrayList<>(Arrays.asList(RemoteConfig.getCookieKeys()));
        if (this.packageNames != null && this.packageNames.length > 0) {
            list.addAll(Arrays.asList(this.packageNames));
        }
        return this.rootChecker.hasInstalledPackage(list);
    }
}
