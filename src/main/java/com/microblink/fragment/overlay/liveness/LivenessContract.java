package com.microblink.fragment.overlay.liveness;

import android.content.Context;

import com.microblink.entities.recognizers.liveness.callback.LivenessAction;
import com.microblink.fragment.overlay.liveness.ui.LivenessUiError;
import com.microblink.view.recognition.RecognizerRunnerView;

/**
 * Two-way contract. The controller calls OverlayView, and the view calls back through the
 * OverlayController bound to it in the controller's constructor. The listener passed to
 * showScanSuccess or showLivenessTimeout must be called, or the result is never delivered and
 * scanning stays paused.
 */
public interface LivenessContract {

    /** Implemented by the overlay whose methods will be called when important recognizer state changes.
     * In turn, methods of the overlay controller can be called in the UI code. */
    interface OverlayController {

        /**
         * called when scanning overlay back button is clicked
         */
        void onBackButtonClicked();

        /**
         * called when scanning overlay torch button is clicked
         */
        void onTorchButtonClicked();
    }

    /** To be implemented by your custom controller for the liveness overlay UI. Its methods will be called
     * from scanning overlay when important state changes. */
    interface OverlayView {

        /** Called when scanning overlay is created. */
        void createLayout(Context context, RecognizerRunnerView recognizerRunnerView);

        /** Called when you should finish all ongoing animations and remove recognizer runner view */
        void cleanup();

        /** Called after scanning is started */
        void onScanStarted();

        /** Called when scan has succeeded */
        void showScanSuccess(UiActionsFinishListener finishListener);

        /** Called when liveness timeout is reached*/
        void showLivenessTimeout(UiActionsFinishListener finishListener);

        /** Called when torch state changed */
        void onTorchStateChanged(boolean newState);

        /** Called when torch support status is changed */
        void onTorchSupportStatusAvailable(boolean supported);

        /** UI overlay can hook to this event to bind itself to scanning overlay */
        void bindOverlayController(OverlayController overlayController);

        /**
         * Called from the recognizer's liveness callback for each action the user should perform.
         */
        void showAction(final LivenessAction action);

        /**
         * Receives errors already mapped from recognizer errors. Only angle, position, distance
         * and lighting problems arrive here.
         */
        void showError(final LivenessUiError error);
    }

    /**
     * Notifies that you started some UI animations that should be completed before the scan result is delivered
     */
    interface UiActionsFinishListener {

        /**
         * Called by your custom UI overlay when you finished with all ongoing UI animations.
         */
        void onUiActionsFinished();
    }
}
