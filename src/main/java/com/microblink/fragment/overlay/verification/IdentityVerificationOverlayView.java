/*
 * Builds and drives the camera overlay for document verification. setup inflates the layout, wires
 * the instructions, glare message, back and torch buttons, and creates the viewfinder manager that
 * the other methods use. setup must run before onDocumentSideChanged, which uses the instructions
 * view and context without null checks. A side change posts a splash screen to the main thread and
 * sets side-specific instruction text and icon, and clearSplashScreen removes the splash and shows
 * the instructions again. Glare shows a message that a 1.5-second timer hides again, but only
 * while the recorded overlay state is RESUMED.
 */
package com.microblink.fragment.overlay.verification;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.microblink.fragment.overlay.DocumentSide;
import com.microblink.fragment.overlay.OverlayState;
import com.microblink.fragment.overlay.components.settings.DocumentScanResources;
import com.microblink.library.R;
import com.microblink.util.Log;
import com.microblink.view.recognition.RecognizerRunnerView;
import com.microblink.view.viewfinder.ViewfinderShapeView;
import com.microblink.view.viewfinder.managers.DocumentViewfinderManager;

import strings.StringTable;

class IdentityVerificationOverlayView {

    TextView documentInstructionsView;
    private ImageView torchButton;

    /**
     * Handler bound to the main looper: visibility changes made from these callbacks are posted
     * through it so they run on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private TextView glareMessageView;

    /**
     * Starts as DESTROYED, so the glare timer will not hide the message until onOverlayStateUpdate
     * has recorded RESUMED.
     */
    private OverlayState overlayState = OverlayState.DESTROYED;

    private View.OnClickListener documentInstructionsClickListener;

    DocumentViewfinderManager viewfinderManager;

    private Context context;
    private IdentityVerificationOverlaySettings settings;

