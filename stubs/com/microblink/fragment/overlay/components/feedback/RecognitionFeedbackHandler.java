// STAND-IN (outside code): Microblink SDK interface, shows over the camera preview what the recognizers report while scanning.
package com.microblink.fragment.overlay.components.feedback;

import android.view.View;

import com.microblink.metadata.MetadataCallbacks;
import com.microblink.metadata.detection.points.DisplayablePointsDetection;
import com.microblink.view.recognition.RecognizerRunnerView;

public interface RecognitionFeedbackHandler {
    /** Creates the feedback view (null if there is none to show) and sets its callbacks. */
    View createView(RecognizerRunnerView recognizerRunnerView, MetadataCallbacks metadataCallbacks);

    /** The host screen orientation, as android.content.res.Configuration.ORIENTATION_*. */
    void onOrientationChange(int hostScreenOrientation);

    void onPointsDetection(DisplayablePointsDetection displayablePointsDetection);

    void clear();
}
