package com.dorsadex.facerecognitionsdk;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.dorsadex.facerecognitionsdk.obfuscated.FaceRecognitionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceRecognitionFragmentTest {

    // The system recreates the fragment through its constructor, so no listener is set; it still starts and resumes.
    @Test
    public void fragmentWithoutListenerResumes() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FaceRecognitionFragment fragment = FaceRecognitionFragment.newInstance();

        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertTrue(fragment.isResumed());
    }
}
