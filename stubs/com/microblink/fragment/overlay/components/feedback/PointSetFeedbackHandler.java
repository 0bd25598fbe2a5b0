// STAND-IN (outside code): Microblink SDK feedback handler, called members only. Shows the detected points of one points type as a PointSetView.
package com.microblink.fragment.overlay.components.feedback;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.microblink.library.R;
import com.microblink.metadata.MetadataCallbacks;
import com.microblink.metadata.detection.points.DisplayablePointsDetection;
import com.microblink.metadata.detection.points.PointsType;
import com.microblink.view.recognition.RecognizerRunnerView;
import com.microblink.view.viewfinder.points.PointSetView;

public class PointSetFeedbackHandler implements RecognitionFeedbackHandler {

    private final PointsType pointsType;
    private PointSetView pointSetView;

    public PointSetFeedbackHandler(PointsType pointsType) {
        this.pointsType = pointsType;
    }

    @Override
    public View createView(RecognizerRunnerView recognizerRunnerView, MetadataCallbacks metadataCallbacks) {
        int color = ContextCompat.getColor(recognizerRunnerView.getContext(), R.color.mb_mrz_point_color);
        int endColor = ContextCompat.getColor(recognizerRunnerView.getContext(), R.color.mb_recognized_frame);
        pointSetView = new PointSetView(recognizerRunnerView.getContext(), color, endColor);
        return pointSetView;
    }

    @Override
    public void onOrientationChange(int hostScreenOrientation) {
        // the points come in view coordinates, so they are only drawn again
        if (pointSetView != null) {
            pointSetView.invalidate();
        }
    }

    @Override
    public void onPointsDetection(DisplayablePointsDetection displayablePointsDetection) {
        if (pointSetView != null && displayablePointsDetection.getPointsType() == pointsType) {
            pointSetView.setPoints(displayablePointsDetection.getPoints());
        }
    }

    @Override
    public void clear() {
        if (pointSetView != null) {
            pointSetView.clear();
        }
    }
}
