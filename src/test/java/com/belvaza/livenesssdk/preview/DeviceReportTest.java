package com.belvaza.livenesssdk.preview;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belvaza.livenesssdk.capture.LivenessCaptureManager;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceReportTest {

    // The face image engine (not in this build) fails to encode the camera frame: the report is still built.
    @Test
    public void encoderFailureStillGivesAReport() throws Exception {
        LivenessCaptureManager manager = LivenessCaptureManager.getInstance();
        ArrayList<LivenessCaptureManager.FrameData> frames = new ArrayList<>();
        frames.add(manager.new FrameData(new byte[4 * 4 * 3 / 2], 1000L, 4, 4));
        // FrameSet's constructor is package-private; the capture manager builds it at the end of a session.
        Constructor<LivenessCaptureManager.FrameSet> frameSet = LivenessCaptureManager.FrameSet.class
                .getDeclaredConstructor(LivenessCaptureManager.class, ArrayList.class, HashMap.class);
        frameSet.setAccessible(true);

        String report = new DeviceReport(RuntimeEnvironment.getApplication(), 10, 0)
                .buildReport(frameSet.newInstance(manager, frames, new HashMap<>()));

        assertTrue(new JSONObject(report).length() > 0);
    }
}
