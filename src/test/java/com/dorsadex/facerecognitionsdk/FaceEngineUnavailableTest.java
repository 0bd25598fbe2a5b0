package com.dorsadex.facerecognitionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.authentication.faceId.Constants;
import rs.seldedex.mBanking.authentication.faceId.FaceIdError;
import rs.seldedex.mBanking.authentication.faceId.FaceRecognitionViewModel;
import rs.seldedex.mBanking.authentication.faceId.FaceState;

/**
 * FaceIdActivity.init's step once its permissions are granted (the permission is named by a hidden string, a path
 * that stays as written): the view model starts the SDK on a background thread. The liveness engine is native and
 * not in this build, so the SDK reports that the liveness component did not initialize.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceEngineUnavailableTest {

    // The SDK's code for an engine that cannot start reaches the screen's model as an ERROR state with that code.
    @Test
    public void unavailableEngineGivesTheSdkErrorCode() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ResourceManager.ctx = activity;
        FrameLayout container = new FrameLayout(activity);
        FaceRecognitionViewModel faceVM = new ViewModelProvider(activity).get(FaceRecognitionViewModel.class);

        Thread init = new Thread(() -> faceVM.init(activity, container, Constants.TIMEOUT));
        init.start();
        init.join(10000);
        for (int i = 0; i < 100 && faceVM.getState().getValue() != FaceState.ERROR; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(FaceState.ERROR, faceVM.getState().getValue());
        FaceIdError error = faceVM.getFaceRecognitionModel().getError().getValue();
        assertEquals(FaceRecognitionSDKErrorCode.LIVENESS_COMPONENT_NOT_INITIALIZED, error.getErrorCode());
        assertNotNull(error.getErrorMessage());
    }
}