    /**
     * One-shot 1500 ms timer whose onTick does nothing and whose onFinish hides the glare message;
     * each onGlare restarts it, so the message disappears 1.5 s after the last glare report.
     */
    private CountDownTimer glareTimer = new CountDownTimer(1500, 1500) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            // If the overlay is not RESUMED when the timer fires, the message is left visible
            // until a later glare report restarts the timer.
            if (overlayState == OverlayState.RESUMED && glareMessageView != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        glareMessageView.setVisibility(View.INVISIBLE);
                    }
                });
            }
        }
    };

    IdentityVerificationOverlayView() {
    }

    public void onDocumentSideChanged(DocumentSide side) {
        DocumentScanResources settings = this.settings.getDocumentScanResources();
        final String splashMessage;
        final Drawable splashIcon;
        if (side == DocumentSide.FIRST_SIDE) {
            splashMessage = settings.getFirstSideSplashMessage();
            splashIcon = ContextCompat.getDrawable(context, settings.getFirstSideSplashIcon());
        } else {
            splashMessage = settings.getSecondSideSplashMessage();
            splashIcon = ContextCompat.getDrawable(context, settings.getSecondSideSplashIcon());
        }

        // Only the splash and the hiding of the instructions are posted; the text and icon updates
        // below run directly on the calling thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // hide the instructions while the splash screen is shown
                documentInstructionsView.setVisibility(View.INVISIBLE);
                if (viewfinderManager != null) {
                    viewfinderManager.showSplashScreen(splashMessage, splashIcon, R.color.mb_viewfinder_inner_splash);
                }
            }
        });

        int instructionsIcon;
        if (side == DocumentSide.FIRST_SIDE) {
            documentInstructionsView.setText(this.settings.getInstructionsResources().getFirstSideInstructions());
            instructionsIcon = this.settings.getDocumentScanResources().getFirstSideInstructionsIcon();
        } else {
            documentInstructionsView.setText(this.settings.getInstructionsResources().getSecondSideInstructions());
            instructionsIcon = this.settings.getDocumentScanResources().getSecondSideInstructionsIcon();
        }

        // A missing icon resource only produces a warning: the side's text is already set, so the
        // instructions still appear, just without the drawable.
        try {
            Drawable drawable = ContextCompat.getDrawable(context, instructionsIcon);
            documentInstructionsView.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, drawable, null);
        } catch (Resources.NotFoundException e) {
            // The warning carries the exception message appended to the table string.
            Log.w(this, StringTable.get(32228) + e.getMessage());
        }
    }

    public void clearSplashScreen() {
        if (viewfinderManager != null) {
            // The instructions hidden in onDocumentSideChanged become visible again in the
            // completion callback; with no viewfinder manager, nothing is cleared and the
            // instructions are not restored here.
            viewfinderManager.clearSplashScreen(0, 500, new Runnable() {
                @Override
                public void run() {
                    if (documentInstructionsView != null) {
                        documentInstructionsView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Triggered when glare has been detected.
     */
    public void onGlare() {
        if (glareMessageView != null) {
            // Cancelling before restarting makes repeated reports extend the visible period: glare
            // at 0 ms and again at 1000 ms hides the message at 2500 ms, not at 1500 ms.
            glareTimer.cancel();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    glareMessageView.setVisibility(View.VISIBLE);
                }
            });
            glareTimer.start();
        }
    }

    /**
     * The listener is stored so that setup can attach it if the view does not exist yet; otherwise
     * it is attached immediately.
     */
    public void setDocumentInstructionsClickListener(View.OnClickListener listener) {
        this.documentInstructionsClickListener = listener;
        if (documentInstructionsView != null) {
            documentInstructionsView.setOnClickListener(listener);
        }
    }

    public View setup(final Activity activity, RecognizerRunnerView recognizerRunnerView, IdentityVerificationOverlaySettings settings) {
        this.settings = settings;
        context = activity;
        // inflate the default overlay
        View defaultOverlay = activity.getLayoutInflater().inflate(R.layout.mb_verification_document_camera_overlay, recognizerRunnerView, false);

        // instructions consist of image and text
        documentInstructionsView = (TextView) defaultOverlay.findViewById(R.id.documentScanInstructions);
        if (documentInstructionsClickListener != null) {
            documentInstructionsView.setOnClickListener(documentInstructionsClickListener);
        }

        glareMessageView = (TextView) defaultOverlay.findViewById(R.id.tvGlareMessage);
        glareMessageView.setText(settings.getDocumentScanResources().getGlareMessage());

        ImageView backButton = (ImageView) defaultOverlay.findViewById(R.id.defaultBackButton);
        // setup back button if control buttons shown and back button icon specified
        int backButtonIconResID = settings.getControlButtonResources().getBackButtonDrawableId();
        // The back button is shown only when a nonzero drawable id is set and control buttons are
        // enabled; a click is passed on to the activity's back handling.
        if (backButtonIconResID != 0 && settings.shouldShowControlButtons()) {
            backButton.setImageResource(backButtonIconResID);
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.onBackPressed();
                }
            });
        } else {
            // back icon not specified or control buttons hidden, hide back button
            backButton.setVisibility(View.GONE);
        }

        // setup torch button if control buttons are shown
        View torchContainer = defaultOverlay.findViewById(R.id.torchContainer);
        // With control buttons, the top margin spacer is removed and the torch button is exposed
        // through getTorchButton; without them, the torch container is hidden and the button
        // reference is cleared.
        if (settings.shouldShowControlButtons()) {
            View viewfinderMarginTop = defaultOverlay.findViewById(R.id.viewfinderMarginTop);
            if (viewfinderMarginTop != null) {
                viewfinderMarginTop.setVisibility(View.GONE);
            }
            torchButton = torchContainer.findViewById(R.id.defaultTorchButton);
        } else {
            torchContainer.setVisibility(View.GONE);
            torchButton = null;
        }

        // create viewfinder manager
        viewfinderManager = new DocumentViewfinderManager(
                (ViewfinderShapeView) defaultOverlay.findViewById(R.id.viewfinderRectangle),
                (TextView) defaultOverlay.findViewById(R.id.tvCardMessage),
                (ImageView) defaultOverlay.findViewById(R.id.ivCardIcon)
        );

        return defaultOverlay;
    }

    /**
     * Returns null before setup or when control buttons are hidden, so callers must check it.
     */
    public ImageView getTorchButton() {
        return torchButton;
    }

    /**
     * Only records the state; the glare timer reads it to decide whether to hide the message.
     */
    public void onOverlayStateUpdate(com.microblink.fragment.overlay.OverlayState overlayState) {
        this.overlayState = overlayState;
    }
}
