// STAND-IN (outside code): Microblink SDK document capture overlay view, called members only. Shows the document camera overlay (instructions, back button, torch) over the scanning view.
package com.microblink.fragment.overlay.documentcapture.detectionui;

import android.app.Activity;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.microblink.library.R;
import com.microblink.view.recognition.RecognizerRunnerView;

public class DetectionOverlayView {

    private final int style;
    private DetectionOverlayStrings strings;
    private ImageView torchButton;

    /**
     * @param strings the texts, or null for the defaults
     * @param style the overlay theme, or 0 for the activity's
     */
    public DetectionOverlayView(DetectionOverlayStrings strings, int style) {
        this.strings = strings;
        this.style = style;
    }

    /** Creates the overlay layout for the given scanning view (not yet added to it). */
    public View createLayout(final Activity activity, RecognizerRunnerView recognizerRunnerView) {
        if (strings == null) {
            strings = new DetectionOverlayStrings.Builder(activity).build();
        }
        LayoutInflater inflater = style != 0
                ? LayoutInflater.from(new ContextThemeWrapper(activity, style)) : activity.getLayoutInflater();
        View layout = inflater.inflate(R.layout.mb_verification_document_camera_overlay, recognizerRunnerView, false);
        ((TextView) layout.findViewById(R.id.documentScanInstructions)).setText(strings.instructions);
        TextView glare = layout.findViewById(R.id.tvGlareMessage);
        glare.setText(strings.glareMessage);
        glare.setVisibility(View.INVISIBLE);
        layout.findViewById(R.id.defaultBackButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        torchButton = layout.findViewById(R.id.defaultTorchButton);
        return layout;
    }

    /** Null before createLayout. */
    public ImageView getTorchButton() {
        return torchButton;
    }
}
