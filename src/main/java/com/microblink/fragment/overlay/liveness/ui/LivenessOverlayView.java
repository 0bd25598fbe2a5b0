/*
 * Builds the liveness overlay into a RecognizerRunnerView and turns controller callbacks into
 * circle animations, status text and button changes. createLayout must run before any other
 * callback, because it fills in the resources, views and managers that every other method uses.
 * bindOverlayController must be called before the back or torch button is clicked. Torch callbacks
 * are posted to a main-thread handler, and cleanup cancels both the circle animations and any of
 * those posts still pending.
 */
package com.microblink.fragment.overlay.liveness.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.microblink.entities.recognizers.liveness.callback.LivenessAction;
import com.microblink.fragment.overlay.components.feedback.view.SuccessFlashView;
import com.microblink.fragment.overlay.components.statusmsg.StatusTextManager;
import com.microblink.fragment.overlay.components.statusmsg.StatusTextStyler;
import com.microblink.fragment.overlay.liveness.LivenessContract;
import com.microblink.library.R;
import com.microblink.view.recognition.RecognizerRunnerView;

import strings.StringTable;

/**
 * Class that draws Liveness user interface.
 */
public class LivenessOverlayView implements LivenessContract.OverlayView {

    /**
     * Read only in createLayout, where it selects the theme used to build the overlay resources.
     */
    private final int themeResId;

    /**
     * May be null when passed to the constructor; createLayout then fills it with builder defaults
     * built from the layout context.
     */
    private LivenessOverlayStrings strings;
    /**
     * Stays null until createLayout builds it, so the torch runnables and the status styler depend
     * on createLayout having run.
     */
    private LivenessOverlayResources resources;

    private LivenessContract.OverlayController overlayController;

    private ImageButton torchButton;
    private LivenessCircleManager circleManager;
    private StatusTextManager statusTextManager;
    private ImageButton backButton;
    private TextView timeoutButton;

