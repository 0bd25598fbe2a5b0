// STAND-IN (outside code): Microblink SDK factory, called members only. Picks the feedback handler for an OCR result display mode: parsed OCR points, or nothing.
package com.microblink.fragment.overlay.components.feedback;

import android.view.View;

import com.microblink.metadata.MetadataCallbacks;
import com.microblink.metadata.detection.points.DisplayablePointsDetection;
import com.microblink.metadata.detection.points.PointsType;
import com.microblink.uisettings.options.OcrResultDisplayMode;
import com.microblink.view.recognition.RecognizerRunnerView;

public final class RecognitionFeedbackHandlerFactory {

    private RecognitionFeedbackHandlerFactory() {
    }

    public static RecognitionFeedbackHandler create(OcrResultDisplayMode mode) {
        if (mode == null || mode == OcrResultDisplayMode.NONE) {
            return new NoFeedbackHandler();
        }
        return new PointSetFeedbackHandler(PointsType.PARSED_OCR);
    }

    /** Shows nothing. */
    private static final class NoFeedbackHandler implements RecognitionFeedbackHandler {
        @Override
        public View createView(RecognizerRunnerView recognizerRunnerView, MetadataCallbacks metadataCallbacks) {
            return null;
        }

        @Override
        public void onOrientationChange(int hostScreenOrientation) {
        }

        @Override
        public void onPointsDetection(DisplayablePointsDetection displayablePointsDetection) {
        }

        @Override
        public void clear() {
        }
    }
}
