/*
 * Runs the face capture screen. onCreateView inflates the fragment_face layout and keeps its
 * liveness frame and four quality icons. Each lifecycle callback is passed on to an optional
 * FaceLifecycleListener. onViewCreated fetches the activity-scoped FacerecognitionViewModel and
 * subscribes observers that redraw each icon from its own feedback stream. The icons must be found
 * by onCreateView before onViewCreated registers the observers, because the observers write
 * straight into those fields.
 */
package com.dorsadex.facerecognitionsdk.obfuscated;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.dorsadex.facerecognitionsdk.interfaces.FaceLifecycleListener;
import com.dorsadex.facerecognitionsdk.viewmodel.FacerecognitionViewModel;

/**
 * This class holds the views required to perform the face recognition.
 * Different icons reflect the users movement on the screen to allow
 * the Liveness workflow.
 *
 */
public class FaceRecognitionFragment extends Fragment {

    /**
     * The liveness frame from the layout, handed out by getContainer; it stays null until
     * onCreateView has run.
     */
    private FrameLayout container;
    /**
     * Optional, and every forwarding callback checks it for null, so a listener set late only
     * misses the callbacks that fired before it was set.
     */
    private FaceLifecycleListener listener;

    /**
     * Package-visible so WorkflowCompletionObserver can call processFeedback on it; it is assigned
     * in onViewCreated.
     */
    FacerecognitionViewModel viewModel;

    /**
     * Package-visible so the icon observers in this package can set their drawables; each icon
     * stays null until onCreateView looks it up.
     */
    ImageView positionQualityIcon;
    ImageView lightningQualityIcon;
    ImageView shakingQualityIcon;
    ImageView orientationQualityIcon;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(com.dorsadex.facerecognitionsdk.R.layout.fragment_face, null);

        this.container = view.findViewById(com.dorsadex.facerecognitionsdk.R.id.livenessContainer);

        positionQualityIcon = view.findViewById(com.dorsadex.facerecognitionsdk.R.id.position_quality_icon);
        lightningQualityIcon = view.findViewById(com.dorsadex.facerecognitionsdk.R.id.lightning_quality_icon);
        shakingQualityIcon = view.findViewById(com.dorsadex.facerecognitionsdk.R.id.shaking_quality_icon);
        orientationQualityIcon = view.findViewById(com.dorsadex.facerecognitionsdk.R.id.orientation_quality_icon);

        // Runs after the lookups above, so a listener that reacts here already gets a non-null
        // frame from getContainer.
        if (listener != null) {
            listener.onCreateView();
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            listener.onDestroy();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (listener != null) {
            listener.onDetach();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (listener != null) {
            listener.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listener != null) {
            listener.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (listener != null) {
            listener.onStart();
        }
    }

    public static FaceRecognitionFragment newInstance() {
        return new FaceRecognitionFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Scoped to the host activity rather than to this fragment, so the fragment shares the
        // same feedback LiveData as anything else in that activity that asks for this view model.
        viewModel = ViewModelProviders.of(getActivity()).get(FacerecognitionViewModel.class);
        observeViewModel();
    }

    public void setListener(FaceLifecycleListener listener) {
        this.listener = listener;
    }

    /**
     * Registers observers for the view model state.
     */
    private void observeViewModel() {
        PositionIconObserver positionIconObserver = new PositionIconObserver(this);
        viewModel.getHeadPositionFeedback().observe(this, positionIconObserver);

        LightningIconObserver lightningIconObserver = new LightningIconObserver(this);
        viewModel.getLightingFeedback().observe(this, lightningIconObserver);

        ShakingIconObserver shakingIconObserver = new ShakingIconObserver(this);
        viewModel.getBlurFeedback().observe(this, shakingIconObserver);

        OrientationIconObserver orientationIconObserver = new OrientationIconObserver(this);
        viewModel.getDevicePositionFeedback().observe(this, orientationIconObserver);

        // Gets the orientation observer so it can remove that exact instance from the
        // device-position feedback once the workflow completes.
        WorkflowCompletionObserver workflowCompletionObserver = new WorkflowCompletionObserver(this, orientationIconObserver);
        viewModel.getWorkflowState().observe(this, workflowCompletionObserver);
    }

    public FrameLayout getContainer() {
        return container;
    }
}
