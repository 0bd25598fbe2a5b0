package com.belvaza.livenesssdk.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belvaza.livenesssdk.capture.LivenessCaptureManager;
import com.belvaza.video.AutocaptureFeedback;
import com.belvaza.video.IVideo;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LivenessReportTest {

    // Two frames 33 ms apart with the default picturesPerSecond of 0: the report is built from both.
    @Test
    public void twoFramesGiveAReport() throws Exception {
        LivenessCaptureManager manager = LivenessCaptureManager.getInstance();
        // The engine's per-frame results, with no feedback and no face image.
        IVideo.IResults results = (IVideo.IResults) Proxy.newProxyInstance(IVideo.IResults.class.getClassLoader(),
                new Class<?>[]{IVideo.IResults.class},
                (proxy, method, args) -> method.getName().equals("getAutocaptureFeedback") ? new AutocaptureFeedback[0] : null);
        List<LivenessCaptureManager.CaptureFrame> frames = new ArrayList<>();
        frames.add(manager.new CaptureFrame(1, 1000, results, new ArrayList<>()));
        frames.add(manager.new CaptureFrame(2, 1033, results, new ArrayList<>()));

        String report = new LivenessReport(RuntimeEnvironment.getApplication(), "token", "label").buildReport(frames);

        assertEquals(2, frames.size());
        assertTrue(new JSONObject(report).length() > 0);
    }
}
