// STAND-IN (outside code): Microblink SDK carrier of a DocumentCaptureRecognizer through an Intent, written from its callers (DocumentCaptureUISettings, DocumentCaptureOverlayController); saveState keeps it in this process while the activity is recreated.
package com.microblink.entities.recognizers.blinkinput.documentcapture;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.intent.MBIntentTransferable;

public final class DocumentCaptureRecognizerTransferable implements MBIntentTransferable {

    private static final String EXTRA = DocumentCaptureRecognizerTransferable.class.getName();

    /** The recognizer saveState() keeps. */
    private static DocumentCaptureRecognizer savedRecognizer;

    private DocumentCaptureRecognizer recognizer;

    public DocumentCaptureRecognizerTransferable(DocumentCaptureRecognizer recognizer) {
        this.recognizer = recognizer;
    }

    private DocumentCaptureRecognizerTransferable() {
    }

    private DocumentCaptureRecognizerTransferable(Parcel in) {
        recognizer = in.readParcelable(DocumentCaptureRecognizer.class.getClassLoader());
    }

    /** Null when the Intent carries no recognizer. */
    public static DocumentCaptureRecognizerTransferable createFromIntent(Intent intent) {
        DocumentCaptureRecognizerTransferable transferable = new DocumentCaptureRecognizerTransferable();
        if (!transferable.existsInIntent(intent)) {
            return null;
        }
        transferable.loadFromIntent(intent);
        return transferable;
    }

    public DocumentCaptureRecognizer getDocumentCaptureRecognizer() {
        return recognizer;
    }

    @Override
    public void saveToIntent(Intent intent) {
        intent.putExtra(EXTRA, recognizer);
    }

    /** Takes the recognizer (or its result, if this one already has a recognizer) from the Intent or the saved state. */
    @Override
    public void loadFromIntent(Intent intent) {
        DocumentCaptureRecognizer from = intent.getParcelableExtra(EXTRA);
        if (from == null) {
            from = savedRecognizer;
        }
        if (from == null || from == recognizer) {
            return;
        }
        if (recognizer == null) {
            recognizer = from;
        } else {
            recognizer.consumeResultFrom(from);
        }
    }

    @Override
    public boolean existsInIntent(Intent intent) {
        return intent.hasExtra(EXTRA) || savedRecognizer != null;
    }

    @Override
    public void clearSavedState() {
        savedRecognizer = null;
    }

    @Override
    public void saveState() {
        savedRecognizer = recognizer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(recognizer, flags);
    }

    public static final Parcelable.Creator<DocumentCaptureRecognizerTransferable> CREATOR = new Parcelable.Creator<DocumentCaptureRecognizerTransferable>() {
        @Override
        public DocumentCaptureRecognizerTransferable createFromParcel(Parcel in) {
            return new DocumentCaptureRecognizerTransferable(in);
        }

        @Override
        public DocumentCaptureRecognizerTransferable[] newArray(int size) {
            return new DocumentCaptureRecognizerTransferable[size];
        }
    };
}