    /**
     * Tied to the main looper, so torch updates reach the button on the UI thread whichever thread
     * reports them.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public LivenessOverlayView(LivenessOverlayStrings strings, int themeResId) {
        this.strings = strings;
        this.themeResId = themeResId;
    }

    @Override
    public void cleanup() {
        circleManager.cancelAnimations();
        // Passing null removes every pending runnable, so a torch update posted before cleanup
        // cannot touch the views afterwards.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onScanStarted() {
        // Resets the circle and hides the timeout button a previous timeout may have shown, then
        // sets the status without the switch animation.
        circleManager.reset();
        timeoutButton.setVisibility(View.GONE);
        statusTextManager.updateStatusImmediately(StringTable.get(40019));
    }

    @Override
    public void onTorchStateChanged(final boolean isTorchOn) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isTorchOn) {
                    torchButton.setImageDrawable(resources.torchOnDrawable);
                } else {
                    torchButton.setImageDrawable(resources.torchOffDrawable);
                }
            }
        });
    }

    @Override
    public void onTorchSupportStatusAvailable(final boolean isTorchAvailable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isTorchAvailable) {
                    torchButton.setVisibility(View.GONE);
                } else {
                    torchButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void showAction(LivenessAction livenessAction) {
        // Stops the pulse that showError starts; any action other than blink or smile leaves the
        // current status text as it is.
        circleManager.cancelPulseAnimation();

        switch (livenessAction) {
            case LIVENESS_ACTION_BLINK:
                statusTextManager.updateStatus(strings.blinkStatus);
                break;
            case LIVENESS_ACTION_SMILE:
                statusTextManager.updateStatus(strings.smileStatus);
                break;
            default:
                break;
        }
    }

    @Override
    public void showError(LivenessUiError livenessUiError) {
        // Pulses the circle while a problem is shown; the switch has a case for each of the five
        // LivenessUiError values.
        circleManager.startPulseAnimation();

        switch (livenessUiError) {
            case ERROR_FACE_TOO_CLOSE:
                statusTextManager.updateStatus(strings.faceTooCloseStatus);
                break;
            case ERROR_FACE_TOO_FAR:
                statusTextManager.updateStatus(strings.faceTooFarStatus);
                break;
            case ERROR_FACE_NOT_ALIGNED:
                statusTextManager.updateStatus(strings.faceNotAlignedStatus);
                break;
            case ERROR_FACE_NOT_POSITIONED:
                statusTextManager.updateStatus(strings.faceNotPositionedStatus);
                break;
            case ERROR_POOR_LIGHTING:
                statusTextManager.updateStatus(strings.poorLightingStatus);
                break;
        }
    }

    @Override
    public void showLivenessTimeout(final LivenessContract.UiActionsFinishListener listener) {
        // The timeout button gets its click listener and becomes visible only once the failure
        // animation ends, so the listener cannot be finished earlier; the status text is replaced
        // at once, before the animation ends.
        circleManager.startCheckFailedAnimation(new LivenessCircleManager.EndAnimationListener() {
            @Override
            public void onAnimationEnd() {
                timeoutButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onUiActionsFinished();
                    }
                });
                timeoutButton.setVisibility(View.VISIBLE);
            }
        });

        statusTextManager.updateStatusImmediately(strings.timeoutStatus);
    }

    @Override
    public void showScanSuccess(final LivenessContract.UiActionsFinishListener listener) {
        // Unlike the timeout path, the status text is left unchanged and the listener fires as
        // soon as the success animation ends.
        circleManager.startSuccessAnimation(new LivenessCircleManager.EndAnimationListener() {
            @Override
            public void onAnimationEnd() {
                listener.onUiActionsFinished();
            }
        });
    }

    @Override
    public void createLayout(Context context, RecognizerRunnerView container) {
        // Falls back to default strings when none were passed to the constructor.
        if (strings == null) {
            strings = new LivenessOverlayStrings.Builder(context).build();
        }
        resources = new LivenessOverlayResources(context, themeResId);

        // Inflated with attachToRoot false; the view is attached by addChildView at the end of
        // this method.
        View view = LayoutInflater.from(context).inflate(R.layout.mb_overlay_liveness, container, false);

        torchButton = view.findViewById(R.id.defaultTorchButton);
        // Starts with the off drawable and stays hidden until onTorchSupportStatusAvailable
        // reports that a torch exists.
        torchButton.setImageDrawable(resources.torchOffDrawable);
        torchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayController.onTorchButtonClicked();
            }
        });
        torchButton.setVisibility(View.GONE);

        backButton = view.findViewById(R.id.defaultBackButton);
        backButton.setImageDrawable(resources.backButtonDrawable);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayController.onBackButtonClicked();
            }
        });

        LivenessCircleView circleView = view.findViewById(R.id.livenessCircle);
        circleView.setCircleColor(resources.circleColor);

        SuccessFlashView successFlashView = view.findViewById(R.id.successFlashView);
        successFlashView.setup(resources.successFlashColor);
        // Places the flash center at the relative point (0.5, 0.30) inside the flash view.
        successFlashView.setRelativeCenter(new PointF(0.5f, 0.30f));

        ImageView finishIconView = view.findViewById(R.id.finishIcon);
        finishIconView.setImageDrawable(resources.finishIconDrawable);

        // Colors are passed in the order circle, pulse, success, fail, and drawables as finish
        // icon then timeout icon.
        circleManager = new LivenessCircleManager(
                circleView,
                successFlashView,
                finishIconView,
                new LivenessCircleManager.Colors(
                        resources.circleColor,
                        resources.pulseColor,
                        resources.successColor,
                        resources.failColor
                ),
                new LivenessCircleManager.Drawables(
                        resources.finishIconDrawable,
                        resources.timeoutIconDrawable
                )
        );

        // The same outer color goes to the circle view and to the four spacer views around it, so
        // the whole area outside the circle shares one color.
        circleView.setOuterColor(resources.outerColor);
        view.findViewById(R.id.topSpace).setBackgroundColor(resources.outerColor);
        view.findViewById(R.id.bottomSpace).setBackgroundColor(resources.outerColor);
        view.findViewById(R.id.leftSpace).setBackgroundColor(resources.outerColor);
        view.findViewById(R.id.rightSpace).setBackgroundColor(resources.outerColor);

        TextSwitcher statusTextSwitcher = view.findViewById(R.id.messageTextSwitcher);
        // The styler sets 4 extra pixels of line spacing with a multiplier of 1 and the theme's
        // text appearance; the out animation is passed before the in animation.
        statusTextManager = new StatusTextManager(
                statusTextSwitcher, new StatusTextStyler() {
            @Override
            public void applyStyle(TextView messageTextView) {
                messageTextView.setLineSpacing(4f, 1f);
                messageTextView.setTextAppearance(messageTextView.getContext(), resources.messageTextAppearance);
            }
        }, R.anim.mb_liveness_message_out, R.anim.mb_liveness_message_in);
        statusTextManager.setShouldAnimate(true);
        // Starts the outgoing and incoming message animations together.
        statusTextManager.setSimultaneouslyStartAnimations(true);

        timeoutButton = view.findViewById(R.id.timeoutButton);

        timeoutButton.setText(strings.timeoutButtonText);
        timeoutButton.setTextAppearance(resources.buttonTextAppearance);
        // The tint list and the rounded rectangle drawable use the same background color, and the
        // drawable adds the corner radius from the resources.
        ViewCompat.setBackgroundTintList(timeoutButton, ColorStateList.valueOf(resources.buttonBackgroundColor));
        GradientDrawable timeoutButtonBackgroundDrawable = new GradientDrawable();
        timeoutButtonBackgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        timeoutButtonBackgroundDrawable.setColor(resources.buttonBackgroundColor);
        timeoutButtonBackgroundDrawable.setCornerRadius(resources.buttonCornerRadius);
        timeoutButton.setBackground(timeoutButtonBackgroundDrawable);

        container.addChildView(view, false);
    }

    @Override
    public void bindOverlayController(LivenessContract.OverlayController overlayController) {
        // Used by the back and torch click listeners.
        this.overlayController = overlayController;
    }

}
