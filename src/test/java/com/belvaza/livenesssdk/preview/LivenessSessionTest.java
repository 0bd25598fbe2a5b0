package com.belvaza.livenesssdk.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import com.belvaza.livenesssdk.api.LivenessComponentApi;
import com.belvaza.livenesssdk.capture.LivenessConfig;
import com.belvaza.livenesssdk.error.LivenessException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LivenessSessionTest {

    // A session made without a context keeps the one start2 gets, so initialize checks the assets for
    // an ordinary model name (not there, so the data file is reported missing).
    @Test
    public void sessionWithoutContextChecksAssetsAfterStart() throws Exception {
        LivenessComponentApi.setStaticProperty(LivenessComponentApi.StaticPropertyTag.FACE_MODEL, "face.model");
        LivenessConfig.getInstance().getSupportedModels().add("face.model");
        LivenessSession session = new LivenessSession();
        session.start2(RuntimeEnvironment.getApplication(), "custom", null);

        LivenessException error = assertThrows(LivenessException.class, () -> session.initialize(ok -> { }));

        assertEquals(LivenessException.ErrorCode.ClassifierDataFileNotFound, error.getErrorCode());
    }
}
