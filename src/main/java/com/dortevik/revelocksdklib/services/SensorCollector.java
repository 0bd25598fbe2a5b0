/*
 * Gathers readings from five sensor collectors and enqueues them as a SensorsReport when the
 * MOBILE_SENSORS feature is enabled in RemoteConfig. scheduleRun stores a time and posts this
 * Runnable to the TaskExecutor. run accepts only times more than 2000 ms after the last accepted
 * one and, when SessionState is ready, collects once immediately and once more after intervalMs.
 * start and stop switch all five collectors on or off together, and return false without acting
 * when the feature is off.
 */
package com.dortevik.revelocksdklib.services;

import com.dortevik.revelocksdklib.ConstantTable;
import com.dortevik.revelocksdklib.models.EventType2;
import com.dortevik.revelocksdklib.models.SensorsReport;
import com.dortevik.revelocksdklib.utils.Logger2;
import com.dortevik.revelocksdklib.utils.di.Inject;
import com.dortevik.revelocksdklib.utils.di.Injectable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Injectable
public class SensorCollector implements CallEventSource, Runnable {
    public final int intervalMs;
    public long lastRunTime;
    public List<Long> timestamps;
    public SampleCollector sensorA;
    public AccelCollector sensorB;
    public OrientationCollector sensorC;
    public LightSensorMonitor sensorD;
    public LightCollector sensorE;
    public EventQueue uploader;
    public TimeSync clock;
    public TaskExecutor scheduler;
    public SessionState deviceState;
    public RemoteConfig featureFlags;

    @Inject
    public SensorCollector(final SampleCollector sensorA, final AccelCollector sensorB,
                           final OrientationCollector sensorC, final LightSensorMonitor sensorD,
                           final LightCollector sensorE, final EventQueue uploader,
                           final TimeSync clock, final TaskExecutor scheduler,
                           final SessionState deviceState, final RemoteConfig featureFlags) {
        // Wrapped with Collections.synchronizedList so individual calls such as add and get are
        // synchronized.
        this.timestamps = Collections.synchronizedList(new ArrayList<Long>());
        this.intervalMs = 2000;
        this.sensorA = sensorA;
        this.sensorB = sensorB;
        this.sensorC = sensorC;
        this.sensorD = sensorD;
        this.sensorE = sensorE;
        this.uploader = uploader;
        this.clock = clock;
        this.scheduler = scheduler;
        this.deviceState = deviceState;
        this.featureFlags = featureFlags;
    }

    /**
     * Appends n only if the list is empty or n is more than 2000 ms past the last entry. With a
     * last entry of 1000, 3000 is refused and 3001 is accepted. The return value gates run.
     */
    public final boolean addTimestamp(final long n) {
        if (!this.timestamps.isEmpty()) {
            final List<Long> timestamps = this.timestamps;
            if (n > timestamps.get(timestamps.size() - 1) + 2000L) {
                return this.timestamps.add(n);
            }
            return false;
        } else {
            return this.timestamps.add(n);
        }
    }

    public void scheduleRun(final long lastRunTime) {
        if (!this.isFeatureEnabled()) {
            return;
        }
        // Overwritten before posting, so the posted run reads whatever value is stored when it
        // executes.
        this.lastRunTime = lastRunTime;
        this.scheduler.post(this);
    }

    public final boolean isFeatureEnabled() {
        return this.featureFlags.isFeatureEnabled(EventType2.MOBILE_SENSORS.id);
    }

    public final void collectAndUpload() {
        final List samples = this.sensorA.getSamples();
        final List samples2 = this.sensorB.getSamples();
        final List samples3 = this.sensorC.getSamples();
        final List samples4 = this.sensorD.getSamples();
        final List buildPayload = this.sensorC.buildPayload();
        final List samples5 = this.sensorE.getSamples();
        // Only collectors A, C and B gate the report, so D, E and the sensorC payload go out
        // whatever their size. The report receives the gated lists in that same order.
        if (this.hasEnoughSamples(samples, samples3, samples2)) {
            final SensorsReport sensorsReport = new SensorsReport();
            sensorsReport.sendSensors(this.clock.getCurrentTime(), samples, samples3, samples2, buildPayload, samples5, samples4);
            if (Logger2.isVerboseEnabled()) {
                Logger2.logInfoChunked(sensorsReport.toString(), 300);
            }
            this.uploader.enqueue(sensorsReport);
        }
    }

    @Override
    public void run() {
        if (this.addTimestamp(this.lastRunTime) && this.deviceState.isReady()) {
            this.collectAndUpload();
            // The second collection is queued intervalMs (2000 ms) later as a method reference,
            // skipping the timestamp and readiness checks.
            this.scheduler.postDelayed((long) this.intervalMs, this::collectAndUpload);
        }
    }

    @Override
    public boolean start() {
        if (!this.isFeatureEnabled()) {
            return false;
        }
        this.sensorA.start();
        this.sensorB.start();
        this.sensorC.start();
        this.sensorD.start();
        this.sensorE.start();
        return true;
    }

    @Override
    public boolean stop() {
        if (!this.isFeatureEnabled()) {
            return false;
        }
        this.sensorA.stop();
        this.sensorB.stop();
        this.sensorC.stop();
        this.sensorD.stop();
        this.sensorE.stop();
        return true;
    }

    @SafeVarargs
    public final boolean hasEnoughSamples(final List<Object[]>... array) {
        final int length = array.length;
        int i = 0;
        while (i < length) {
            if (array[i].size() < ConstantTable.defaultState) {
                return false;
            } else {
                ++i;
            }
        }
        return true;
    }
}
