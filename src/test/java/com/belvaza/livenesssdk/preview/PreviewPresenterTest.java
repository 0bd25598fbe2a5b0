package com.belvaza.livenesssdk.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import com.belvaza.livenesssdk.capture.LivenessConfig;
import com.belvaza.livenesssdk.error.LivenessException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import StringLookup.StringLookup;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreviewPresenterTest {

    // The rejected workflow is matched by value, whichever String instance holds it.
    @Test
    public void bindingRejectsTheInvalidWorkflow() {
        LivenessConfig.getInstance().setWorkflow(StringLookup.get(96739));
        LivenessSession session = new LivenessSession(RuntimeEnvironment.getApplication());
        session.setFeedbackCallback(result -> { });
        session.setWorkflowStateCallback((state, stage) -> { });

        LivenessException error = assertThrows(LivenessException.class,
                () -> new PreviewPresenter(RuntimeEnvironment.getApplication()).bindToApi(session, null));

        assertEquals(LivenessException.ErrorCode.WorkflowInvalid, error.getErrorCode());
        assertEquals(error, session.getLastError());
    }
}
