/*
 * Builds an integrity report stamped with the synced time, combining the root checker's detections
 * with the emulator check.
 */
package com.dortevik.revelocksdklib.services;

import com.dortevik.revelocksdklib.models.IntegrityReport;
import com.dortevik.revelocksdklib.utils.di.Inject;
import com.dortevik.revelocksdklib.utils.di.Injectable;

@Injectable
public class IntegrityCollector {
    public final RootChecker rootChecker;
    public final EmulatorDetector emulatorDetector;
    public final TimeSync timeSync;

    @Inject
    public IntegrityCollector(
            RootChecker rootChecker,
            EmulatorDetector emulatorDetector,
            TimeSync timeSync) {

        this.rootChecker = rootChecker;
        this.emulatorDetector = emulatorDetector;
        this.timeSync = timeSync;
    }

    public IntegrityReport buildReport() {
        // Reads the time first, then queries both checkers in turn and passes the three results to
        // the report factory.
        long nowMs = timeSync.getCurrentTime();
        boolean rooted = rootChecker.hasDetections();
        boolean emulator = emulatorDetector.isEmulator();
        return IntegrityReport.createIntegrity(
                Long.valueOf(nowMs),
                rooted,
                emulator
        );
    }
}
