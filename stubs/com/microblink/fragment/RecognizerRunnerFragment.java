// STAND-IN (outside code): Microblink SDK fragment hosting a RecognizerRunnerView, called members only. Gets its ScanningOverlay from the host activity (ScanningOverlayBinder), creates the view, hands both to the overlay and passes its lifecycle on to the view and the registered observers. The camera behind the view is not rebuilt.
package com.microblink.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.microblink.fragment.overlay.ScanningOverlay;
import com.microblink.view.BaseCameraEventsListener;
import com.microblink.view.recognition.RecognizerRunnerView;

import java.util.ArrayList;
import java.util.List;

public class RecognizerRunnerFragment extends Fragment {

    /** Implemented by the activity hosting this fragment. */
    public interface ScanningOverlayBinder {
        @NonNull
        ScanningOverlay getScanningOverlay();
    }

    private final List<LifecycleObserver> lifecycleObservers = new ArrayList<>();
    private ScanningOverlay scanningOverlay;
    private BaseCameraEventsListener cameraEventsListener;
    private RecognizerRunnerView recognizerRunnerView;
    private FrameLayout layout;
    private int splashScreenResourceId;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Activity activity = requireActivity();
        if (!(activity instanceof ScanningOverlayBinder)) {
            throw new IllegalStateException("The activity hosting RecognizerRunnerFragment must implement ScanningOverlayBinder");
        }
        scanningOverlay = ((ScanningOverlayBinder) activity).getScanningOverlay();
        scanningOverlay.onRecognizerRunnerFragmentAttached(this, activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (LifecycleObserver observer : lifecycleObservers) {
            observer.onCreate(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layout = new FrameLayout(inflater.getContext());
        createRecognizerRunnerView();
        return layout;
    }

    private void createRecognizerRunnerView() {
        recognizerRunnerView = new RecognizerRunnerView(layout.getContext());
        recognizerRunnerView.setScanResultListener(scanningOverlay);
        recognizerRunnerView.setCameraEventsListener(cameraEventsListener);
        scanningOverlay.onRecognizerRunnerViewCreated(this);
        layout.addView(recognizerRunnerView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        recognizerRunnerView.create();
    }

    /** Replaces the view with a new one (e.g. for another camera), keeping the lifecycle state. */
    public void recreateRecognizerRunnerView() {
        if (layout == null || recognizerRunnerView == null) {
            return;
        }
        boolean resumed = isResumed();
        boolean started = resumed || isVisible();
        if (resumed) {
            recognizerRunnerView.pause();
        }
        if (started) {
            recognizerRunnerView.stop();
        }
        recognizerRunnerView.destroy();
        layout.removeView(recognizerRunnerView);
        createRecognizerRunnerView();
        if (started) {
            recognizerRunnerView.start();
        }
        if (resumed) {
            recognizerRunnerView.resume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        recognizerRunnerView.start();
        for (LifecycleObserver observer : lifecycleObservers) {
            observer.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        recognizerRunnerView.resume();
        for (LifecycleObserver observer : lifecycleObservers) {
            observer.onResume();
        }
    }

    @Override
    public void onPause() {
        recognizerRunnerView.pause();
        for (LifecycleObserver observer : lifecycleObservers) {
            observer.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        recognizerRunnerView.stop();
        for (LifecycleObserver observer : lifecycleObservers) {
            observer.onStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        recognizerRunnerView.destroy();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        for (LifecycleObserver observer : lifecycleObservers) {
            observer.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        for (LifecycleObserver observer : lifecycleObservers) {
            observer.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (recognizerRunnerView != null) {
            recognizerRunnerView.changeConfiguration(newConfig);
        }
        for (LifecycleObserver observer : lifecycleObservers) {
            observer.onConfigurationChanged(newConfig);
        }
    }

    public RecognizerRunnerView getRecognizerRunnerView() {
        return recognizerRunnerView;
    }

    public void registerLifecycleObserver(LifecycleObserver observer) {
        lifecycleObservers.add(observer);
    }

    public void setCameraEventsListener(BaseCameraEventsListener listener) {
        this.cameraEventsListener = listener;
        if (recognizerRunnerView != null) {
            recognizerRunnerView.setCameraEventsListener(listener);
        }
    }

    /** The layout shown while the camera starts; kept for the camera, which is not in this build. */
    public void setSplashScreenResourceId(int splashScreenResourceId) {
        this.splashScreenResourceId = splashScreenResourceId;
    }
}
