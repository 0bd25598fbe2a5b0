// STAND-IN (outside code): Microblink SDK document verification overlay view, called members only. Shows the verification camera overlay (instructions, back button) over the scanning view.
package com.microblink.fragment.overlay.blinkid.documentverification;

import android.app.Activity;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.microblink.fragment.overlay.blinkid.BlinkIdOverlayView;
import com.microblink.library.R;
import com.microblink.view.recognition.RecognizerRunnerView;

public class DocumentVerificationOverlayView extends BlinkIdOverlayView {

    private final boolean showBackButton;
    private final int style;
    private final View.OnClickListener instructionsClickListener;
    private DocumentVerificationOverlayStrings strings;

    /**
     * @param showBackButton whether the back button is shown
     * @param strings the texts, or null for the defaults
     * @param style the overlay theme, or 0 for the activity's
     * @param instructionsClickListener run when the instructions are tapped, may be null
     */
    public DocumentVerificationOverlayView(boolean showBackButton, DocumentVerificationOverlayStrings strings, int style,
                                           View.OnClickListener instructionsClickListener) {
        this.showBackButton = showBackButton;
        this.strings = strings;
        this.style = style;
        this.instructionsClickListener = instructionsClickListener;
    }

    @Override
    public View createLayout(final Activity activity, RecognizerRunnerView recognizerRunnerView) {
        if (strings == null) {
            strings = new DocumentVerificationOverlayStrings.Builder(activity).build();
        }
        LayoutInflater inflater = style != 0
                ? LayoutInflater.from(new ContextThemeWrapper(activity, style)) : activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.mb_verification_document_camera_overlay, recognizerRunnerView, false);

        TextView instructions = layout.findViewById(R.id.documentScanInstructions);
        instructions.setText(strings.instructions);
        instructions.setOnClickListener(instructionsClickListener);
        ((TextView) layout.findViewById(R.id.tvGlareMessage)).setText(strings.glareMessage);
        layout.findViewById(R.id.tvGlareMessage).setVisibility(View.INVISIBLE);
        ((TextView) layout.findViewById(R.id.tvCardMessage)).setText(strings.title);

        View backButton = layout.findViewById(R.id.defaultBackButton);
        backButton.setVisibility(showBackButton ? View.VISIBLE : View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        layout.findViewById(R.id.torchContainer).setVisibility(View.GONE);
        return layout;
    }
}
