package com.dortevik.revelocksdklib.services;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dortevik.revelocksdklib.utils.FileChecker;
import com.dortevik.revelocksdklib.utils.Logger2;
import com.dortevik.revelocksdklib.utils.di.Inject;
import com.dortevik.revelocksdklib.utils.di.Injectable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import strings.StringLookup;

/**
 * Runs a fixed set of device-integrity checks in the background once per process and merges their
 * results. The static fields are shared by every instance, so start-up state and results do not
 * depend on which instance asks.
 */
@Injectable
public class RootChecker {
    public final TaskExecutor executor;
    public final Context context;
    public final FileChecker fileFinder;
    /**
     * Set once by startChecks. While it is null, pendingCount is 0 and hasDetections reports
     * false.
     */
    public static List<Future<Boolean>> pendingFutures = null;
    /**
     * Null means not computed yet. Once set, hasDetections returns it without reading the futures
     * again.
     */
    public static Boolean cachedResult;
    public static Boolean initialized = false;

    //
    // ============ NDK Interface ============
    //
    public final ToolCheckNativeService nativeTool;

    @Inject
    public RootChecker(final Context context, final TaskExecutor executor,
                       final FileChecker fileFinder) {
        this.context = context;
        this.executor = executor;
        this.fileFinder = fileFinder;
        this.nativeTool = new ToolCheckNativeService();
        // Injection itself submits the tasks, but only for the first instance in the process.
        this.startChecks();
    }

    /**
     * Create a callable that looks for expected property entries in the given output,
     * the first of them only counting above a minimum SDK level.
     *
     * @return a Callable that returns true if any of the entries match
     */
    public Callable<Boolean> createSdkCheck(final String[] array) {
        return (Callable<Boolean>) new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The first entry counts only when SDK_INT is above 25, that is API 26 or later.
                // The second has no floor.
                final boolean b = RootChecker.this.isSdkPropertyMatch(array, StringLookup.get(48631), StringLookup.get(48632), 25);
                final boolean b2 = RootChecker.this.isSdkPropertyMatch(array, StringLookup.get(48634), StringLookup.get(48633), null);
                return b || b2;
            }
        };
    }

    /**
     * Create a Callable that checks whether packages from RemoteConfig or the
     * provided array are installed on the device.
     *
     * @return a Callable that returns true if any matching package is installed
     */
    public Callable<Boolean> createPackageCheck(final String[] extraPackages) {
        return (Callable<Boolean>) new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Copied into an ArrayList because Arrays.asList is fixed-size and addAll would
                // throw on it.
                final List<String> list = new ArrayList<>(Arrays.asList(RemoteConfig.getHeaderKeys()));
                if (extraPackages != null && extraPackages.length > 0) {
                    list.addAll(Arrays.asList(extraPackages));
                }
                return RootChecker.this.hasInstalledPackage(list);
            }
        };
    }

    /**
     * Synchronously run additional package checks by merging RemoteConfig query keys
     * with the provided list and verify whether any are installed.
     */
    public boolean checkPackages(final String[] extraPackages) {
        final List<String> list = new ArrayList<>(Arrays.asList(RemoteConfig.getQueryKeys()));
        if (extraPackages != null && extraPackages.length > 0) {
            list.addAll(Arrays.asList(extraPackages));
        }
        return hasInstalledPackage(list);
    }

    /**
     * Create a PackageChecker callable for additional package checks.
     */
    public final Callable<Boolean> createExtraPackageCheck(final String[] array) {
        return new PackageChecker(this, array);
    }

    /**
     * Create a NativePathChecker callable for native file path checks.
     */
    public final Callable<Boolean> createNativePathCheck() {
        return new NativePathChecker(this);
    }

    /**
     * Construct full paths from remote-configured origin keys and a fixed
     * suffix and return whether the native tool reports any matches.
     */
    public boolean checkNativePaths() {
        // Without the native library nothing runs and the result is false.
        if (this.isNativeReady()) {
            final String[] originKeys = RemoteConfig.getOriginKeys();
            final String[] array = new String[originKeys.length];
            for (int i = 0; i < originKeys.length; ++i) {
                // Each origin key gets the same suffix, so N origins give N paths.
                array[i] = originKeys[i] + StringLookup.get(33945);
            }
            try {
                this.nativeTool.setLogDebugMessages(Logger2.isInfoEnabled());
                // A link failure in the native calls is treated as no detection rather than as an
                // error.
                return this.nativeTool.checkForPath(array) > 0;
            } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
            }
        }
        return false;
    }

    /**
     * Create a CommandOutputChecker callable that examines command output for flagged entries.
     */
    public final Callable<Boolean> createCommandOutputCheck() {
        return new CommandOutputChecker(this);
    }

    /**
     * Create a Callable that checks the configured origins for a file.
     */
    public Callable<Boolean> createOriginPathCheck() {
        return (Callable<Boolean>) new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return RootChecker.this.hasFileMatch(StringLookup.get(48648));
            }
        };
    }

    /**
     * Iterate over remote-configured paths and return true if the file checker finds any.
     */
    public final boolean checkFilePaths() {
        final String[] pathKeys = RemoteConfig.getPathKeys();
        boolean found = false;
        // Every path is checked, even after a hit. The result is true if any path exists.
        for (final String path : pathKeys) {
            if (this.fileFinder.exists2(path)) {
                found = true;
            }
        }
        return found;
    }

    /**
     * Create a ProcessOutputChecker callable that runs a command and inspects its output.
     */
    public final Callable<Boolean> createProcessOutputCheck() {
        return new ProcessOutputChecker(this);
    }

    /**
     * Combine package checks and the native tool and return true if any
     * indicate a compromised device.
     */
    public Callable<Boolean> createCombinedCheck() {
        return (Callable<Boolean>) new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (RootChecker.this.checkPackages(null)) {
                    return true;
                }
                // If the native tool reports available but its first call fails to link, that
                // failure itself counts as a detection.
                if (RootChecker.this.nativeTool.isAvailable()) {
                    final boolean initNative = RootChecker.this.initNative();
                    return !initNative;
                }
                return false;
            }
        };
    }

    /**
     * Create a Callable that checks for known suspicious files on disk.
     */
    public Callable<Boolean> createFileCheck() {
        return (Callable<Boolean>) new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return RootChecker.this.checkFilePaths();
            }
        };
    }

    /**
     * Create a BuildTagsChecker callable that inspects the build tags.
     */
    public final Callable<Boolean> createBuildTagsCheck() {
        return new BuildTagsChecker(this);
    }

    /**
     * Return the number of pending futures in the running checks group.
     */
    public int pendingCount() {
        return (RootChecker.pendingFutures != null) ? RootChecker.pendingFutures.size() : 0;
    }

    /**
     * Aggregate cached results of all started checks. Iterates pending futures,
     * collects values when completed, leaves the rest running, and returns true if any
     * heuristic detected a compromised device.
     */
    public boolean hasDetections() {
        if (RootChecker.cachedResult != null) {
            return RootChecker.cachedResult;
        }
        // Cached only when a check returned true or every check has finished. Checks still running
        // now are left running and are read by a later call.
        boolean result = false;
        boolean allDone = RootChecker.pendingFutures != null;
        if (RootChecker.pendingFutures != null) {
            for (final Future<Boolean> future : RootChecker.pendingFutures) {
                if (!future.isDone()) {
                    allDone = false;
                } else {
                    try {
                        final boolean b = result;
                        boolean b2 = false;
                        // Once any result is true, later futures are not read.
                        if (!b) {
                            // A task that threw, for example the SDK check given null output,
                            // raises here and is skipped as if it returned false.
                            b2 = future.get();
                        }
                        result = (b || b2);
                    } catch (Exception ex) {
                    }
                }
            }
        }
        if (result || allDone) {
            RootChecker.cachedResult = result;
        }
        return result;
    }

    /**
     * Execute a fixed command and return its output split into parts, or null on error.
     */
    public final String[] readFixedCommandOutput() {
        return this.readCommandOutput(StringLookup.get(33946));
    }

    /**
     * Execute another fixed command and return its output split into parts, or null on error.
     */
    public final String[] readAlternateCommandOutput() {
        return this.readCommandOutput(StringLookup.get(33947));
    }

    /**
     * Kick off all checks once using the provided TaskExecutor; the flag is static,
     * so later instances do not start them again.
     */
    public final void startChecks() {
        // Static flag, so a second RootChecker in the same process does not resubmit.
        if (RootChecker.initialized) {
            return;
        }
        // Order does not affect the outcome because hasDetections ORs all results. The SDK check's
        // command runs here on the calling thread; only its matching runs on the executor.
        RootChecker.pendingFutures = Arrays.asList(
                this.executor.submit(this.createExtraPackageCheck(null)),
                this.executor.submit(this.createPackageCheck(null)),
                this.executor.submit(this.createOriginPathCheck()),
                this.executor.submit(this.createProcessOutputCheck()),
                this.executor.submit(this.createBinaryCheck()),
                this.executor.submit(this.createSdkCheck(this.readCommandOutput(StringLookup.get(33948)))),
                this.executor.submit(this.createCommandOutputCheck()),
                this.executor.submit(this.createBuildTagsCheck()),
                this.executor.submit(this.createNativePathCheck()),
                this.executor.submit(this.createPropertyCheck()),
                this.executor.submit(this.createCombinedCheck()),
                this.executor.submit(this.createFileCheck()));
        // Set only after every submission succeeded. An exception while submitting leaves it
        // false.
        RootChecker.initialized = true;
    }

    /**
     * Check origin paths for a filename match.
     */
    public final boolean hasFileMatch(final String filename) {
        boolean b = false;
        for (final String parent : RemoteConfig.getOriginKeys()) {
            // All origins are checked, with no early exit.
            if (this.fileFinder.existsIn(parent, filename)) {
                b = true;
            }
        }
        return b;
    }

    /**
     * Create a callable that checks the configured origins for a file.
     */
    public Callable<Boolean> createBinaryCheck() {
        return (Callable<Boolean>) new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return RootChecker.this.hasFileMatch(StringLookup.get(48615));
            }
        };
    }

    /**
     * Initialize the native tool safely and return whether it is ready.
     */
    public final boolean initNative() {
        try {
            this.nativeTool.setLogDebugMessages(Logger2.isInfoEnabled());
            // Returning true only shows that the native call linked, which means the library is
            // loaded.
            return true;
        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
            return false;
        }
    }

    /**
     * Execute a shell command and split its output into parts.
     */
    public final String[] readCommandOutput(final String command) {
        Process process = null;
        try {
            // exec(String) splits the command on whitespace and starts no shell, so pipes and
            // quoting are not interpreted.
            process = Runtime.getRuntime().exec(command);
            final InputStream inputStream = process.getInputStream();
            if (inputStream == null) {
                return null;
            }
            // Only the first token before the delimiter is read. Empty output throws
            // NoSuchElementException, which yields null.
            final Scanner scanner = new Scanner(inputStream);
            try {
                return scanner.useDelimiter(StringLookup.get(33943)).next().split(StringLookup.get(33944));
            } finally {
                scanner.close();
            }
        } catch (IOException | NoSuchElementException ex2) {
            return null;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Check whether any package name in the provided list is installed on the device.
     */
    public final boolean hasInstalledPackage(final List<String> list) {
        final PackageManager packageManager = context.getPackageManager();
        boolean b = false;
        for (final String packageName : list) {
            try {
                // Flags 0 request only basic info. NameNotFoundException means not installed. All
                // names are checked, even after a hit.
                packageManager.getPackageInfo(packageName, 0);
                b = true;
            } catch (PackageManager.NameNotFoundException ex) {
            }
        }
        if (Logger2.isInfoEnabled()) {
            this.joinPackages(list);
        }
        return b;
    }

    /**
     * Create a callable that checks the configured origins for a file.
     */
    public Callable<Boolean> createPropertyCheck() {
        return (Callable<Boolean>) new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return RootChecker.this.hasFileMatch(StringLookup.get(48663));
            }
        };
    }

    /**
     * Join a list of package names into a single string for logging.
     */
    public final String joinPackages(final List<String> list) {
        final StringBuilder sb = new StringBuilder();
        for (final String str : list) {
            sb.append(str);
            sb.append(StringLookup.get(33942));
        }
        return sb.toString();
    }

    /**
     * Return whether the native tool reports readiness.
     */
    public final boolean isNativeReady() {
        return this.nativeTool.isAvailable();
    }

    /**
     * Look for a property entry built from the given parts in the provided output
     * and ensure the current SDK is newer than a threshold.
     */
    public final boolean isSdkPropertyMatch(final String[] array, final String s, final String s2, Integer value) {
        // Null means no SDK floor, so any SDK above 0 passes.
        if (value == null) {
            value = 0;
        }
        final List<String> list = Arrays.asList(array);
        final StringBuilder sb = new StringBuilder(StringLookup.get(33939));
        sb.append(s);
        sb.append(StringLookup.get(33940));
        sb.append(s2);
        sb.append(StringLookup.get(33941));
        // The entry must match exactly and case-sensitively. The SDK test is strict, so a
        // threshold of 25 requires API 26 or later.
        return list.contains(sb.toString()) && Build.VERSION.SDK_INT > value;
    }
}
